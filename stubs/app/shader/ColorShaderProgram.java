// Part of the 2D engine stand-in: the shader of plain coloured shapes.
package app.shader;

public class ColorShaderProgram {
    private static final ColorShaderProgram instance = new ColorShaderProgram();

    public static ColorShaderProgram getInstance() {
        return instance;
    }
}
