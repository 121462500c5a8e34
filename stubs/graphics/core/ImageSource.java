// Part of the 2D engine stand-in: texture options.
package graphics.core;

public class ImageSource {
    public static final ImageSource DEFAULT = new ImageSource(false);

    public final boolean useGlUtils;

    public ImageSource(boolean useGlUtils) {
        this.useGlUtils = useGlUtils;
    }
}
