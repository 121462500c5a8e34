package cache;

/**
 * Remote configuration values, read by key.
 */
public interface CacheManager {
    /**
     * Reads an on/off switch by key; getString reads its text.
     */
    boolean isEnabled(String key);

    String getString(String key);
}
