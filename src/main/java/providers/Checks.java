package providers;

/**
 * Argument checks of the service registry.
 */
public abstract class Checks {
    /**
     * Returns its argument unchanged, so it can wrap a provider's return value.
     */
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
