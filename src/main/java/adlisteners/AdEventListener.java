package adlisteners;

import callbacks.AppOpenAdHost;

/**
 * A screen that shows ads: it says whether one is on screen and pauses or resumes them.
 */
public interface AdEventListener extends AppOpenAdHost {
    /**
     * As an AppOpenAdHost, it also hears how an app-open ad went.
     */
    boolean isAdShowing();

    void onAdStart();

    void pauseAds();

    void resumeAds();
}
