package network;

/**
 * Network state shared by the app: whether a usable connection was seen last, and how long a
 * reachability check may wait.
 */
public abstract class NetConfig {
    /**
     * In milliseconds: NetworkChecker passes it with TimeUnit.MILLISECONDS.
     */
    public static final long TIMEOUT_MS = 3000;
    public static boolean networkAvailable = false;
}
