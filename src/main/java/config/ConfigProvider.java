/*
 * Declares what a screen asks of its ad provider: set-up with an activity, callbacks and a config
 * map; showing a banner in a top or bottom container, then hiding and restoring it; requesting,
 * refreshing and checking interstitials; and passing on pause and destroy.
 */
package config;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

import adcallbacks.AdCallback;
import adcallbacks.InterstitialListener;
import adcallbacks.RewardedListener;
import banner.BannerSettings;

/**
 * The ads a screen shows: its banner, its interstitials and their lifecycle.
 */
public interface ConfigProvider {
    void init(Activity activity, AdCallback callback, RewardedListener rewardedListener, Map config);

    void displayBanner(ViewGroup top, ViewGroup bottom, String bannerId, String bannerIdFail, String bannerType, BannerSettings settings, boolean isRetry);

    void restoreBanner();

    void hideBanner();

    void resumeBanner(Map config);

    void requestShowInterstitial(boolean showNow, boolean reload, InterstitialListener listener, Map extras);

    void refreshInterstitial();

    boolean isInterstitialReady();

    void isYodoNetwork();

    void cancelReload();

    void onDestroy();

    void onPause();
}
