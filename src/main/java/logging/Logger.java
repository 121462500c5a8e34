package logging;

import android.util.Log;

/**
 * The app's debug log: every line goes to logcat under its tag.
 */
public abstract class Logger {
    public static void log(String tag, String message) {
        // Nothing here filters by build type, so every call reaches logcat.
        Log.d(tag, message);
    }
}
