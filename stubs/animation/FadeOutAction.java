// Part of the 2D engine stand-in: fades an entity out, from opaque to transparent.
package animation;

import entity.Scene;

public class FadeOutAction extends Animation {
    public FadeOutAction(float duration) {
        super(duration, null);
    }

    @Override
    protected void apply(Scene item, float progress) {
        item.setOpacity(1f - progress);
    }
}
