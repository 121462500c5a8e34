// Part of the 2D engine stand-in: moves an entity in a straight line.
package animation;

import entity.Scene;

public class MoveAction extends Animation {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public MoveAction(float duration, float fromX, float toX, float fromY, float toY) {
        this(duration, fromX, toX, fromY, toY, null);
    }

    public MoveAction(float duration, float fromX, float toX, float fromY, float toY, AnimationListener listener) {
        super(duration, listener);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(Scene item, float progress) {
        item.setPosition(fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
    }
}
