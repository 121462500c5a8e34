/*
 * Base class for splash screens whose start-up steps run concurrently. Each finished step is
 * recorded by name in a LiveData set that observers can watch. The steps are remote config
 * fetching, ads initialization, resource installation and notification setup; this class only
 * starts them when called and reports back through abstract hooks a subclass implements:
 * onConfigReady, onResolutionMeasured, showProgress, requestPermission, prepareUi and
 * goToNextScreen. markStepDone always updates the set on the UI thread with a fresh copy. onCreate
 * also passes the package name to the native library on a background thread.
 */
package ma.adendev.store.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashSet;
import java.util.Set;

import logging.Logger;
import prefs.PrefsHelper;
import flags.AppFlags;
import consent.AgeConsentManager;
import callbacks.AppOpenAdHost;
import callbacks.MeasureCallback;
import app.resources.ResourceInstaller;
import ma.adendev.adenproject.R;
import ma.adendev.modules.utils.NativeCodeInterface;
import ma.adendev.store.app.BDApplicationExt;

public abstract class SplashActivityImpl extends AppCompatActivity {


    protected boolean paused = false;
    /**
     * Holds the names of finished start-up steps. It is null until the first step is recorded, and
     * each update replaces it with a new set, so earlier values are never changed in place.
     */
    protected final MutableLiveData<Set<String>> completedSteps = new MutableLiveData<>();

    /**
     * Set in onPause and cleared at the end of onResume, so onResume can tell that it follows a
     * pause rather than the first start.
     */
    protected boolean resumedAfterPause = false;
    protected boolean fetchingConfig = false;
    /**
     * While true, a resume that follows a pause records the BDAuthentication step if that step is
     * not already present.
     */
    protected boolean authPending = false;

    /**
     * Subscribes the device to the RondaTopic messaging topic. Start-up neither waits for nor
     * depends on the outcome.
     */
    private void subscribeTopic()
    {
        FirebaseMessaging.getInstance().subscribeToTopic("RondaTopic")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> p_task) {
                        boolean success = p_task.isSuccessful();
                    }
                });

    }

    private static void logAdsInitialized(InitializationStatus p_status) {
        Logger.log("SplashActivityImplGooglePlay","onInitCompleted MobileAds.initialize End");
    }
    /**
     * Called on a worker thread started by startAdsInit; the completion callback only logs.
     */
    private void initMobileAds() {
        MobileAds.initialize(SplashActivityImpl.this, p_status -> logAdsInitialized(p_status));
    }
    protected void fetchRemoteConfig() {
        Logger.log("SplashActivityImplGooglePlay","fetchConfig Start");

        try
        {
            // Set before anything in the try block can throw, so it is true even when the catch
            // path runs.
            fetchingConfig=true;
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

            // Keys that the fetch does not supply fall back to the values in the XML defaults
            // resource.
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            // CONFIG_STALE is cleared as soon as a fetch starts, before its outcome is known.
            PrefsHelper.putBoolean(SplashActivityImpl.this,"CONFIG_STALE",false);
            // The listener is scoped to this activity and is removed if the activity stops first.
            // Otherwise onConfigReady runs whether the fetch succeeded or failed, because the task
            // result is not checked.
            remoteConfig.fetchAndActivate().addOnCompleteListener(SplashActivityImpl.this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> p_task) {
                    Logger.log("SplashActivityImplGooglePlay","fetchConfig End");
                    onConfigReady();
                }
            });

        }
        catch(Throwable p_e)
        {
            // A throwable during setup still leads to onConfigReady, so the subclass gets its
            // callback even when the fetch could not start.
            Logger.log("SplashActivityImplGooglePlay","fetchConfig End- Error");
            onConfigReady();
        }
        // The fetch completes asynchronously, so this line is usually logged before the fetch End
        // message.
        Logger.log("SplashActivityImplGooglePlay","fetchConfig End 2");
    }

    protected abstract void onConfigReady();


    protected void startAdsInit()
    {

        Logger.log("SplashActivityImplGooglePlay","onInitCompleted canRequestAds="+AppFlags.consentGiven);

        // Without consent, no ad setup of any kind happens here.
        if(AppFlags.consentGiven) {

             // The stored AgeConsent value, or 30 when none is saved, configures ads through
             // AgeConsentManager. This happens synchronously, before MobileAds initialization
             // starts on its own thread.
             int adAgeConsentOverRide = PrefsHelper.getInt(SplashActivityImpl.this, "AgeConsent", 30);

            AgeConsentManager.getInstance().applyAdConfiguration(SplashActivityImpl.this, adAgeConsentOverRide);

            Logger.log("SplashActivityImplGooglePlay","onInitCompleted MobileAds.initialize start");
            // The app-open ad below is requested without waiting for initialization to finish.
            new Thread(() -> initMobileAds()).start();

            // Only a subclass that implements AppOpenAdHost, with open ads enabled, tries an
            // app-open ad. If the application reports it could not show one, the onOpenAdFailed
            // step is recorded.
            if(this instanceof AppOpenAdHost) {
                if(AppFlags.openAdEnabled) {
                    // The cast throws ClassCastException if the application object is not a
                    // BDApplicationExt.
                    BDApplicationExt application = (BDApplicationExt) getApplication();
                    if (!application.showAppOpenAd((AppOpenAdHost) SplashActivityImpl.this)) {

                        Logger.log("SplashActivityImplGooglePlay", "onInitCompleted onOpenAdFailed");
                        markStepDone("onOpenAdFailed");

                    }
                }
            }
        }
    }

    protected void startResolutionCheck(boolean debugGameModeActivated)
    {
        // ResourceInstaller is constructed on a new thread so the UI thread is not blocked. When
        // its callback fires, markStepDone posts the update to the UI thread, whichever thread the
        // callback runs on.
        new Thread() {
            @Override
            public void run() {

                new ResourceInstaller(SplashActivityImpl.this, new MeasureCallback() {

                    @Override
                    public void onMeasured() {
                        Logger.log("SplashActivityImplGooglePlay","BDBaseSQ measureResolution End");
                        // Records BDBaseSQ, reports 30 percent progress, then hands control to the
                        // subclass through onResolutionMeasured.
                        markStepDone("BDBaseSQ");
                        showProgress(30);
                        onResolutionMeasured();
                    }

                }, debugGameModeActivated);
            }
        }.start();
    }

    protected abstract void onResolutionMeasured();


    /**
     * On the UI thread, copies the current set (or starts with an empty one while it is still
     * null), adds the step and publishes the copy, so calls from several background threads cannot
     * interleave. For example, if the set is {BDBaseSQ} and onOpenAdFailed arrives, observers
     * receive the new set {BDBaseSQ, onOpenAdFailed}. Recording a step that is already present
     * leaves the contents unchanged, but setValue still notifies observers.
     */
    public void markStepDone (String p_step)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Set<String> newValue = new HashSet<>();
                if(completedSteps.getValue()!=null) {
                    newValue= new HashSet<>(completedSteps.getValue());
                }
                newValue.add(p_step);
                completedSteps.setValue(newValue);
            }
        });
    }

    protected abstract void prepareUi();


    protected void initNotifications() {
        subscribeTopic();
        // Request code 1002 and the value 1000 are passed unchanged to the subclass's
        // requestPermission.
        requestPermission(1002,1000);
    }

    protected abstract void requestPermission(int p_requestCode,int p_delay);

    protected abstract void showProgress(int p_percent);
    protected abstract void goToNextScreen();

    /**
     * Runs prepareUi, then showProgress(100), then goToNextScreen, in that order on the calling
     * thread.
     */
    protected void completeInit () {
        Logger.log("SplashActivityImplGooglePlay","onInitCompleted");

        prepareUi();

        showProgress(100);

        Logger.log("SplashActivityImplGooglePlay","onInitCompleted jump");

        goToNextScreen();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The native call runs on its own thread so onCreate returns without waiting.
        // UnsatisfiedLinkError is caught for the case where the library loaded but the native
        // method cannot be linked.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    new NativeCodeInterface().notifyNative(getPackageName());
                } catch (UnsatisfiedLinkError e) {

                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        Logger.log("SplashActivityImplGooglePlay","onDestroy");

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.log("SplashActivityImplGooglePlay","onPause");
        super.onPause();
        resumedAfterPause = true;
    }

    @Override
    protected void onRestart() {
        Logger.log("SplashActivityImplGooglePlay","onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the set on the UI thread, so a markStepDone call that is still queued may not
        // appear in it yet.
        if(resumedAfterPause && authPending && (completedSteps.getValue() == null || !completedSteps.getValue().contains("BDAuthentication"))) {
            Logger.log("SplashActivityImplGooglePlay", "SplashActivity onResume BDAuthentication ");
            markStepDone("BDAuthentication");
        }
        // Cleared on every resume, so only the next pause turns the check back on.
        resumedAfterPause=false;
    }

    @Override
    protected void onStop() {
        Logger.log("SplashActivityImplGooglePlay","onStop");
        super.onStop();
     }
}
