package adcallbacks;

import java.util.Map;

/**
 * What an interstitial request reports back; a listener takes the events it needs.
 */
public interface InterstitialListener {
    /**
     * Failure, extras and whether the ad was shown arrive together in one report.
     */
    default void onInterstitialResult(boolean failed, Map extras, boolean shown) {
    }

    default void onInterstitialShown() {
    }

    default void onInterstitialDismissed() {
    }

    default void onInterstitialFailed() {
    }
}
