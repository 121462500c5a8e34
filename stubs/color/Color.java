// Part of the 2D engine stand-in: a colour, components from 0 to 1.
package color;

public class Color {
    public static final Color DEFAULT = new Color(0f, 0f, 0f, 1f);

    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;

    public Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
