package provision;

/**
 * Supplies one service instance.
 */
public interface Provider {
    /**
     * May be called many times; Memoizer wraps it to give one instance.
     */
    Object get();
}
