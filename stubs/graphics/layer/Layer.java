// Part of the 2D engine stand-in: a texture region, a rectangle of an atlas.
package graphics.layer;

import graphics.bitmap.BitmapSource;
import graphics.drawing.AbstractCanvas;

public class Layer {
    protected final AbstractCanvas atlas;
    protected final BitmapSource source;

    public Layer(AbstractCanvas atlas, BitmapSource source) {
        this.atlas = atlas;
        this.source = source;
    }

    public float getWidth() {
        return source.getCount();
    }

    public float getHeight() {
        return source.getStep();
    }
}
