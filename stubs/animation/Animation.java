// Part of the 2D engine stand-in: a modifier that changes an entity over a given time and tells its
// listener when it starts and when it finishes.
package animation;

import entity.Scene;
import targets.Target;

public abstract class Animation implements Target {
    public interface AnimationListener {
        void onStarted(Target target, Object item);

        void onFinished(Target target, Object item);
    }

    protected final float duration;
    private final AnimationListener listener;
    private float elapsed;
    private boolean started;
    private boolean finished;
    private boolean autoRemove = true;

    protected Animation(float duration, AnimationListener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    public void setAutoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
    }

    public float getDuration() {
        return duration;
    }

    /** Moves the modifier on; true once it has finished and should leave its entity. */
    public boolean update(float seconds, Scene item) {
        if (finished) {
            return autoRemove;
        }
        if (!started) {
            started = true;
            onStart(item);
            if (listener != null) {
                listener.onStarted(this, item);
            }
        }
        elapsed = Math.min(elapsed + seconds, duration);
        apply(item, duration <= 0 ? 1f : elapsed / duration);
        if (elapsed >= duration) {
            finished = true;
            if (listener != null) {
                listener.onFinished(this, item);
            }
        }
        return finished && autoRemove;
    }

    /** Starts the modifier over. */
    public void reset() {
        elapsed = 0;
        started = false;
        finished = false;
    }

    protected void onStart(Scene item) {
    }

    /** Sets the entity to where the change stands at progress, from 0 to 1. */
    protected abstract void apply(Scene item, float progress);
}
