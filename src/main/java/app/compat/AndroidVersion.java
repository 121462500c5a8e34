/*
 * Answers SDK-level checks against the running device's Build.VERSION.SDK_INT and holds fixed
 * feature flags.
 */
package app.compat;

import android.os.Build;

public abstract class AndroidVersion {

    public static final boolean FEATURE_A = true;
    public static final boolean FEATURE_B = true;

    public static final boolean FEATURE_C = true;
    public static final boolean FEATURE_D = true;
    public static final boolean FEATURE_E = true;

    public static boolean isSdkInRange(int minVersion, int maxVersion) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Both bounds are inclusive, so on SDK 30 isSdkInRange(28, 30) is true and
        // isSdkInRange(31, 33) is false.
        return sdkVersion >= minVersion && sdkVersion <= maxVersion;
    }

    public static boolean isSdkAtMost(int maxVersion) {
        return Build.VERSION.SDK_INT <= maxVersion;
    }
}
