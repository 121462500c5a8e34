/*
 * Shows an app-open ad each time the app process returns to the foreground, using the activity
 * that most recently started or resumed. Activity lifecycle callbacks track currentActivity, and
 * the process-level onStart calls showAdIfAvailable. That method checks remote config flags and
 * the host's interfaces, then either shows the cached ad or starts a load. loadAd caches the
 * loaded ad with its load time, and an ad older than four hours is treated as unavailable.
 * Constructing an instance registers it with both the application's activity callbacks and the
 * process lifecycle.
 */
package ma.adendev.store.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Date;

import adlisteners.AdEventListener;
import callbacks.AppOpenAdHost;
import flags.AppFlags;
import logging.Logger;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
  /**
   * Cached ad ready to show; null means none is held. It is cleared when the ad is dismissed or
   * fails to show, which lets loadAd fetch a new one.
   */
  private AppOpenAd appOpenAd = null;

  /**
   * Not updated while an ad is showing, so the ad's own activity never replaces the host. Any
   * activity being destroyed sets it to null, even one that is not current.
   */
  private Activity currentActivity;

  private final Application application;
  /**
   * Stops overlapping loads; both load callbacks reset it.
   */
  private boolean isLoadingAd = false;
  private boolean isShowingAd = false;

  /**
   * Epoch milliseconds of the last successful load, read by isLoadedWithin.
   */
  private long loadTime = 0;

  final boolean testMode = false;

  /**
   * Set on the first successful show. With FB_AD_APP_OPEN_ONCE on, it blocks later shows for the
   * life of this instance.
   */
  private boolean hasShownOnce = false;

  public AppOpenManager(Application application) {
    Logger.log("AppOpenManager","appOpenAd="+appOpenAd);
    this.application = application;
    this.application.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  private synchronized AdRequest createAdRequest() {
    return new AdRequest.Builder()
      .build();
  }



  private void prepareLoad(){

  }

  /**
   * Show the ad if one isn't already showing.
   */
  private void showAdIfAvailable() {
    try {
      Logger.log("AppOpenManager","showAdIfAvailable currentActivity = "+currentActivity);

      // Activities that are not hosts get no ad and no callback.
      if (!(currentActivity instanceof AppOpenAdHost)) return;
      Logger.log("AppOpenManager", "showAdIfAvailable 2 ");

      AppOpenAdHost adActivity = (AppOpenAdHost)currentActivity;
      boolean appOpenEnabled = FirebaseRemoteConfig.getInstance().getBoolean("FB_AD_APP_OPEN_ENABLE");

      Logger.log("AppOpenManager", "showAdIfAvailable appOpenEnabled = " + appOpenEnabled);
      // Reporting failure lets the host continue without waiting for an ad.
      if (!appOpenEnabled) {
        adActivity.onAdFailed();
        return;
      }


      Logger.log("AppOpenManager", "currentActivity=" + currentActivity);
      // The host must also implement AdEventListener, or it is told the ad failed.
      if (!(adActivity instanceof AdEventListener)) {
        adActivity.onAdFailed();
        return;
      }

      // Unlike the checks above, this return gives the host no callback.
      if(FirebaseRemoteConfig.getInstance().getBoolean("FB_AD_APP_OPEN_ONCE") && hasShownOnce){
        Logger.log("AppOpenManager","appOpenAdShowOnce ");
        return;
      }

      Logger.log("AppOpenManager", "isShowingAd:" + isShowingAd);
      Logger.log("AppOpenManager", "isAdAvailable():" + isAdAvailable());
      if (isShowingAd) {
        Logger.log("AppOpenManager", "The app open ad is already showing.");
        return;
      }

      // If the app open ad is not available yet, load the ad.
      if (!isAdAvailable()) {
        Logger.log("AppOpenManager", "The app open ad is not ready yet.");
        // The load result is not shown here; onAdLoaded only tells the host, and the ad is shown
        // on a later foreground start.
        loadAd(adActivity);
        return;
      }

      Logger.log("AppOpenManager", "Will show ad.");
      FullScreenContentCallback fullScreenContentCallback =
        new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            // Set the reference to null so isAdAvailable() returns false.
            appOpenAd = null;
            Logger.log("AppOpenManager", "onAdDismissedFullScreenContent acmeAdActivity=" + adActivity);
            adActivity.onAdDismissed();
            isShowingAd = false;
            // appOpenAd was nulled above, so isAdAvailable is false and this preloads the next ad.
            loadAd(adActivity);
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
            Logger.log("AppOpenManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
            adActivity.onAdFailed();
            appOpenAd = null;
            isShowingAd = false;
            loadAd(adActivity);
          }

          @Override
          public void onAdShowedFullScreenContent() {
            Logger.log("AppOpenManager", "onAdShowedFullScreenContent");
            hasShownOnce = true;
            adActivity.onAdShown();
          }
        };
      // Set before show so the start and resume callbacks from the ad's activity leave
      // currentActivity unchanged.
      isShowingAd = true;

      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      appOpenAd.show(currentActivity);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Check if ad exists and can be shown.
   */
  private boolean isAdAvailable() {
    return appOpenAd != null && isLoadedWithin(4L);
  }

  /**
   * Check if ad was loaded less than n hours ago.
   */
  private boolean isLoadedWithin(long nHours) {
    long dateDifference = (new Date()).getTime() - this.loadTime;
    // For 4 hours this is 14,400,000 ms. An ad loaded 3h59m ago (14,340,000 ms) still passes, and
    // one loaded 4h ago does not.
    long numMilliSecondsInDay = nHours * 3600000L;
    return dateDifference < numMilliSecondsInDay;
  }


  @Override
  public void onStart(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onStart(owner);
    // The host hears about the app start before any show attempt.
    if(currentActivity instanceof AppOpenAdHost){
      ((AppOpenAdHost)currentActivity).onAppStart();
    }
    Logger.log("AppOpenManager","onStart 1");
    showAdIfAvailable();
    Logger.log("AppOpenManager","onStart 2");

  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    Logger.log("AppOpenManager","onActivityStarted activity="+activity);

    if(isShowingAd == false) {
      currentActivity = activity;
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Logger.log("AppOpenManager","onActivityResumed activity="+activity);
    if(isShowingAd == false) {
      currentActivity = activity;
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Logger.log("AppOpenManager","onActivityDestroyed activity="+activity);
    currentActivity = null;
  }

  /** Request an ad. */
  public void loadAd(AppOpenAdHost adActivity) {
    // Do not load ad if there is an unused ad or one is already loading.
    if (isLoadingAd || isAdAvailable() || !AppFlags.showAds) {
      return;
    }
    // Set before the asynchronous load, so calls made while it is pending return early.
    isLoadingAd = true;
    prepareLoad();

    // The ad unit id is read from remote config on every load.
    String appOpenAdId = FirebaseRemoteConfig.getInstance().getString("APP_OPEN_AD_ID");

    Logger.log("AppOpenManager","TestAds:"+testMode);
    Logger.log("AppOpenManager","appOpenAdId:"+appOpenAdId);
    AppOpenAd.load(
      application, appOpenAdId, createAdRequest(),
      new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdLoaded(AppOpenAd ad) {
          appOpenAd = ad;
          isLoadingAd = false;
          loadTime = (new Date()).getTime();
          Logger.log("AppOpenManager","AcmeAd:appOpenAd:"+appOpenAd);
          adActivity.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
          Logger.log("AppOpenManager","AcmeAd:OpenAd:"+loadAdError);
          // On failure the previous ad state is kept and no retry is scheduled here.
          isLoadingAd = false;
          adActivity.onAdFailed();
        }
      });
  }
}
