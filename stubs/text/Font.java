// Part of the 2D engine stand-in: a font of one size and colour.
package text;

public class Font {
    private final float size;
    private final int color;

    public Font(float size, int color) {
        this.size = size;
        this.color = color;
    }

    public float getSize() {
        return size;
    }
}
