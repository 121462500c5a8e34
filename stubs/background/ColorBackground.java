// Part of the 2D engine stand-in: a background of one colour.
package background;

import color.Color;

public class ColorBackground extends Background {
    private final Color color;

    public ColorBackground(Color color) {
        this.color = color;
    }
}
