package adcallbacks;

import java.util.Map;

/**
 * What a rewarded ad reports back; a listener takes the events it needs.
 */
public interface RewardedListener {
    /**
     * Whether a reward was granted, its extras and whether it came asynchronously arrive in one
     * report.
     */
    default void onRewardGranted(boolean rewarded, Map extras, boolean rewardedAsync) {
    }

    default void onRewardedLoaded() {
    }

    default void onRewardedShown() {
    }

    default void onRewardedFailed() {
    }

    default void onRewardedClosed() {
    }
}
