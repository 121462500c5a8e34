package storage;

import android.app.Activity;

/**
 * Push messaging, started by the menu screen.
 */
public interface StorageProvider {
    /**
     * Called with the activity that does the starting.
     */
    void start(Activity activity);
}
