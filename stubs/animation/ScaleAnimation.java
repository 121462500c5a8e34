// Part of the 2D engine stand-in: grows an entity from nothing to its full size.
package animation;

import entity.Scene;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float duration) {
        super(duration, null);
    }

    @Override
    protected void apply(Scene item, float progress) {
        item.setScale(progress);
    }
}
