package session;

/**
 * Where errors of the session are reported.
 */
public interface SessionStore {
    void report(Throwable throwable);

    /**
     * Like report, with one key and value attached.
     */
    void reportWithKey(Throwable throwable, String key, String value);
}
