// Part of the 2D engine stand-in: an empty area of a given size in an atlas.
package graphics.bitmap;

import android.graphics.Bitmap;

public class SizedBitmap extends BitmapSource {
    public SizedBitmap(int width, int height) {
        super(null);
        count = width;
        step = height;
    }

    @Override
    public Bitmap getBitmap(Bitmap.Config config) {
        return Bitmap.createBitmap(count, step, config);
    }
}
