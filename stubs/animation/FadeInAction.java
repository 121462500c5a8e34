// Part of the 2D engine stand-in: fades an entity in, from transparent to opaque.
package animation;

import entity.Scene;

public class FadeInAction extends Animation {
    public FadeInAction(float duration) {
        super(duration, null);
    }

    @Override
    protected void apply(Scene item, float progress) {
        item.setOpacity(progress);
    }
}
