package app.push;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Push messages through Firebase Cloud Messaging: starting it subscribes the device to the game's
 * topic.
 */
public class PushImpl {
    /**
     * Only messages sent to exactly this topic name reach the device.
     */
    public static final String TOPIC = "RondaTopic";

    public void start(Activity activity) {
        // Subscribing is asynchronous and its result is not awaited, so start returns before the
        // device is subscribed.
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC);
    }
}
