/*
 * Static helpers that read Firebase Remote Config values with fallbacks, record exceptions to
 * Crashlytics and log ad-error events to Analytics. Every helper catches Throwable and logs it, so
 * none of them throws to its caller.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public abstract class AdUtils {
    /**
     * An empty remote value counts as unset, so the default is returned instead.
     */
    public static String getConfigString(String key, String defaultValue) {
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            String configString = config.getString(key);
            if (!TextUtils.isEmpty(configString)) {
                return configString;
            }
        } catch (Throwable th) {
            Log.e("AdUtils", "an error occured", th);
        }
        return defaultValue;
    }

    /**
     * The remote value is returned whenever the read succeeds, including the library's value for
     * an unset key; defaultValue is used only when the read throws.
     */
    public static boolean getConfigBoolean(String key, boolean defaultValue) {
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            return config.getBoolean(key);
        } catch (Throwable th) {
            Log.e("AdUtils", "an error occured", th);
        }
        return defaultValue;
    }

    /**
     * A remote 0 counts as unset. For example, AD_INTERSTITIAL_FAIL_RELOAD set to 0 yields the
     * caller's default of 5.
     */
    public static long getConfigLong(String key, long defaultValue) {
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            long configLong = config.getLong(key);
            if (configLong != 0) {
                return configLong;
            }
        } catch (Throwable th) {
            Log.e("AdUtils", "an error occured", th);
        }
        return defaultValue;
    }

    public static void recordError(Throwable throwable) {
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(throwable);
        } catch (Throwable th) {
            Log.e("AdUtils", "an error occured", th);
        }
    }

    /**
     * errorMsg and errorCode are the bundle keys, and message and code are their values. Nothing
     * is logged unless logAdErrorEvent is true.
     */
    public static void logAdEvent(Activity activity, String event, String errorMsg, String message, String errorCode, String code) {
        try {
            boolean logEnabled = getConfigBoolean("logAdErrorEvent", false);
            if (logEnabled) {
                Bundle bundle = new Bundle();
                bundle.putString(errorMsg, message);
                bundle.putString(errorCode, code);
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                analytics.logEvent(event, bundle);
            }
        } catch (Throwable th) {
            Log.e("AdUtils", "an error occured", th);
        }
    }
}
