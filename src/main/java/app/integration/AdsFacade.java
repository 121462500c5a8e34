/*
 * Adapts the ConfigProvider interface onto one AdManager. Banner, interstitial and lifecycle calls
 * from the host reach that manager with their arguments unchanged. The adapter keeps no other
 * state and enforces no call order itself.
 */
package app.integration;

import android.app.Activity;
import android.view.ViewGroup;

import ads.AdManager;
import config.ConfigProvider;
import banner.BannerSettings;
import adcallbacks.AdCallback;
import adcallbacks.InterstitialListener;
import adcallbacks.RewardedListener;

import java.util.Map;

/**
 * Implements ConfigProvider by forwarding every call to one AdManager owned by this instance.
 */
public class AdsFacade implements ConfigProvider {
    /**
     * A new manager is built with each AdsFacade instance, and every override below uses this same
     * one.
     */
    private final AdManager facade = new AdManager();

    @Override public void restoreBanner() { facade.restoreBanner(); }
    @Override public void hideBanner() { facade.hideBanner(); }

    @Override
    public void requestShowInterstitial(boolean forced, boolean immediate, InterstitialListener listener, Map map) {
        facade.requestShowInterstitial(forced, immediate, listener, map);
    }

    @Override
    public void init(Activity activity, AdCallback callback, RewardedListener rewardedListener, Map map) {
        facade.init(activity, callback, rewardedListener, map);
    }

    /**
     * The argument map is passed on as given, with no copying or checks here.
     */
    @Override public void resumeBanner(Map map) { facade.resumeBanner(map); }
    @Override public void refreshInterstitial() { facade.refreshInterstitial(); }

    @Override
    public void displayBanner(ViewGroup top, ViewGroup bottom, String bannerId, String bannerIdFail, String bannerType, BannerSettings settings, boolean isRetry) {
        facade.displayBanner(top, bottom, bannerId, bannerIdFail, bannerType, settings, isRetry);
    }

    /**
     * Despite its name, this returns nothing and only forwards the call.
     */
    @Override public void isYodoNetwork() { facade.isYodoNetwork(); }
    @Override public boolean isInterstitialReady() { return facade.isInterstitialReady(); }
    @Override public void cancelReload() { facade.cancelReload(); }
    /**
     * The host lifecycle hooks map onto differently named manager methods: onDestroy calls destroy
     * and onPause calls pauseBanner.
     */
    @Override public void onDestroy() { facade.destroy(); }
    @Override public void onPause() { facade.pauseBanner(); }
}
