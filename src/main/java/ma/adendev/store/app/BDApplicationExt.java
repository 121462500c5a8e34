package ma.adendev.store.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import consent.AgeConsentManager;
import callbacks.AppOpenAdHost;
import flags.AppFlags;
import ma.adendev.modules.utils.RondaConnectReceiver;
import ma.adendev.store.ads.AppOpenManager;

/**
 * The application: starts Firebase, keeps the app-open ad manager and listens for connectivity
 * changes.
 */
public class BDApplicationExt extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase is started before the app-open manager and the receiver are created.
        AgeConsentManager.getInstance().initFirebase(this);
        appOpenManager = new AppOpenManager(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Since API 33, runtime receivers take an export flag. NOT_EXPORTED stops other apps from
        // sending to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new RondaConnectReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // The receiver is never unregistered here, so it lives as long as the process.
            registerReceiver(new RondaConnectReceiver(), filter);
        }
    }

    /**
     * Loads an app-open ad for the host, which then hears onAdLoaded or onAdFailed. False when ads
     * are off, so the host knows at once that no ad will come.
     */
    public boolean showAppOpenAd(AppOpenAdHost host) {
        if (!AppFlags.showAds) {
            return false;
        }
        appOpenManager.loadAd(host);
        return true;
    }
}
