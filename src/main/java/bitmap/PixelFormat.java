/*
 * Pairs four pixel layouts each with an Android Bitmap.Config and a Frame value, so code can move
 * between them through one constant; both getters return what the constructor stored.
 */
package bitmap;

import graphics.core.Frame;

import android.graphics.Bitmap;

public enum PixelFormat {
   RGBA_8888(Bitmap.Config.ARGB_8888, Frame.RGBA_8888),
   RGB_565(Bitmap.Config.RGB_565, Frame.RGB_565),
   RGBA_4444(Bitmap.Config.ARGB_4444, Frame.RGBA_4444),
   A_8(Bitmap.Config.ALPHA_8, Frame.A_8);

   private final Bitmap.Config config;
   private final Frame colorType;

   private PixelFormat(Bitmap.Config config, Frame colorType) {
      this.config = config;
      this.colorType = colorType;
   }

   public Bitmap.Config getConfig() {
      return this.config;
   }

   public Frame getColorType() {
      return this.colorType;
   }
}
