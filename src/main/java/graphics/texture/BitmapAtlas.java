/*
 * Builds a texture canvas that first allocates an empty GL texture of its width and height in its
 * pixel format, then copies each bitmap source into it at that source's x and y offset. When the
 * texture options ask for GL utils, the copy goes through GLUtils in the atlas's own bitmap
 * config. Otherwise it goes through the given Renderable with ARGB_8888 bitmaps. drawAt passes a
 * SizedBitmap of the given length and width to drawAtPoint.
 */
package graphics.texture;

import graphics.core.Renderer;
import graphics.core.ImageSource;
import graphics.core.Frame;
import render.Renderable;
import graphics.bitmap.SizedBitmap;
import graphics.bitmap.BitmapSource;
import bitmap.PixelFormat;
import graphics.drawing.AbstractCanvas;
import graphics.drawing.Canvas;
import graphics.exception.BitmapException;
import graphics.math.MathUtils;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.ArrayList;

public class BitmapAtlas extends AbstractCanvas {

  private final PixelFormat pixelFormat;

  /**
   * Defaults to RGBA_8888 and no render options.
   */
  public BitmapAtlas(Renderer renderer, int width, int height, ImageSource image) {
    this(renderer, width, height, PixelFormat.RGBA_8888, image, null);
  }

  public BitmapAtlas(Renderer renderer, int width, int height, PixelFormat type, ImageSource image,
      Canvas.RenderOptions options) {
    super(renderer, width, height, type.getColorType(), image, options);
    pixelFormat = type;
  }

  @Override
  public void drawAt(int x, int y, int l, int w) {
    drawAtPoint(new SizedBitmap(l, w), x, y);
  }

  @Override
  protected void uploadBitmaps(Renderable gl) {
    Frame colorType = pixelFormat.getColorType();
    int internalFormat = colorType.getInternalFormat();
    int format = colorType.getFormat();
    int type = colorType.getType();

    // Allocates storage only: the null data leaves the texels undefined until the sub-image copies
    // below fill them.
    GLES20.glTexImage2D(
        GLES20.GL_TEXTURE_2D, 0,
        internalFormat, width, height,
        0, format, type, null);

    // On the GL utils path, bitmaps are decoded in the atlas's own config; on the Renderable path
    // they are always ARGB_8888.
    final boolean fromGL = textureOptions.useGlUtils;
    final Bitmap.Config bitmapConfig = fromGL
        ? pixelFormat.getConfig() : Bitmap.Config.ARGB_8888;

    final ArrayList<BitmapSource> bitmapSources = sources;
    int sourcesSize = bitmapSources.size();
    prepare();

    for (int i = 0; i < sourcesSize; i++) {
      final BitmapSource bsource = bitmapSources.get(i);

      final Bitmap bitmap = bsource.getBitmap(bitmapConfig);

      // A source that yields no bitmap aborts the whole upload with an exception that names the
      // source.
      if (bitmap == null) {
        throw new BitmapException("Caused by: " + bsource.getClass().toString() + " > "
            + bsource.toString() + " returned a null Bitmap.");
      }

      // The default row alignment of 4 is kept only for power-of-two RGBA_8888 bitmaps. In every
      // other case it drops to 1, so rows whose byte width is not a multiple of 4 are read
      // correctly; for example, a 3-pixel row of 3-byte pixels is 9 bytes.
      final boolean useDefaultAlignment = MathUtils.isPowerOfTwo(bitmap.getWidth())
          && MathUtils.isPowerOfTwo(bitmap.getHeight()) &&
          (colorType == Frame.RGBA_8888);

      if (!useDefaultAlignment) {
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
      }

      if (fromGL) {
        final int bsourceX = bsource.getX();
        final int bsourceY = bsource.getY();
        GLUtils.texSubImage2D(
            GLES20.GL_TEXTURE_2D, 0,
            bsourceX, bsourceY,
            bitmap, format, type);
      } else {
        gl.texSubImage2D(
            GLES20.GL_TEXTURE_2D, 0,
            bsource.getX(), bsource.getY(),
            bitmap, border);
      }

      // Restores the default alignment of 4 so that later uploads are not affected; each bitmap is
      // then recycled and must not be reused.
      if (!useDefaultAlignment) {
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
      }

      // Recycle the bitmap
      bitmap.recycle();
    }
  }
}
