// Part of the 2D engine stand-in: a texture source that gave no bitmap.
package graphics.exception;

public class BitmapException extends RuntimeException {
    public BitmapException(String message) {
        super(message);
    }
}
