// Part of the 2D engine stand-in: the GL state a draw goes through. There is no renderer, so its
// calls do nothing.
package render;

import android.graphics.Bitmap;

public class Renderable {
    public void pushMatrix() {
    }

    public void popMatrix() {
    }

    public void loadIdentity() {
    }

    public void texSubImage2D(int target, int level, int x, int y, Bitmap bitmap, int border) {
    }
}
