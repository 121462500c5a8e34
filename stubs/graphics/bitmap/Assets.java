// Part of the 2D engine stand-in: finds an image file below a base folder.
package graphics.bitmap;

import java.io.File;

public abstract class Assets {
    public static BitmapSource resolve(String basePath, String path) {
        return new BitmapSource(new File(basePath, path));
    }
}
