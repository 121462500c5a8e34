// Part of the 2D engine stand-in: places a source in an atlas and gives its region.
package graphics.layer;

import graphics.bitmap.BitmapSource;
import graphics.texture.BitmapAtlas;

public abstract class LayerFactory {
    public static Layer createTexture(BitmapAtlas atlas, BitmapSource source, int x, int y) {
        atlas.drawAtPoint(source, x, y);
        return new Layer(atlas, source);
    }

    public static TiledLayer createTiles(BitmapAtlas atlas, BitmapSource source, int x, int y, int rows, int columns) {
        atlas.drawAtPoint(source, x, y);
        return new TiledLayer(atlas, source, rows, columns);
    }
}
