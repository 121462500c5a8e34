/*
 * Declares a drawing target that places ranges or sized areas at integer coordinates, with a
 * nested marker type for render options.
 */
package graphics.drawing;

import graphics.core.Options;
import graphics.core.Target;

import range.IntRangeSpec;

public interface Canvas extends Target {

  public interface RenderOptions extends Options {
  }

  void drawTexture(IntRangeSpec range, int x, int y, int maxZoom);

  void drawAt(int x, int y, int length, int width);

  void drawAtPoint(IntRangeSpec range, int rangeX, int rangeY);
}
