// Part of the 2D engine stand-in: runs modifiers side by side; it lasts as long as the longest.
package animation;

import entity.Scene;

public class AnimationGroup extends Animation {
    private final Animation[] animations;

    public AnimationGroup(Animation[] animations) {
        super(longest(animations), null);
        this.animations = animations;
    }

    private static float longest(Animation[] animations) {
        float longest = 0;
        for (Animation animation : animations) {
            longest = Math.max(longest, animation.getDuration());
        }
        return longest;
    }

    @Override
    protected void apply(Scene item, float progress) {
        for (Animation animation : animations) {
            float own = animation.getDuration() <= 0 ? 1f : Math.min(1f, progress * duration / animation.getDuration());
            animation.apply(item, own);
        }
    }
}
