/*
 * Draws a rectangle filled with per-vertex colour through the shared ColorShaderProgram and a
 * ShapeDrawer that holds its vertex data. The constructor writes vertices and colour into the
 * drawer at once. preDraw binds the drawer before the parent's setup and postDraw unbinds it after
 * the parent's cleanup, so the binding nests around the draw call.
 */
package app.sprite;

import android.opengl.GLES20;

import vertex.VertexBinder;
import vertex.VertexAttributesBuilder;
import camera.Camera;
import app.drawer.RectangleDrawer;
import app.drawer.ShapeDrawer;
import render.Renderable;
import app.shader.ColorShaderProgram;
import app.shape.RectangularShape;
import app.vbo.BufferUsage;
import app.vbo.VertexBufferManager;

public class ColorSprite extends RectangularShape {
    /**
     * Two attributes per vertex: position as two floats at index 0, and colour as four unsigned
     * bytes at index 1.
     */
    public static final VertexBinder VERTEX_ATTRIBUTES = new VertexAttributesBuilder(2).addAttribute(0, "a_position", 2, GLES20.GL_FLOAT, false).addAttribute(1, "a_color", 4, GLES20.GL_UNSIGNED_BYTE, true).build();
    protected final ShapeDrawer drawer;

    @Override
    protected void onUpdateVertices() {
        drawer.onUpdateVertices(this);
    }

    @Override
    public ShapeDrawer getDrawer() {
        return drawer;
    }

    @Override
    protected void draw(Renderable renderable, Camera renderParams) {
        // 5 is GL_TRIANGLE_STRIP, drawn with 4 vertices
        drawer.draw(5, 4);
    }

    @Override
    protected void onUpdateColor() {
        drawer.onUpdateColor(this);
    }

    @Override
    protected void preDraw(Renderable previous, Camera renderParams) {
        drawer.bind(previous, this.shaderProgram);
        super.preDraw(previous, renderParams);
    }

    @Override
    protected void postDraw(Renderable previous, Camera renderParams) {
        super.postDraw(previous, renderParams);
        drawer.unbind(previous, this.shaderProgram);
    }

    public ColorSprite(float x, float y, float width, float height, VertexBufferManager texture) {
        this(x, y, width, height, texture, BufferUsage.STATIC);
    }

    public ColorSprite(float x, float y, float width, float height, VertexBufferManager texture, BufferUsage bufferUsage) {
        this(x, y, width, height, new RectangleDrawer(texture, 12, bufferUsage, true, VERTEX_ATTRIBUTES));
    }

    public ColorSprite(float x, float y, float width, float height, ShapeDrawer drawer) {
        super(x, y, width, height, ColorShaderProgram.getInstance());
        this.drawer = drawer;
        // Writes position and colour into the drawer before the sprite is first used, so a sprite
        // drawn right after construction already has data. Blending is then switched on.
        onUpdateVertices();
        onUpdateColor();
        setBlendingEnabled(true);
    }
}
