package helpers;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Puts the screen it is made with into full screen.
 */
public class ScreenHelper {
    /**
     * Constructing the helper is what takes effect. The object itself keeps no state.
     */
    public ScreenHelper(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
