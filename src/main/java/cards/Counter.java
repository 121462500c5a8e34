/*
 * Wraps an AtomicInteger starting at zero so threads can share and increment one count.
 */
package cards;

import java.util.concurrent.atomic.AtomicInteger;

public class Counter {
    private final AtomicInteger counter;

    public Counter() {
        counter = new AtomicInteger(0);
    }

    /**
     * Returns the live AtomicInteger itself, not a copy of its value.
     */
    public AtomicInteger getCounter() {
        return counter;
    }
    public void increment() {
        counter.incrementAndGet();
    }
}
