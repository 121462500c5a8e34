// Part of the 2D engine stand-in: runs modifiers one after another.
package animation;

import entity.Scene;

public class SequenceAction extends Animation {
    private final Animation[] animations;

    public SequenceAction(Animation[] animations) {
        super(total(animations), null);
        this.animations = animations;
    }

    private static float total(Animation[] animations) {
        float total = 0;
        for (Animation animation : animations) {
            total += animation.getDuration();
        }
        return total;
    }

    @Override
    protected void apply(Scene item, float progress) {
        float at = progress * duration;
        for (Animation animation : animations) {
            if (at <= animation.getDuration() || animation == animations[animations.length - 1]) {
                animation.apply(item, animation.getDuration() <= 0 ? 1f : Math.min(1f, at / animation.getDuration()));
                return;
            }
            at -= animation.getDuration();
        }
    }
}
