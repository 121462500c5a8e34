package callbacks;

/**
 * A screen that an app-open ad is shown over; it hears how the ad went.
 */
public interface AppOpenAdHost {
    void onAdShown();

    void onAdDismissed();

    void onAdFailed();

    void onAdLoaded();

    /**
     * The default does nothing, so hosts override it only when they need it.
     */
    default void onAppStart() {
    }
}
