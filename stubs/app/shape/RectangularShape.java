// Part of the 2D engine stand-in: an entity with a width and a height that its drawer draws.
package app.shape;

import app.drawer.ShapeDrawer;
import app.shader.ColorShaderProgram;
import entity.Scene;

public abstract class RectangularShape extends Scene {
    protected final ColorShaderProgram shaderProgram;
    private boolean blendingEnabled;

    protected RectangularShape(float x, float y, float width, float height, ColorShaderProgram shaderProgram) {
        super(x, y, width, height);
        this.shaderProgram = shaderProgram;
    }

    public abstract ShapeDrawer getDrawer();

    protected void onUpdateVertices() {
    }

    protected void onUpdateColor() {
    }

    public void setWidth(float width) {
        this.width = width;
        onUpdateVertices();
    }

    public void setHeight(float height) {
        this.height = height;
        onUpdateVertices();
    }

    public void setBlendingEnabled(boolean blendingEnabled) {
        this.blendingEnabled = blendingEnabled;
    }

    public void setBlending(int sourceFactor, int destinationFactor) {
        blendingEnabled = true;
    }

    @Override
    public void setRgb(float red, float green, float blue) {
        super.setRgb(red, green, blue);
        onUpdateColor();
    }

    @Override
    public void setOpacity(float alpha) {
        super.setOpacity(alpha);
        onUpdateColor();
    }
}
