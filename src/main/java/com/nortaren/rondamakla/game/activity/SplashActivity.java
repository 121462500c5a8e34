/*
 * Runs the splash screen until a set of named startup steps is complete, then hands off to the
 * main menu. Each step is recorded by markStepDone into completedSteps, an observed set inherited
 * from SplashActivityImpl. The observer added in onCreate calls completeInit once GDPR, BDBaseSQ,
 * age consent, the splash delay, and either an open-ad failure or a dismissal are all present. The
 * consent steps run in a chain: the GDPR dialog callback starts ads and then opens the age prompt.
 * A Timer moves the progress bar forward, and splashHandler turns delayed messages into a forced
 * open-ad failure.
 */
package com.nortaren.rondamakla.game.activity;

import gdpr.ConsentDialog;
import listeners.AgeConsentListener;
import consent.AgeConsentPrompt;
import logging.Logger;
import services.ServiceLocator;
import app.integration.AdsFacade;
import cache.CacheManager;
import adcallbacks.AdCallback;
import app.config.AdConfig;
import config.ConfigProvider;
import banner.BannerSettings;
import game.config.GameConfig;
import flags.AppFlags;
import adlisteners.AdEventListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import ma.adendev.adenassets.R;
import ma.adendev.store.activity.SplashActivityImpl;

public class SplashActivity extends SplashActivityImpl implements AdEventListener {
    /**
     * True between onAdStart and a dismiss or fail callback. Message 1002 forces a failure only
     * while this is false, so that timeout does not cut off an open ad that is showing.
     */
    private boolean openAdShowing = false;

    protected static final String logTag = "SplashActivity";

    protected Handler splashHandler;
    /**
     * Set by onStop and by goToNextScreen once it jumps, and cleared in onRestart; goToNextScreen
     * does nothing while it is true.
     */
    protected boolean stopped = false;
    /**
     * The percentage the Timer raises by one per tick until it reaches 100. From 20 that takes 80
     * ticks at 600 ms, about 48 seconds.
     */
    protected int progress = 20;
    protected int progressIntervalMs = 600;
    protected ProgressBar progressBar;
    protected TextView percentText;
    private ConfigProvider adsManager;
    private CacheManager remoteConfig;
    private boolean splashAdEnabled = false;
    private Date startTime;
    /** Ticks the progress bar; cancelled when the splash is destroyed. */
    private Timer timer;
    private final AdCallback adListener = new AdCallback() {
    };

    /**
     * Always false here, whatever openAdShowing holds.
     */
    @Override
    public boolean isAdShowing() {
        return false;
    }

    /**
     * Each ad callback records its own step name. Of these, only onOpenAdFailed and
     * onOpenAdDismissed satisfy the observer and goToNextScreen.
     */
    @Override
    public void onAdShown() {
        Logger.log(logTag, "onOpenAd onOpenAdShowed");
        markStepDone("onOpenAdShowed");
    }

    @Override
    public void onAdStart() {
        Logger.log(logTag, "onOpenAd onAdStart");
        openAdShowing = true;
    }

    @Override
    public void onAdDismissed() {
        Logger.log(logTag, "onOpenAd onOpenAdDismissed");
        openAdShowing = false;
        markStepDone("onOpenAdDismissed");
    }

    @Override
    public void onAdFailed() {
        Logger.log(logTag, "onOpenAd onOpenAdFailed");
        openAdShowing = false;
        markStepDone("onOpenAdFailed");
    }

    @Override
    public void onAdLoaded() {
        Logger.log(logTag, "onOpenAd onOpenAdLoaded");
        markStepDone("onOpenAdLoaded");
    }

    @Override
    public void pauseAds() {
        if (adsManager != null)
            adsManager.hideBanner();
    }

    @Override
    public void resumeAds() {
        if (adsManager != null)
            adsManager.restoreBanner();
    }

    /**
     * Makes sure the menu starts only once, even though onRestart calls goToNextScreen again.
     */
    private boolean jumpedToMain = false;

    /**
     * Example: once onOpenAdFailed is recorded and the activity is not stopped, the first call
     * starts RondaOptionsActivity and finishes the splash; later calls see stopped and
     * jumpedToMain and return. completedSteps holds a set from onCreate on, so getValue is not
     * null here.
     */
    @Override
    protected void goToNextScreen() {
        Logger.log(logTag, "jump " + "hasPaused: " + stopped + " jumpedToMain: " + jumpedToMain);
        boolean stateCompleted = completedSteps.getValue().contains("onOpenAdFailed")
                || completedSteps.getValue().contains("onOpenAdDismissed");
        // launch menu
        if (!stopped && !jumpedToMain && stateCompleted) {
            stopped = true;
            Logger.log(logTag, "jump into application");

            Intent intent = new Intent(this, RondaOptionsActivity.class);
            // Go to Option Menu activity
            startActivity(intent);
            // finish takes the splash off the back stack, so Back from the menu does not return to
            // it.
            finish();
            jumpedToMain = true;
        }
    }

    @Override
    protected void onResolutionMeasured() {
    }

    /**
     * Clears the inherited fetchingConfig flag and records fetchConfig, a step the observer in
     * onCreate does not wait for.
     */
    @Override
    protected void onConfigReady() {
        fetchingConfig = false;
        Logger.log(logTag, "onFetchConfigCompleted");
        markStepDone("fetchConfig");
    }

    @Override
    public void markStepDone(String key) {
        super.markStepDone(key);
    }

    /**
     * Any Throwable, such as a view that cannot be found, is swallowed so that a progress update
     * cannot break the splash flow.
     */
    @Override
    protected void showProgress(int percent) {
        try {
            getProgressBar().setProgress(percent);
            getPercentText().setText(percent + "%");
        } catch (Throwable e) {
            // nothing to do
        }
    }

    /**
     * The TimerTask runs on the Timer's own thread. The label update is posted through
     * runOnUiThread, while the bar is also set directly from the timer thread.
     */
    @Override
    protected void prepareUi() {
        // Update the progress bar
        try {
            progressBar = getProgressBar();

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (progress < 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgress(progress);
                            }
                        });
                        ++progress;
                        try {
                            getProgressBar().setProgress(progress);
                        } catch (Throwable e) {
                            // nothing to do
                        }
                    }
                }
            };

            // seconds* 1000 milliseconds
            int tickTime = 0;
            timer = new Timer();
            // tickTime is 0, so the first tick runs at once and later ticks follow every
            // progressIntervalMs.
            long initialDelayMs = tickTime * 1000;
            long repeatingDelayMs = 1 * progressIntervalMs;
            timer.schedule(task, initialDelayMs, repeatingDelayMs);
        } catch (Throwable e) {
            // nothing to do
        }
    }

    /**
     * Only reschedules splashHandler: it drops pending 1001 and 1002 messages and then queues msg,
     * so at most one of them is waiting afterwards.
     */
    @Override
    protected void requestPermission(int msg, int delayMs) {
        Logger.log(logTag, "startSplashAdTimer " + msg + ":" + delayMs);
        splashHandler.removeMessages(1001);
        splashHandler.removeMessages(1002);
        splashHandler.sendEmptyMessageDelayed(msg, delayMs);
    }

    /**
     * The observer is installed before any step can finish the set. loadSplashAd runs before
     * scheduleSplashDelay and initSplashView because both read splashAdEnabled. When
     * FB_AD_APP_OPEN_ENABLE is off, onAdFailed satisfies the open-ad requirement straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startTime = new Date();
        // activate fullscreen window
        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);
        adsManager = new AdsFacade();
        remoteConfig = ServiceLocator.getCacheManager();
        // Starting with an empty set keeps getValue from returning null; EmptyValue is a step that
        // no check here looks for.
        completedSteps.setValue(new HashSet<>());
        markStepDone("EmptyValue");
        completedSteps.observe(this, new Observer<Set<String>>() {
            @Override
            public void onChanged(Set<String> changedValue) {
                Logger.log(logTag, "changedValue=" + changedValue + "--size=" + changedValue.size());
                if (changedValue.contains("onGDPRcompleted")
                        && changedValue.contains("BDBaseSQ")
                        && changedValue.contains("onAfterAgeConsent")
                        && (changedValue.contains("onOpenAdFailed")
                        || changedValue.contains("onOpenAdDismissed"))
                        && changedValue.contains("onSplashDelayed")
                ) {
                    // The observer removes itself first, so completeInit runs only once even
                    // though later markStepDone calls keep changing the set.
                    completedSteps.removeObserver(this);
                    completeInit();
                }
            }
        });
        loadSplashAd();
        scheduleSplashDelay();
        ensurePlayerId();
        initSplashView();
        initNotifications();
        if (!ServiceLocator.getCacheManager().isEnabled("FB_AD_APP_OPEN_ENABLE")) {
            SplashActivity.this.onAdFailed();
        }
        fetchRemoteConfig();
        checkGdprConsent();
        startResolutionCheck(false);
    }

    /**
     * Initialises the ad facade only when BANNER_SPLASH_AD_SHOW is on and hides the banner until
     * initSplashView places it. If this throws, splashAdEnabled keeps whatever value it had last.
     */
    private void loadSplashAd() {
        try {
            if (adsManager != null && remoteConfig != null) {
                splashAdEnabled = remoteConfig.isEnabled("BANNER_SPLASH_AD_SHOW");
                if (splashAdEnabled) {
                    adsManager.init(this, adListener, null, null);
                    adsManager.hideBanner();
                }
            }
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * Generates a player id and guest name only once, when the stored id still equals the literal
     * default NULL; later launches keep the stored pair.
     */
    private void ensurePlayerId() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if ("NULL".equals(settings.getString("player_id_generated", "NULL"))) {
            // id not yet generated
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("player_id_generated", GameConfig.randomId());
            editor.putString("player_name_generated", GameConfig.generateGuestId());

            editor.apply();
        }
    }

    /**
     * Called only from the GDPR callback, so the age prompt always follows GDPR; its listener
     * records onAfterAgeConsent.
     */
    private void checkAgeConsent() {
        Logger.log(logTag, "onCheckAge Start");

        AgeConsentListener listener = (ageConsent, consentYounger) -> {
            Logger.log("SplashActivity", "onCheckAge End");

            markStepDone("onAfterAgeConsent");
            // set progress update
            showProgress(50);
        };
        new AgeConsentPrompt(this, listener, false).askAge();
    }

    /**
     * Initialises AdConfig before showing the dialog. In the callback, consent is stored in
     * AppFlags before startAdsInit runs, then onGDPRcompleted is recorded and the age check
     * starts.
     */
    private void checkGdprConsent() {
        Logger.log(logTag, "onCheckGDPR Start");
        AdConfig.getInstance().init(PreferenceManager.getDefaultSharedPreferences(this), "Options");
        new ConsentDialog(this, null, false, consentGiven -> {
            Logger.log(logTag, "onCheckGDPR End");
            // update the consent flag
            AppFlags.consentGiven = consentGiven;
            startAdsInit();
            markStepDone("onGDPRcompleted");

            // set progress update
            showProgress(40);
            checkAgeConsent();
        }).show();
    }

    /**
     * Builds splashHandler, then chooses the ad layout with a banner in adSpace when splash ads
     * are on, or the plain layout otherwise. If splash_ad_view is missing from the chosen layout,
     * the outer catch logs the error and the progress reset is skipped.
     */
    private void initSplashView() {
        Logger.log(logTag, "onInitSplash Start");
        try {
            // init Splash
            splashHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Message 1002 fails the open ad only when none is showing. Any other message
                    // fails it only while the window has focus; otherwise it sets the inherited
                    // paused flag.
                    if (msg.what == 1002) {
                        Logger.log(logTag, "AD_GP_TIMEOUT_MSG jump");
                        if (!openAdShowing)
                            SplashActivity.this.onAdFailed();
                        return false;
                    }
                    if (hasWindowFocus()) {
                        Logger.log(logTag, "onInitSplash jump");
                        SplashActivity.this.onAdFailed();
                    } else {
                        paused = true;
                    }
                    return false;
                }
            });
            if (splashAdEnabled && adsManager != null && remoteConfig != null) {
                setContentView(R.layout.splash_layout_ad);
                try {

                    RelativeLayout adSpaceView = findViewById(R.id.adSpace);
                    RelativeLayout businessSpaceView = findViewById(R.id.businessSpace);

                    String adId = remoteConfig.getString("BANNER_SPLASH_AD_ID");
                    String failAdId = remoteConfig.getString("BANNER_SPLASH_AD_FAIL_ID");
                    String adSize = remoteConfig.getString("BANNER_SPLASH_AD_SIZE");
                    // The same LinearLayout, the first child of adSpace, is passed as both banner
                    // containers.
                    LinearLayout topBanner = (LinearLayout) adSpaceView.getChildAt(0);
                    adsManager.displayBanner(topBanner, topBanner, adId, failAdId, adSize, BannerSettings.BOTTOM, false);
                    adSpaceView.setVisibility(View.VISIBLE);
                    businessSpaceView.setVisibility(View.GONE);

                } catch (Throwable e) {
                    // do nothing
                }

            } else {
                //Set splash screen
                setContentView(R.layout.splash_layout);
            }
            RelativeLayout splashLayout = findViewById(R.id.splash_ad_view);
            splashLayout.setBackgroundResource(ma.adendev.adenproject.R.drawable.asplash);

            try {
                getProgressBar().setProgress(0);
            } catch (Throwable e) {
                // nothing to do
            }
            Logger.log(logTag, "onInitSplash End");
        } catch (Throwable e) {
            Log.e(logTag, "An error occurred", e);
        }
    }

    /**
     * With splash ads on, the onSplashDelayed step waits 4000 ms, so the splash cannot complete
     * sooner than four seconds. Otherwise, or if scheduling throws, the step is recorded at once
     * so the observer is not held up.
     */
    private void scheduleSplashDelay() {
        try {
            if (splashAdEnabled) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity.this.markStepDone("onSplashDelayed");
                    }
                }, 4000);
            } else {
                this.markStepDone("onSplashDelayed");
            }
        } catch (Throwable e) {
            this.markStepDone("onSplashDelayed");
        }
    }

    /**
     * Clears stopped and tries the jump again, which covers a required step that arrived while the
     * activity was stopped.
     */
    @Override
    protected void onRestart() {
        Logger.log(logTag, "onRestart");
        super.onRestart();
        stopped = false;
        goToNextScreen();
    }

    /**
     * Cancels the Timer so the progress task stops after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        Logger.log(logTag, "onDestroy");
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.log(logTag, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.log(logTag, "onResume");
        super.onResume();
    }

    /**
     * Drops pending 1001 and 1002 messages so no forced ad failure fires while stopped; the catch
     * logs the error if splashHandler cannot be used.
     */
    @Override
    protected void onStop() {
        Logger.log(logTag, "onStop");
        try {
            splashHandler.removeMessages(1001);
            splashHandler.removeMessages(1002);
        } catch (Exception e) {
            Log.e(logTag, "An error occurred", e);
        }
        stopped = true;
        super.onStop();
    }

    /**
     * Looks the bar up lazily and caches it. It returns null if the current layout lacks it, and
     * callers absorb that in their catch blocks.
     */
    public ProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = findViewById(R.id.progressBar);
        }
        return progressBar;
    }

    public TextView getPercentText() {
        if (percentText == null) {
            percentText = findViewById(R.id.textView);
        }
        // Every access hides the percent label, so the text set in showProgress is never
        // displayed.
        percentText.setVisibility(View.GONE);
        return percentText;
    }


}
