/*
 * Process-wide holder for the AdManager that init registered most recently, plus a random session
 * ID created once per process.
 */
package ads;

import java.util.UUID;

/**
 * Singleton class
 */
public class AdSession {
    private static AdSession instance;
    private final String sessionId = UUID.randomUUID().toString();
    private AdManager adManager;
    private AdSession() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AdSession getInstance() {
        if (instance == null) {
            instance = new AdSession();
        }
        return instance;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public void setAdManager(AdManager adManager) {
        this.adManager = adManager;
    }

    public String getSessionId() {
        return sessionId;
    }
}
