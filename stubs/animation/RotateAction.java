// Part of the 2D engine stand-in: turns an entity from one angle to another, in degrees.
package animation;

import entity.Scene;

public class RotateAction extends Animation {
    private final float from;
    private final float to;

    public RotateAction(float duration, float from, float to) {
        super(duration, null);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(Scene item, float progress) {
        item.setRotation(from + (to - from) * progress);
    }
}
