/*
 * Implements StorageProvider by logging and then starting its own PushImpl with the given
 * activity.
 */
package app.integration;

import android.app.Activity;

import logging.Logger;
import storage.StorageProvider;
import app.push.PushImpl;

/**
 * Implements StorageProvider by starting one owned PushImpl.
 */
public class PushNotifier implements StorageProvider {
    private final PushImpl pushImpl = new PushImpl();

    @Override
    public void start(Activity activity) {
        // Logs the PushImpl's string form before handing it the activity.
        Logger.log("R_PUSH", " init GooglePlay NortarenPushImpl=" + this.pushImpl);
        this.pushImpl.start(activity);
    }
}
