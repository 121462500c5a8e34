/*
 * Loads and shows Google Mobile Ads interstitial, rewarded and banner ads for one activity, which
 * it holds through a weak reference. init must run before any load or show, because every path
 * reads that reference. Timing, retry and ad unit settings come from Firebase Remote Config
 * through AdUtils, and the map passed to init can override the two interstitial ad unit IDs.
 * Interstitial loads start from refreshInterstitial or from a show request that finds no ad;
 * failures retry with a fallback unit and then on delayed main-thread posts. Full-screen callbacks
 * clear the held ad once it shows, and reload the next one on dismissal.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import banner.BannerSettings;
import banner.BannerType;
import flags.AppFlags;
import adcallbacks.AdCallback;
import adcallbacks.InterstitialListener;
import adcallbacks.RewardedListener;
import logging.Logger;
import ma.adendev.modules.utils.NativeCodeInterface;

public class AdManager {
    /**
     * Attached to each rewarded ad in loadRewarded; it forwards full-screen events to
     * rewardedListener when one is set. On dismissal it drops the used ad and starts the next
     * load, so a new rewarded ad is requested after every close.
     */
    private final FullScreenContentCallback rewardedCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Logger.log("AcmeAd", "RewardedAd-onAdDismissedFullScreenContent.");

            if (rewardedListener != null) {
                rewardedListener.onRewardedClosed();
            }

            rewardedAd = null;
            loadRewarded();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Logger.log("AcmeAd", "RewardedAd-onAdFailedToShowFullScreenContent.");

            if (rewardedListener != null) {
                rewardedListener.onRewardedFailed();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Logger.log("AcmeAd", "RewardedAd-onAdShowedFullScreenContent.");

            if (rewardedListener != null) {
                rewardedListener.onRewardedShown();
            }

            // Cleared as soon as the ad shows, so a second show cannot reuse it; the replacement
            // load waits for dismissal.
            rewardedAd = null;
        }
    };
    /**
     * Stays 0 until init reads AD_INTERSTITIAL_FAIL_RELOAD (default 5); at 1 or below, no delayed
     * retries are posted.
     */
    private long maxFailedLoadAttempts = 0;
    /**
     * Gap between delayed interstitial retries; loadInterstitial stops the retry chain when this
     * is not positive.
     */
    private long reloadDelayMs = 2000;
    /**
     * Every use casts get() to Activity or Context, so the activity must still be alive while ads
     * load or show.
     */
    private WeakReference activityRef;
    private AdCallback adCallback;
    private InterstitialAd admobInterstitialAd;
    /**
     * Time of the latest interstitial request or successful load; isInterstitialStale uses it when
     * the held ad has no entry in loadTimes.
     */
    private long lastLoadTime;
    private InterstitialListener interstitialListener;
    private RewardedListener rewardedListener;
    private FullScreenContentCallback interstitialCallback;
    /**
     * Millis of the last accepted show request; 0 means none yet, which skips the interval check.
     */
    private long timeShowInterstitial = 0;
    private RewardedAd rewardedAd;
    /**
     * Overwritten by every requestShowInterstitial; InterstitialCallback reads it to decide
     * whether to load again after a dismissal or a failed show.
     */
    private boolean reloadOnClose;
    /**
     * Counts interstitial load failures and is reset only by a successful load, so failures from
     * separate requests add up.
     */
    private int failedLoadCount;
    /**
     * Holds the latest delayed retry so cancelReload can remove it from mainHandler.
     */
    private Runnable reloadRunnable;
    private AdView bannerView;
    /**
     * The map from the latest show request, handed back in each onInterstitialResult that the
     * callbacks make.
     */
    private Map extras;
    /**
     * Minimum gap between interstitial shows; init raises any configured value below 10000 to
     * 10000.
     */
    private long interstitialIntervalMs = 10000;
    private final Map configMap = new HashMap();
    /**
     * Unit for first attempts, while defaultAdUnitId serves retries; both come from init's map and
     * may stay null, in which case getInterstitialId falls back to Remote Config.
     */
    private String highAdUnitId;
    private String defaultAdUnitId;
    private boolean interstitialLoading;
    private final NativeCodeInterface nativeBridge = new NativeCodeInterface();
    private long expireCheckInterval;
    private boolean expireCheckEnabled;

    /**
     * Each load gets a new plain request with no extras or targeting.
     */
    private synchronized AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private boolean isInterstitialLoaded() {
        return admobInterstitialAd != null;
    }

    private boolean isYodoInterstitialLoaded() {
        return false;
    }


    /**
     * Load time per ad unit ID, so staleness is measured for the ad actually held and not for the
     * latest request.
     */
    private final Map loadTimes = new HashMap();

    /**
     * isRetry selects the fallback unit, and autoRetry false makes a failure final. Worked example
     * with 5 attempts and 2000 ms: the first failure (count 1) retries at once on the fallback
     * unit; failures 2, 3 and 4 each post a retry after 2000 ms; at count 5, 5 < 5 fails and the
     * chain stops.
     */
    private void loadInterstitial(boolean isRetry, boolean autoRetry) {
        String interstitialId = getInterstitialId(isRetry);
        Logger.log("AcmeAd", "Interstitial-loadAdmobInterstitial.maxFailedLoadAttempts=" + maxFailedLoadAttempts);
        Logger.log("AcmeAd", "Interstitial-loadAdmobInterstitial.nextTry=" + isRetry);
        Logger.log("AcmeAd", "Interstitial-loadAdmobInterstitial.interstitialId=" + interstitialId);
        long now = System.currentTimeMillis();
        // Both stamps are set at request time, so an ad that never loads still leaves a time
        // behind.
        this.lastLoadTime = now;
        this.loadTimes.put(interstitialId, now);
        this.interstitialLoading = true;
        InterstitialAd.load((Context) this.activityRef.get(), interstitialId, this.createAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                AdManager.this.admobInterstitialAd = interstitialAd;
                AdManager.this.lastLoadTime = System.currentTimeMillis();
                // Keyed by the loaded ad's own unit ID, which replaces the request-time entry with
                // the completion time.
                AdManager.this.loadTimes.put(admobInterstitialAd.getAdUnitId(), lastLoadTime);
                failedLoadCount = 0;
                // One callback instance is created lazily and shared by every later interstitial.
                if (interstitialCallback == null) {
                    interstitialCallback = new InterstitialCallback();
                }
                admobInterstitialAd.setFullScreenContentCallback(interstitialCallback);
                Logger.log("AcmeAd", "Interstitial-onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.log("AcmeAd", "onAdFailedToLoad:" + loadAdError);
                failedLoadCount++;

                AdUtils.logAdEvent((Activity) activityRef.get(), "ad_inter_load_failed", "error_msg", loadAdError.getMessage(), "error_code", loadAdError.getCode() + "");
                admobInterstitialAd = null;
                // Loads started by a show request that found no ad pass autoRetry false and end
                // here.
                if (!autoRetry) {
                    return;
                }
                // The first failure of a primary-unit load retries at once on the fallback unit,
                // without checking the count or the delay.
                if (!isRetry) {
                    Logger.log("AcmeAd", "onAdFailedToLoad: load again");
                    loadInterstitial(true, true);

                } else if (maxFailedLoadAttempts > 1 && failedLoadCount < maxFailedLoadAttempts) {
                    long delayMs = reloadDelayMs;
                    // A non-positive delay ends the chain instead of retrying immediately.
                    if (delayMs <= 0) {
                        return;
                    }

                    reloadRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mainHandler.removeCallbacks(this);
                            Logger.log("AcmeAd", "onAdFailedToLoad: load again");
                            loadInterstitial(true, true);
                        }
                    };
                    // Posted on the main looper, so the retry runs on the UI thread.
                    mainHandler.postDelayed(reloadRunnable, delayMs);
                }
            }


        });
    }

    /**
     * A missing or "-1" OnlineRewardedAdId turns rewarded ads off. A failed load only clears the
     * ad and schedules no retry; the next load comes from init or from a dismissal.
     */
    private void loadRewarded() {
        String id = AdUtils.getConfigString("OnlineRewardedAdId", "-1");
        if (TextUtils.isEmpty(id) || "-1".equals(id)) {
            return;
        }

        RewardedAd.load((Context) this.activityRef.get(), id, this.createAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                AdManager.this.rewardedAd = rewardedAd;

                AdManager.this.rewardedAd.setFullScreenContentCallback(AdManager.this.rewardedCallback);

                if (AdManager.this.rewardedListener != null) {
                    AdManager.this.rewardedListener.onRewardedLoaded();
                    AdManager.this.rewardedListener.onRewardedClosed();
                }

                Logger.log("RewardedAd", "onAdLoaded ionRewardedShow=" + AdManager.this.rewardedListener);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.log("RewardedAd", loadAdError.getMessage());
                AdManager.this.rewardedAd = null;
            }
        });
    }


    /**
     * First attempts try highAdUnitId and then AD_ID_INTERSTITIAL; retries try defaultAdUnitId and
     * then AD_ID_INTERSTITIAL_FAIL. The placeholder string is the last fallback, so the result is
     * never empty.
     */
    private String getInterstitialId(boolean isRetry) {
        String id = isRetry ? defaultAdUnitId : highAdUnitId;

        if (TextUtils.isEmpty(id)) {
            id = isRetry ? AdUtils.getConfigString("AD_ID_INTERSTITIAL_FAIL", "YOUR_INTERSTITIAL_AD_UNIT_ID") : AdUtils.getConfigString("AD_ID_INTERSTITIAL", "YOUR_INTERSTITIAL_AD_UNIT_ID");
        }

        return !TextUtils.isEmpty(id) ? id : "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }


    /**
     * The ad width in dp is the container's pixel width divided by density, truncated. For
     * example, 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
     */
    private AdSize computeAdaptiveSize(ViewGroup adParent) {
        float density;
        float width;
        // API 30 and later read the current window bounds; older versions read the default
        // display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = ((Activity) this.activityRef.get()).getWindowManager().getCurrentWindowMetrics();
            android.graphics.Rect bounds = windowMetrics.getBounds();
            android.util.DisplayMetrics displayMetrics = ((Activity) this.activityRef.get()).getResources().getDisplayMetrics();
            width = (float) bounds.width();
            density = displayMetrics.density;
        } else {
            Display display = ((Activity) this.activityRef.get()).getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            width = (float) outMetrics.widthPixels;
            density = outMetrics.density;
        }

        // fall back to the screen width while the container is not laid out yet
        float adWidthPixels = adParent.getWidth();
        // A width of 0 means the container has not been laid out yet, so the window width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = width;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize((Context) this.activityRef.get(), adWidth);
    }


    /**
     * Shared by every loaded interstitial. It reads reloadOnClose, extras and interstitialListener
     * when each event fires, so it always acts on the latest show request.
     */
    private class InterstitialCallback extends FullScreenContentCallback {

        @Override
        public void onAdDismissedFullScreenContent() {
            Logger.log("AcmeAd", "Interstitial-onAdDismissedFullScreenContent." + "reloadAd=" + reloadOnClose);
            // Cleared before the reload starts, so isInterstitialReady reports false until the new
            // ad arrives.
            admobInterstitialAd = null;
            if (reloadOnClose) {
                loadInterstitial(false, true);
            }
            if (interstitialListener != null) {
                interstitialListener.onInterstitialResult(false, extras, true);
                interstitialListener.onInterstitialDismissed();
            }
            Logger.log("AcmeAd", "onAdDismissedFullScreenContent-runAfterOnAdClosed-interstitialListener: " + interstitialListener);

        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Called when fullscreen content failed to show.
            Logger.log("AcmeAd", "Interstitial-onAdFailedToShowFullScreenContent." + adError.getMessage());
            // The held ad is not cleared here, so it stays ready for a later request unless a
            // reload replaces it on success.
            if (reloadOnClose) {
                loadInterstitial(false, true);
            }
            if (interstitialListener != null) {
                interstitialListener.onInterstitialResult(true, extras, false);
                interstitialListener.onInterstitialFailed();
            }
            AdUtils.logAdEvent((Activity) activityRef.get(), "ad_inter_show_failed", "error_msg", adError.getMessage(), "error_code", adError.getCode() + "");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            Logger.log("AcmeAd", "Interstitial-onAdShowedFullScreenContent.");

            if (interstitialListener != null) {
                interstitialListener.onInterstitialShown();
            }

            // Cleared on show, so no second request can display the same ad.
            admobInterstitialAd = null;
        }
    }

    /**
     * Uses the full window width and never the container's. widthPixels comes from display
     * metrics, and from the window bounds on API 30 and later, while density always comes from
     * resources. For example, 1440 px at density 3.5 gives 411 dp.
     */
    public AdSize computeAdSize() {
        android.util.DisplayMetrics displayMetrics = ((Activity) this.activityRef.get()).getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = ((Activity) this.activityRef.get()).getWindowManager().getCurrentWindowMetrics();
            android.graphics.Rect bounds = windowMetrics.getBounds();
            widthPixels = bounds.width();
        }

        float density = displayMetrics.density;
        int adWidth = (int) ((float) widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize((Context) this.activityRef.get(), adWidth);
    }

    /**
     * The value is cached once it is non-blank, so ADS_NETWORK is read only once. Any value other
     * than "admob" or "yodo1" is replaced by "admob".
     */
    public String getNetworkName() {
        if (networkName == null || networkName.trim().isEmpty()) {
            networkName = AdUtils.getConfigString("ADS_NETWORK", "admob");
        }

        if (!"admob".equals(networkName) && !"yodo1".equals(networkName)) {
            networkName = "admob";
        }

        return networkName;
    }

    /**
     * Hides and pauses the banner without destroying it, so restoreBanner can show the same view
     * again.
     */
    public void hideBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            bannerView.pause();
        }
    }

    /**
     * Registers this instance in AdSession, stores the activity weakly, reads the retry and
     * interval settings, and merges the given map into configMap. A null map is skipped.
     */
    public void init(Activity activity, AdCallback adCallback, RewardedListener rewardedListener, Map configMap) {
        AdSession.getInstance().setAdManager(this);
        this.activityRef = new WeakReference(activity);
        this.adCallback = adCallback;
        this.rewardedListener = rewardedListener;

        this.maxFailedLoadAttempts = AdUtils.getConfigLong("AD_INTERSTITIAL_FAIL_RELOAD", 5);
        this.reloadDelayMs = AdUtils.getConfigLong("AD_INTERSTITIAL_FAIL_RELOAD_TIMER", 2000);
        if (reloadDelayMs == 0) {
            reloadDelayMs = 2000;
        }

        this.interstitialIntervalMs = AdUtils.getConfigLong("AD_INTERSTITIAL_INTERVAL", 10000);
        // For example, a configured 5000 becomes 10000, while 30000 is kept.
        if (interstitialIntervalMs < 10000) {
            interstitialIntervalMs = 10000;
        }

        this.expireCheckInterval = AdUtils.getConfigLong("FB_AD_EXPIRE_CHECK", 15);
        this.expireCheckEnabled = AdUtils.getConfigBoolean("FB_AD_EXPIRE_CHECK_ENABLE", false);

        if (configMap != null) {
            this.configMap.putAll(configMap);
        }

        // instanceof also rejects null, so a missing or non-string entry leaves the field
        // unchanged.
        if (this.configMap.get("interAdUnitHigh") instanceof String) {
            this.highAdUnitId = (String) this.configMap.get("interAdUnitHigh");
        }

        if (this.configMap.get("interAdUnitDefault") instanceof String) {
            this.defaultAdUnitId = (String) this.configMap.get("interAdUnitDefault");
        }
        nativeBridge.notifyNative(activity.getPackageName());
        // A rewarded listener asks for rewarded ads: the first is loaded here, the next ones after
        // each dismissal.
        if (rewardedListener != null && AppFlags.consentGiven) {
            loadRewarded();
        }
    }

    public void isYodoNetwork() {
        "yodo1".equals(getNetworkName());
    }

    /**
     * Age is now minus the held ad's per-unit load time, or minus lastLoadTime when no ad is held
     * or its unit has no entry. For example, an ad loaded 3,600,001 ms ago is stale; with no load
     * ever made, lastLoadTime is 0 and the result is stale.
     */
    public boolean isInterstitialStale() {

        // an ad counts as stale one hour after it was loaded
        long now = System.currentTimeMillis();
        long lastLoad = lastLoadTime;
        if (admobInterstitialAd != null && loadTimes.get(admobInterstitialAd.getAdUnitId()) != null) {
            lastLoad = (Long) loadTimes.get(admobInterstitialAd.getAdUnitId());
        }
        return now - lastLoad > 3600000L;
    }

    /**
     * Under yodo1 this is always false.
     */
    public boolean isInterstitialReady() {
        if ("yodo1".equals(getNetworkName())) {
            return isYodoInterstitialLoaded();
        }
        return isInterstitialLoaded();
    }
    public void refreshInterstitial() {
        requestInterstitial();
    }
    private String networkName;

    private void requestInterstitial() {
        // AppFlags.consentGiven gates every load request; nothing is queued while it is false.
        if (!AppFlags.consentGiven) {
            return;
        }
        if ("yodo1".equals(getNetworkName())) {
            loadYodoInterstitial();
        } else {
            loadInterstitial(false, true);
        }
    }

    /**
     * Bound to the main looper; it carries only the delayed interstitial retries.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadYodoInterstitial() {
    }

    /**
     * Single-thread pool that destroy shuts down.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Cancels the pending retry, destroys the banner and shuts the scheduler down. Each step
     * swallows its own exceptions, so the later steps still run. The interstitial, the rewarded ad
     * and the AdSession registration are left as they are.
     */
    public void destroy() {
        cancelReload();
        try {
            if (bannerView != null) {
                bannerView.destroy();
            }
        } catch (Throwable th) {

        }
        try {
            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.shutdown();
            }
        } catch (Throwable th) {

        }
    }

    public void pauseBanner() {
        try {
            if (bannerView != null) {
                bannerView.pause();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Resumes the banner paused by pauseBanner; errors are swallowed.
     */
    public void resumeBanner(Map config) {
        try {
            if (bannerView != null) {
                bannerView.resume();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Removes only the most recently posted retry; a retry that is already running is not stopped.
     */
    public void cancelReload() {
        try {
            if (reloadRunnable != null) {
                mainHandler.removeCallbacks(reloadRunnable);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Rebuilds the banner on every call. It destroys the previous AdView, clears both containers
     * and shows only the one chosen by AD_BANNER_PLACEMENT ("bottom", in any case, selects bottom;
     * anything else selects top). It then adds separator, banner and separator, and loads. With
     * BANNER_FAIL_RELOAD on, a failed first load calls this again once with isRetry true.
     */
    public void showBanner(ViewGroup topContainer, ViewGroup bottomContainer, String bannerId, String bannerIdFail, String bannerType, BannerSettings settings, boolean isRetry) {
        Logger.log("AcmeBannerAd", "showBanner AppFlags.consentGiven:" + AppFlags.consentGiven);
        if(!AppFlags.consentGiven) {
            return;
        }
        final boolean failLoadReload = AdUtils.getConfigBoolean("BANNER_FAIL_RELOAD", false);

        Logger.log("AcmeBannerAd", "showBanner:" + isRetry);
        View topView = new View((Context) this.activityRef.get());
        // Fixed 10-pixel separator views placed above and below the banner.
        LinearLayout.LayoutParams topLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
        topView.setLayoutParams(topLp);
        topView.setBackgroundColor(Color.parseColor("#E0E0E0"));

        View bottomView = new View((Context) this.activityRef.get());
        LinearLayout.LayoutParams bottomLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
        bottomView.setLayoutParams(bottomLp);
        bottomView.setBackgroundColor(Color.parseColor("#E0E0E0"));
        Logger.log("AcmeBannerAd", "showBanner 2");
        // The banner shown before is destroyed, not only removed.
        if (bannerView != null) {
            bannerView.destroy();
        }
        topContainer.setBackgroundColor(Color.parseColor("#F8F8F8"));
        topContainer.removeAllViews();
        bottomContainer.setBackgroundColor(Color.parseColor("#F8F8F8"));
        bottomContainer.removeAllViews();
        String placement = AdUtils.getConfigString("AD_BANNER_PLACEMENT", "top");
        final ViewGroup adContainer = "bottom".equalsIgnoreCase(placement) ? bottomContainer : topContainer;
        // The default shows the top container and hides the bottom one; the bottom placement swaps
        // them.
        bottomContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.VISIBLE);
        if ("bottom".equalsIgnoreCase(placement)) {
            adContainer.setVisibility(View.VISIBLE);
            topContainer.setVisibility(View.GONE);
        }
        // The log line looks up the container's resource entry name, so the container needs a
        // resource ID; displayBanner catches whatever this throws.
        Logger.log("AdUtils", "showBanner glGamePlayAdView" + ((Activity) this.activityRef.get()).getResources().getResourceEntryName(adContainer.getId()));
        bannerView = new AdView((Context) this.activityRef.get());
        String adUnitId = bannerId;
        // A retry uses bannerIdFail, or AD_ID_BANNER_FAIL if that is empty; any empty result then
        // falls back to BANNER_MENU_ID.
        if (isRetry) {
            adUnitId = TextUtils.isEmpty(bannerIdFail) ? AdUtils.getConfigString("AD_ID_BANNER_FAIL", "YOUR_BANNER_AD_UNIT_ID") : bannerIdFail;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = AdUtils.getConfigString("BANNER_MENU_ID", "YOUR_BANNER_AD_UNIT_ID");
        }
        Logger.log("AcmeBannerAd", "showBanner bannerId=" + adUnitId);
        bannerView.setAdUnitId(adUnitId);
        AdSize adSize;
        // Smart and adaptive types both get an adaptive size. BANNER_AD_SIZE_METHOD 2 measures the
        // window, and any other value measures the container. LARGE_BANNER is fixed, and every
        // other type, null included, gets the standard banner.
        if (BannerType.SMART_BANNER.name().equals(bannerType) || BannerType.ADAPTIVE_BANNER.name().equals(bannerType)) {
            long sizeMethod = AdUtils.getConfigLong("BANNER_AD_SIZE_METHOD", 1);
            if (sizeMethod == 2) {
                adSize = this.computeAdSize();
            } else {
                adSize = this.computeAdaptiveSize(adContainer);
            }
        } else if (BannerType.LARGE_BANNER.name().equals(bannerType)) {
            adSize = AdSize.LARGE_BANNER;
        } else {
            adSize = AdSize.BANNER;
        }
        bannerView.setAdSize(adSize);
        Logger.log("AcmeBannerAd", "showAdmob 3");

        adContainer.addView(topView);
        adContainer.addView(bannerView);
        adContainer.addView(bottomView);

        boolean refreshDrawableState = AdUtils.getConfigBoolean("BANNER_REFRESH_DRAWABLE_STATE", false);
        if (refreshDrawableState) {
            bannerView.refreshDrawableState();
        }

        AdRequest adRequest = this.createAdRequest();
        bannerView.loadAd(adRequest);
        Logger.log("AcmeBannerAd", "showBanner-adSize=" + adSize);


        // Captures this AdView, because bannerView may already point to a newer banner when the
        // failure arrives.
        final AdView banner = bannerView;
        bannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                Logger.log("AcmeBannerAd", "showBanner-loadAdError=" + error);
                // The retry call passes isRetry true, so each original call retries at most once.
                if (failLoadReload && !isRetry) {
                    try {
                        banner.destroy();
                        // The failed view and its separators are removed before the rebuild.
                        adContainer.removeView(banner);
                        adContainer.removeView(topView);
                        adContainer.removeView(bottomView);
                        showBanner(topContainer, bottomContainer, bannerId, bannerIdFail, bannerType, settings, true);
                    } catch (Throwable th) {
                        AdUtils.recordError(th);
                    }
                }
            }


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.log("AcmeBannerAd", "showBanner-onAdLoaded");
            }
        });
    }

    public void restoreBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.resume();
        }
    }

    /**
     * Does nothing under yodo1. Exceptions from showBanner are recorded to Crashlytics instead of
     * reaching the caller.
     */
    public void displayBanner(ViewGroup topContainer, ViewGroup bottomContainer, String bannerId, String bannerIdFail, String bannerType, BannerSettings settings, boolean isRetry) {
        Logger.log("AcmeAd", "showBanner");
        if ("yodo1".equals(getNetworkName())) {
            return;
        }
        try {
            showBanner(topContainer, bottomContainer, bannerId, bannerIdFail, bannerType, settings, isRetry);
        } catch (Throwable th) {
            AdUtils.recordError(th);
        }
    }

    /**
     * reloadOnClose is stored even when the request ends early. When AppFlags turns ads or
     * interstitials off, the listener gets a false result straight away, so the listener must not
     * be null here.
     */
    public void requestShowInterstitial(boolean showNow, boolean reload, InterstitialListener interstitialListener, Map extras) {
        this.reloadOnClose = reload;
        if (!AppFlags.showAds || !AppFlags.showInterstitial) {
            interstitialListener.onInterstitialResult(false, extras, false);
            return;
        }
        boolean isYodoNet = "yodo1".equals(getNetworkName());
        if (!isYodoNet) {
            this.showInterstitial(showNow, interstitialListener, extras);
        } else {
            // No yodo1 interstitial is shown here, so the caller hears at once that none showed.
            interstitialListener.onInterstitialResult(false, extras, false);
        }
    }

    /**
     * Stores the listener and extras for InterstitialCallback, then throttles shows by interval.
     * With the 10000 ms interval, a request 4000 ms after the last show is refused, and one 10001
     * ms after is shown; exactly 10000 is still refused.
     */
    private void showInterstitial(boolean showNow, InterstitialListener interstitialListener, Map extras) {
        this.interstitialListener = interstitialListener;
        this.extras = extras;

        if (this.isInterstitialLoaded()) {
            Logger.log("AdmobInterstitial", "timeShowInterstitial=" + timeShowInterstitial);
            Logger.log("AdmobInterstitial", "timeShowInterstitial=" + (new Date().getTime() - timeShowInterstitial));
            if (timeShowInterstitial != 0 && new Date().getTime() - timeShowInterstitial <= this.interstitialIntervalMs) {
                //Don't SHOW INTER yet
                interstitialListener.onInterstitialResult(false, extras, false);
                Logger.log("AdmobInterstitial", "Don't SHOW INTER yet");
            } else {
                // Stamped when the show is requested, so a show that later fails still starts the
                // interval.
                timeShowInterstitial = new Date().getTime();
                Logger.log("AdmobInterstitial", "SHOW INTER");
                ((Activity) this.activityRef.get()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown on the UI thread with the current activity.
                        admobInterstitialAd.show((Activity) activityRef.get());
                    }
                });
            }
        } else if (interstitialListener != null) {
            interstitialListener.onInterstitialResult(false, extras, false);
            Logger.log("AdmobInterstitial", "Don't isAInterstitialAdLoaded");

            ((Activity) this.activityRef.get()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadInterstitial(false, false);
                }
            });

        }
    }

}
