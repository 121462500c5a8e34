// Part of the 2D engine stand-in: an update handler that calls its listener after its interval,
// once or every interval.
package timers;

public class Timer {
    private final float interval;
    private final boolean repeat;
    private final TimerListener listener;
    private float elapsed;
    private boolean done;

    public Timer(float interval, boolean repeat, TimerListener listener) {
        this.interval = interval;
        this.repeat = repeat;
        this.listener = listener;
    }

    public void update(float seconds) {
        if (done) {
            return;
        }
        elapsed += seconds;
        if (elapsed >= interval) {
            if (repeat) {
                elapsed -= interval;
            } else {
                done = true;
            }
            listener.onTimePassed(this);
        }
    }

    public void reset() {
        elapsed = 0;
        done = false;
    }
}
