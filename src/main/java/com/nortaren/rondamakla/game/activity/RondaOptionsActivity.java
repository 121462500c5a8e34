/*
 * Hosts the main menu: onCreate sets up remote config, the ad facade, background images and click
 * handlers for the menu buttons, then runs the notification, consent and ad setup. Ad callbacks
 * change two pieces of state, adShowing and resumeVisible. onResume uses resumeVisible to show
 * progressLayout and posts a task that hides it one second later, and onClick ignores taps while
 * that layout is visible. Sign-in switches in AppFlags are first read from remote config, then
 * recomputed from the age on every resume and whenever the age prompt reports one. Each menu
 * button opens its activity as a new task through launchActivity.
 */
package com.nortaren.rondamakla.game.activity;

import adcallbacks.AdCallback;
import adcallbacks.InterstitialListener;
import adcallbacks.RewardedListener;
import logging.Logger;
import listeners.AgeConsentListener;
import prefs.PrefsHelper;
import app.config.AdConfig;
import consent.AgeConsentPrompt;
import services.ServiceLocator;
import consent.AgeConsentManager;
import app.integration.AdsFacade;
import app.integration.RemoteConfigReader;
import cache.CacheManager;
import app.resource.cache.ResourceCache;
import app.resources.ResourceInstaller;
import helpers.ScreenHelper;
import config.ConfigProvider;
import banner.BannerSettings;
import adlisteners.AdEventListener;
import flags.AppFlags;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import ma.adendev.adenassets.R;

public class RondaOptionsActivity extends AppCompatActivity implements View.OnClickListener, AdEventListener, RewardedListener, InterstitialListener {
    /**
     * onCreate loops over these ids; the Bluetooth game entry is hidden when the device has no
     * adapter, and every other id gets a background and this activity as its click listener.
     */
    final static int[] menuButtonIds = {
            R.id.newgamecpu, R.id.newgamecpuBt, R.id.preferences, R.id.infos
    };

    final private String logTag = "RondaMainOptions";
    private ViewGroup progressLayout;
    private ConfigProvider adsManager;
    private ResourceCache homeScreen;
    /**
     * Set by onAdStart and cleared by the shown, dismissed and failed callbacks. onResume shows
     * progressLayout only while it is true, so returning after an ad has started but before it
     * closes shows the overlay.
     */
    private boolean resumeVisible = false;
    private int lastConsentState = -1;
    /**
     * Returned by isAdShowing; true from onInterstitialShown until the interstitial is dismissed
     * or fails.
     */
    private boolean adShowing;

    /**
     * Holds the stored AD_MENU_OPEN_COUNTER value, read just before an interstitial request; it is
     * 0 when nothing has been stored.
     */
    private long menuOpenCounter = 0;

    /**
     * An AdCallback with no overrides, handed to the ad facade in onCreate.
     */
    private final AdCallback adListener = new AdCallback() {
    };

    /**
     * Static, so all instances share it and every onCreate overwrites it with the package name.
     */
    private static String packageName = "";

    /**
     * Source of remote feature flags and ad unit strings. onCreate falls back to a
     * RemoteConfigReader when the service locator returns null, so after onCreate it is set.
     */
    private CacheManager mRemoteConfig;

    /**
     * Requests a menu-open interstitial only when three gates pass: the AdConfig menu-open switch
     * is on and has both first-time and next-time values, at least one of the four AD_MENU_*_OPEN
     * remote flags is on, and both showAds and showInterstitial are set.
     */
    private void showAdsIfEnabled() {
        if (isFinishing() || mRemoteConfig == null) return;
        if (AdConfig.getInstance().isAdMenuOpenEnabled() &&
                AdConfig.getInstance().getAdMenuOpenFirstTime() != null
                && AdConfig.getInstance().getAdMenuOpenNextTime() != null) {
            boolean isAdMenuBtWifiOpenEnabled = mRemoteConfig.isEnabled("AD_MENU_BTWIFI_OPEN");
            boolean isAdMenuMaklaOpenEnabled = mRemoteConfig.isEnabled("AD_MENU_MAKLA_OPEN");
            boolean isAdMenuPlayOpenEnabled = mRemoteConfig.isEnabled("AD_MENU_PLAY_OPEN");
            boolean isAdMenuPlayOnlineOpenEnabled = mRemoteConfig.isEnabled("AD_MENU_PLAYONLINE_OPEN");
            // Example: if all four remote flags are false, the method returns here and requests no
            // interstitial, whatever AppFlags hold.
            if (!(isAdMenuBtWifiOpenEnabled || isAdMenuMaklaOpenEnabled || isAdMenuPlayOpenEnabled || isAdMenuPlayOnlineOpenEnabled)) {
                AdConfig.getInstance().loadAdMenuOpen().get("AdMenuOpenEnabled");
                return;
            }
            if (AppFlags.showAds && AppFlags.showInterstitial) {
                loadMenuOpenCounter();
                // Reached only from onCreate, after adsManager has been created and initialised
                // there.
                adsManager.requestShowInterstitial(true, true, this, null);
            }
        }

    }

    /**
     * Acts only on API 33 and above, where POST_NOTIFICATIONS is a runtime permission. It launches
     * the request only when the permission is neither granted nor due a rationale. The answer
     * arrives at onPermissionResult through permissionLauncher.
     */
    private void requestNotificationPermission() {
        int sdkInt = Build.VERSION.SDK_INT;
        Logger.log("askNotificationPermission", "askNotificationPermission Build.VERSION.SDK_INT=" + sdkInt);
        if (sdkInt >= 33) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                Logger.log("askNotificationPermission", "askNotificationPermission PERMISSION_GRANTED ");
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
            } else {
                Logger.log("askNotificationPermission", "askNotificationPermission requestPermissionLauncher ");
                // Directly ask for the permission
                permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Registers a high-importance channel with lights and vibration. Android keeps a single
     * channel per id, so running this on every onCreate does not add duplicates.
     */
    private void createNotificationChannelWithVibration() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;

        String channelId = "my_channel_01";
        String channelName = getString(R.string.r_notification_channel_name);
        String channelDescription = getString(R.string.r_notification_channel_description);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        // Android reads the array as alternating off and on durations in milliseconds, starting
        // with an off delay.
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Registered as a field initialiser, so registration happens during construction, before the
     * activity starts, which the Activity Result API requires.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> onPermissionResult(isGranted));

    /**
     * Creates a second channel with default importance and an id from a string resource; unlike
     * createNotificationChannelWithVibration, it checks the API level itself.
     */
    private void createNotificationChannelCompat() {
        // Create the NotificationChannel (required for API level 26+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager == null)
                return;
            String CHANNEL_ID = getString(ma.adendev.adenproject.R.string.r_notification_channel_id);
            CharSequence name = "Ronda Notifs";
            String description = "This channel is used for app notifications.";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            @SuppressLint("WrongConstant") NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void loadMenuOpenCounter() {
        menuOpenCounter = PreferenceManager.getDefaultSharedPreferences(this).getLong("AD_MENU_OPEN_COUNTER", 0);
    }

    @Override
    public void onRewardGranted(boolean rewarded, Map params, boolean rewardedAsync) {

    }

    @Override
    public void onRewardedClosed() {

    }

    @Override
    public void onInterstitialDismissed() {
        Logger.log(logTag, "nortarenAdActivity onAdDismissed ");
        adShowing = false;
    }

    @Override
    public void onInterstitialShown() {
        adShowing = true;
    }

    /**
     * Both banner hooks check for null because adsManager is assigned only in onCreate.
     */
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

    @Override
    public void onInterstitialFailed() {
        Logger.log(logTag, "nortarenAdActivity onAdFailedToShow ");
        adShowing = false;
    }

    @Override
    public boolean isAdShowing() {
        Logger.log(logTag, "nortarenAdActivity isAdShowing ");
        return adShowing;
    }

    @Override
    public void onAdLoaded() {

    }

    /**
     * The shown, dismissed and failed callbacks end a pending ad the same way: they clear
     * resumeVisible so the next onResume keeps progressLayout hidden, and they hide the layout
     * now.
     */
    @Override
    public void onAdShown() {
        resumeVisible = false;
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdDismissed() {
        resumeVisible = false;
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdFailed() {
        resumeVisible = false;
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * If the activity resumes before a closing callback arrives, onResume shows progressLayout,
     * which also blocks menu taps in onClick until it is hidden.
     */
    @Override
    public void onAdStart() {
        Logger.log("RondaOptions-ad-onAdStart", "onResume");
        resumeVisible = true;
    }

    /**
     * First read of the sign-in switches, including the young-user Firebase switch;
     * updateAuthFlags later overrides the other two based on age.
     */
    private void loadAuthFlags() {
        if (mRemoteConfig == null)
            return;
        AppFlags.gpgAuthEnabled = mRemoteConfig.isEnabled("GPGAuth");
        AppFlags.firebaseAuthEnabled = mRemoteConfig.isEnabled("FirebaseAuth");
        AppFlags.firebaseAuthYoungEnabled = mRemoteConfig.isEnabled("FirebaseAuthYoung");
    }

    /**
     * isGranted comes boxed from the launcher. On a denial, the toast is posted to the UI thread
     * through PermissionDeniedToast.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (!isGranted) {
            runOnUiThread(new PermissionDeniedToast(this));
        }
    }

    /**
     * Ages under 18 turn off both GPG and Firebase sign-in; 18 and above restore both from remote
     * config. Example: 17 sets both false, while 18 reads GPGAuth and FirebaseAuth. onResume
     * passes the stored AgeConsent, which defaults to 0 and so counts as young.
     * firebaseAuthYoungEnabled is left as loadAuthFlags set it.
     */
    private void updateAuthFlags(int ageConsent) {
        boolean consentYoung = ageConsent < 18;
        try {
            if (!consentYoung) {
                AppFlags.gpgAuthEnabled = mRemoteConfig.isEnabled("GPGAuth");
                AppFlags.firebaseAuthEnabled = mRemoteConfig.isEnabled("FirebaseAuth");
            } else {
                AppFlags.gpgAuthEnabled = false;
                AppFlags.firebaseAuthEnabled = false;
            }
        } catch (Exception e) {
            Log.e("RondaMainOptions", "An error occurred", e);
        }
    }

    /**
     * Does nothing unless showAds and showBanner are both on. Otherwise it hides the current
     * banner, then displays one in the top and bottom containers using ids and a size from remote
     * config.
     */
    private void showBannerAds() {
        if (AppFlags.showAds && AppFlags.showBanner) {

            adsManager.hideBanner();
            String adId = mRemoteConfig.getString("BANNER_MENU_ID");
            String failAdId = mRemoteConfig.getString("BANNER_MENU_FAIL_ID");
            String adSize = mRemoteConfig.getString("BANNER_SIZE");
            ViewGroup top = findViewById(R.id.glGamePlayAdViewOpTop);
            ViewGroup bottom = findViewById(R.id.glGamePlayAdViewOpBottom);
            adsManager.displayBanner(top, bottom, adId, failAdId, adSize, BannerSettings.TOP, false);
        }
    }

    /**
     * Every menu target gets an empty topPlayerNameOn extra and FLAG_ACTIVITY_NEW_TASK; setFlags
     * replaces any flags already on the intent.
     */
    private void launchActivity(Intent intent) {
        if (intent == null) return;

        intent.putExtra("topPlayerNameOn", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // do nothing if the menu is disabled or the progress layout is showing
        if (AppFlags.showMenu && progressLayout.getVisibility() != View.VISIBLE) {
            // make selection
            boolean b = view.getId() == R.id.newgamecpu;
            // A view has a single id, so if the four ids differ, one tap matches at most one
            // branch and starts at most one activity.
            if (b) {
                Intent intent = new Intent(getApplicationContext(), RondaMainCPUActivity.class);
                launchActivity(intent);
            } else if (view.getId() == R.id.newgamecpuBt) {
                Intent intent = new Intent(getApplicationContext(), RondaMainBTActivity.class);
                launchActivity(intent);
            }

            if (view.getId() == R.id.preferences) {
                Intent intent = new Intent(getApplicationContext(), RondaPrefsActivity.class);
                launchActivity(intent);
            }

            if (view.getId() == R.id.infos) {
                Intent intent = new Intent(getApplicationContext(), RondaInfosActivity.class);
                launchActivity(intent);
            }
        }
    }

    /**
     * The order sets up what later steps read: remote config and adsManager exist before the ad
     * code uses them, progressLayout is looked up before ad callbacks can touch it, and
     * AdConfig.init runs before showAdsIfEnabled reads its menu-open settings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_layout);

        packageName = getPackageName();

        mRemoteConfig = ServiceLocator.getCacheManager();
        if (mRemoteConfig == null)
            mRemoteConfig = new RemoteConfigReader();

        adsManager = new AdsFacade();
        Map adUnits = new HashMap<>();
        adUnits.put("interAdUnitHigh", AdConfig.getInstance().loadAdMenuOpen().get("AdMenuOpenAdunit"));
        adUnits.put("interAdUnitDefault", AdConfig.getInstance().loadAdMenuOpen().get("AdMenuOpenAdunitFail"));
        adsManager.init(this, adListener, this, adUnits);

        Logger.log("RondaOptions", "onCreate Start");

        AgeConsentManager.getInstance().registerBackCallback(this);

        progressLayout = findViewById(R.id.pbWProgressLayout);

        homeScreen = new ResourceInstaller(this);
        homeScreen.setBackgroundImage(R.id.glGameOptionsSurface, "home", false, false);

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // getAdapter gives null on devices without Bluetooth, and the loop below uses that to hide
        // the Bluetooth game button.
        BluetoothAdapter bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();

        for (int id : menuButtonIds) {
            if (bluetoothAdapter == null && id == R.id.newgamecpuBt) {
                findViewById(id).setVisibility(View.GONE);
            } else {
                homeScreen.setBackgroundByResourceName(id, false);
                findViewById(id).setOnClickListener(this);
            }
        }

        new ScreenHelper(this);

        loadAuthFlags();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelWithVibration();
        }
        AdConfig.getInstance().init(PreferenceManager.getDefaultSharedPreferences(this), "Options");

        // The listener passes its first argument, preference, to updateAuthFlags as the age and
        // ignores modifiedPreference.
        AgeConsentListener listener = (preference, modifiedPreference) -> updateAuthFlags(preference);

        new AgeConsentPrompt(this, listener, false).askAge();

        ServiceLocator.getStorageProvider().start(this);

        showAdsIfEnabled();
        requestNotificationPermission();

        createNotificationChannelCompat();
        showBannerAds();

    }

    /**
     * Releases the ad facade before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        Logger.log("RondaOptions-onDestroy", "onDestroy Begin mAds=" + adsManager);
        if (adsManager != null)
            adsManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adsManager != null)
            adsManager.onPause();

        super.onPause();
    }

    /**
     * On each resume this shows progressLayout again if an ad started before the activity left,
     * and re-requests the banner with the menu ad units. It also recomputes the sign-in switches
     * from the stored age and posts a hide of progressLayout one second later. Menu taps blocked
     * by the overlay therefore work again after about a second, even if no ad callback arrives.
     */
    @Override
    public void onResume() {
        Logger.log("RondaOptions-ad-onResume", "onResume");
        super.onResume();
        if (progressLayout != null && resumeVisible) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (adsManager != null) {
            Map adUnits = new HashMap<>();
            adUnits.put("activity", "Menu");
            adUnits.put("adunit", AdConfig.getInstance().loadAdMenuOpen().get("AdMenuOpenAdunit"));
            adUnits.put("adunitFail", AdConfig.getInstance().loadAdMenuOpen().get("AdMenuOpenAdunitFail"));
            adsManager.resumeBanner(adUnits);
        }
        int ageConsent = PrefsHelper.getInt(this, "AgeConsent", 0);

        updateAuthFlags(ageConsent);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // dismisses progress dialog by turning invisible
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        }, 1000);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.log("RondaOptions-onStop", "onStop");
        super.onStop();
    }

}
