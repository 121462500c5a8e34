package providers;

import provision.Provider;

/**
 * Wraps a provider so that it is asked once and its answer is kept.
 */
public abstract class Memoizer {
    public static Provider memoize(final Provider delegate) {
        return new Provider() {
            private Object instance;

            @Override
            public synchronized Object get() {
                // A null answer is not kept, so the delegate is asked again on the next get.
                if (instance == null) {
                    instance = delegate.get();
                }
                return instance;
            }
        };
    }
}
