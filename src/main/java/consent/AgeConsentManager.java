/*
 * Keeps one lazily created manager that starts Firebase, adds a back-press confirmation on newer
 * Android versions, and sets the global Mobile Ads request configuration. applyAdConfiguration
 * decides child-directed tagging from an age value and an EEA flag kept in preferences. It takes
 * the maximum ad content rating from Firebase Remote Config through getContentRating, which caches
 * the first non-empty value.
 */
package consent;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import logging.Logger;
import ma.adendev.modules.R;
import prefs.PrefsHelper;

public class AgeConsentManager {
    private static AgeConsentManager instance;
    private String contentRating;

    private AgeConsentManager() {
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static AgeConsentManager getInstance() {
        if (instance == null) {
            instance = new AgeConsentManager();
        }
        return instance;
    }

    /**
     * The remote value is fetched whenever the cached field is null or empty, so an empty remote
     * value is looked up again on every call.
     */
    public String getContentRating() {
        if (TextUtils.isEmpty(contentRating)) {
            contentRating = FirebaseRemoteConfig.getInstance().getString("AD_CONTENT_RATING");
        }
        return contentRating;
    }

    /**
     * Any Throwable from Firebase initialization is caught and ignored, so callers get no signal
     * if it fails.
     */
    public void initFirebase(Application application) {
        Logger.log("R_FACT", " GPS init ");
        try {
            FirebaseApp.initializeApp(application);
        } catch (Throwable e) {
        }
    }

    /**
     * Registers the callback only above API 32 (Android 12L); on older versions the back press
     * keeps its default handling.
     */
    public void registerBackCallback(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            BackPressedCallback callback = new BackPressedCallback(this, true, activity);
            activity.getOnBackPressedDispatcher().addCallback(activity, callback);
        }
    }


    public void applyAdConfiguration(Context context, int days) {
        Logger.log("NorthwindAd", "setAdsConfiguration");

        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();

        // The EEA flag is read from preferences under a key taken from a string resource and
        // defaults to false when unset.
        boolean isInEEA = PrefsHelper.getBoolean(context, context.getString(R.string.in_eea), false);

        // Under 18: child-directed ads; otherwise the remotely configured content rating applies
        builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
        // days is compared with 18 as an age: below 18, ads are tagged child-directed, and under
        // the age of consent as well when in the EEA.
        if (days < 18) {
            builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
            if (isInEEA) {
                builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
            }
        } else {
            builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
            // At 18 or over, the G cap set above stays unless the remote rating is exactly G, PG,
            // T or MA; for example "PG" raises the cap to PG, while an empty or unknown value
            // keeps G.
            if ("G".equals(getContentRating())) {
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
            } else if ("PG".equals(getContentRating())) {
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
            } else if ("T".equals(getContentRating())) {
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T);
            } else if ("MA".equals(getContentRating())) {
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA);
            }
        }
        MobileAds.setRequestConfiguration(builder.build());

    }


}
