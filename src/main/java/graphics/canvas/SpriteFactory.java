/*
 * Creates sprites whose positions are set later: each is built at the origin, sized from the
 * range's count and step, and a callback is queued on the DeferredCanvas that moves it by the
 * range that callback receives.
 */
package graphics.canvas;

import range.IntRangeSpec;
import graphics.layer.Layer;
import graphics.layer.TiledLayer;
import g4.Callback;

public abstract class SpriteFactory {
  public static Layer createSprite(final DeferredCanvas layout, IntRangeSpec interval, boolean i) {
    final Layer sprite = new Layer(layout, 0.0F, 0.0F, interval.getCount(), interval.getStep(), i);
    layout.addPending(interval, new Callback() {
          @Override
          public void onCallback(Object o) {
            place((IntRangeSpec)o);
          }

          // Uses the range passed to the callback, not the creation one: its start becomes the
          // first coordinate and its end the second.
          public void place(IntRangeSpec i) {
            sprite.setPosition(i.getStart(), i.getEnd());
          }
        });
    return sprite;
  }
  
  public static TiledLayer createTiledSprite(final DeferredCanvas layout, final IntRangeSpec spec, final int direction, final int d) {
    final TiledLayer sprite = TiledLayer.create(layout, 0, 0, spec.getCount(), spec.getStep(), direction, d);
    layout.addPending(spec, new Callback() {
          @Override
          public void onCallback(Object o) {
            place((IntRangeSpec)o);
          }

          public void place(IntRangeSpec i) {
            // The grid splits the size with integer division, e.g. count 100 over direction 3
            // gives width 33; a direction or d of 0 throws ArithmeticException.
            int w = spec.getCount() / direction;
            int h = spec.getStep() / d;
            for (int x = 0; x < direction; x++) {
              for (int y = 0; y < d; y++) {
                // Tiles are indexed row by row, so with direction 3 the tile at column 2, row 1
                // gets index 5.
                int flat = x + direction * y;
                // The origin comes from the callback's range, while the tile size comes from the
                // spec given at creation.
                int sx = i.getStart() + x * w;
                int sy = i.getEnd() + y * h;
                sprite.setTilePosition(flat, sx, sy);
              } 
            } 
          }
        });
    return sprite;
  }
}
