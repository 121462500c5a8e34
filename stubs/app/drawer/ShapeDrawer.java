// Part of the 2D engine stand-in: what draws a shape's vertices.
package app.drawer;

import app.shader.ColorShaderProgram;
import app.shape.RectangularShape;
import render.Renderable;

public interface ShapeDrawer {
    void onUpdateVertices(RectangularShape shape);

    void onUpdateColor(RectangularShape shape);

    void draw(int mode, int count);

    void bind(Renderable renderable, ColorShaderProgram shader);

    void unbind(Renderable renderable, ColorShaderProgram shader);
}
