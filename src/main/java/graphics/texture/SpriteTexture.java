/*
 * Wraps a new BitmapAtlas of the given size and pixel format in a DeferredCanvas, so each sprite
 * texture holds its own atlas. The short constructor uses RGBA_8888 and no render options.
 */
package graphics.texture;

import graphics.core.Renderer;
import graphics.core.ImageSource;
import bitmap.PixelFormat;
import graphics.drawing.Canvas;
import graphics.canvas.DeferredCanvas;

public class SpriteTexture extends DeferredCanvas {

  public SpriteTexture(Renderer renderer, int width, int height, ImageSource image) {
    this(renderer, width, height, PixelFormat.RGBA_8888, image, null);
  }

  public SpriteTexture(Renderer renderer, int width, int height, PixelFormat pixelFormat,
      ImageSource image,
      Canvas.RenderOptions options) {
    super(new BitmapAtlas(renderer, width, height, pixelFormat, image, options));
  }
}
