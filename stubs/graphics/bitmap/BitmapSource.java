// Part of the 2D engine stand-in: an image file placed in an atlas. Start and end are its x and y
// in the atlas, count and step its width and height: those of the file, or a placeholder size when
// the file is missing.
package graphics.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import range.AbstractIntRange;

public class BitmapSource extends AbstractIntRange {
    public static final int PLACEHOLDER_SIZE = 32;

    private final File file;
    private Bitmap bitmap;

    public BitmapSource(File file) {
        super(0, 0, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
        this.file = file;
        if (file != null && file.isFile()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                count = bounds.outWidth;
                step = bounds.outHeight;
            }
        }
    }

    public int getX() {
        return start;
    }

    public int getY() {
        return end;
    }

    /** The image as a bitmap of the given config, or null when there is no file. */
    public Bitmap getBitmap(Bitmap.Config config) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /** Loads the image (kept for the atlas), or a placeholder bitmap of the source's size. */
    public Bitmap load() {
        if (bitmap == null) {
            bitmap = getBitmap(Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(count, step, Bitmap.Config.ARGB_8888);
            }
        }
        return bitmap;
    }

    @Override
    public String toString() {
        return String.valueOf(file);
    }
}
