/*
 * Implements SessionStore by sending exceptions to Firebase Crashlytics, optionally tagging a
 * custom key first.
 */
package app.integration;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import session.SessionStore;

public class CrashReporter implements SessionStore {

    @Override
    public void report(Throwable throwable) {
        // Any Throwable from Crashlytics is logged here rather than rethrown to the caller.
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Throwable t) {
            Log.e("AdUtils", "an error occured", t);
        }
    }

    @Override
    public void reportWithKey(Throwable throwable, String key, String value) {
        try {
            // The key is set before recording, so the exception report carries it.
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Throwable t) {
            Log.e("AdUtils", "an error occured", t);
        }
    }
}
