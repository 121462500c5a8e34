package game.touch;

import input.TouchEvent;

/**
 * Something that can be hit by touch; the touch group checks containsPoint first, then hands
 * onAreaTouched the point in local coordinates.
 */
public interface HitTarget {
    boolean onAreaTouched(TouchEvent touchEvent, float x, float y);
    boolean containsPoint(float x, float y);
    float[] toLocalPoint(float x, float y);
}
