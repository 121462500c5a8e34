// Part of the 2D engine stand-in: told each time a timer's interval has passed.
package timers;

public interface TimerListener {
    void onTimePassed(Timer timer);
}
