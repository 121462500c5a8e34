// Part of the 2D engine stand-in: the drawer of rectangles. There is no renderer, so it keeps no
// vertices and draws nothing.
package app.drawer;

import app.shader.ColorShaderProgram;
import app.shape.RectangularShape;
import app.vbo.BufferUsage;
import app.vbo.VertexBufferManager;
import render.Renderable;
import vertex.VertexBinder;

public class RectangleDrawer implements ShapeDrawer {
    public RectangleDrawer(VertexBufferManager manager, int bytesPerVertex, BufferUsage usage, boolean autoDispose, VertexBinder attributes) {
    }

    @Override
    public void onUpdateVertices(RectangularShape shape) {
    }

    @Override
    public void onUpdateColor(RectangularShape shape) {
    }

    @Override
    public void draw(int mode, int count) {
    }

    @Override
    public void bind(Renderable renderable, ColorShaderProgram shader) {
    }

    @Override
    public void unbind(Renderable renderable, ColorShaderProgram shader) {
    }
}
