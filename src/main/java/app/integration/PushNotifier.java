package app.integration;

import android.app.Activity;

import service.log.Logger;
import service.push.PushSink;
import app.push.PushImpl;

/**
 * Implements PushSink by starting one owned PushImpl.
 */
public class PushNotifier implements PushSink {
    private final PushImpl pushImpl = new PushImpl();

    @Override
    public void start(Activity activity) {
        // Logs the instance before starting, for tracing which implementation runs.
        Logger.debug("R_PUSH", " init GooglePlay NortarenPushImpl=" + this.pushImpl);
        this.pushImpl.start(activity);
    }
}
