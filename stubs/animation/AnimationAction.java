// Part of the 2D engine stand-in: puts a group of modifiers on an entity as one modifier.
package animation;

import entity.Scene;

public class AnimationAction extends Animation {
    private final AnimationGroup group;

    public AnimationAction(AnimationGroup group) {
        super(group.getDuration(), null);
        this.group = group;
    }

    @Override
    protected void apply(Scene item, float progress) {
        group.apply(item, progress);
    }
}
