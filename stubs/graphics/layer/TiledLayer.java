// Part of the 2D engine stand-in: a texture region cut into rows and columns of tiles.
package graphics.layer;

import graphics.bitmap.BitmapSource;
import graphics.drawing.AbstractCanvas;

public class TiledLayer extends Layer {
    private final int rows;
    private final int columns;

    public TiledLayer(AbstractCanvas atlas, BitmapSource source, int rows, int columns) {
        super(atlas, source);
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public float getWidth() {
        return super.getWidth() / columns;
    }

    @Override
    public float getHeight() {
        return super.getHeight() / rows;
    }
}
