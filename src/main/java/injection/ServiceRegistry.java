/*
 * Holds one implementation for each of eleven service interfaces and is the only source the
 * injection factories read from. The constructor binds every interface to a concrete class from
 * app.integration and creates all eleven objects eagerly, so each new registry builds a full set.
 * Fields are public and mutable, and the package-private getters return whatever the field holds
 * at the time of the call, so a later assignment is seen by the next factory get.
 */
package injection;

import app.integration.AdsFacade;
import app.integration.AnalyticsAdapter;
import app.integration.BannerAdapter;
import app.integration.CrashReporter;
import app.integration.DatabaseModule;
import app.integration.LifecycleAdapter;
import app.integration.NearbyBridge;
import app.integration.PushNotifier;
import app.integration.RemoteConfigReader;
import app.integration.RewardedAdAdapter;
import app.integration.StorageAdapter;
import billing.BillingClient;
import cache.CacheManager;
import config.ConfigProvider;
import dialog.DialogHandler;
import license.LicenseChecker;
import network.NetworkClient;
import privacy.AnalyticsTracker;
import session.SessionStore;
import storage.StorageProvider;
import timer.TimerService;
import users.UserRepository;

public class ServiceRegistry
{
    public ConfigProvider configProvider;
    public UserRepository userRepository;
    public BillingClient billingClient;
    public AnalyticsTracker analyticsTracker;
    public SessionStore sessionStore;
    public TimerService timerService;
    public DialogHandler dialogHandler;
    public NetworkClient networkClient;
    public StorageProvider storageProvider;
    public CacheManager cacheManager;
    public LicenseChecker licenseChecker;

    /**
     * Creating the registry builds every service at once; none is created lazily, so a constructor
     * failure in any of these classes stops the whole registry.
     */
    public ServiceRegistry() {
        this.sessionStore = new CrashReporter();
        this.cacheManager = new RemoteConfigReader();
        this.dialogHandler = new StorageAdapter();
        this.storageProvider = new PushNotifier();
        this.networkClient = new NearbyBridge();
        this.analyticsTracker = new BannerAdapter();
        this.userRepository = new AnalyticsAdapter();
        this.billingClient = new RewardedAdAdapter();
        this.timerService = new DatabaseModule();
        this.licenseChecker = new LifecycleAdapter();
        this.configProvider = new AdsFacade();
    }

    /**
     * Package-private, so only classes in the injection package read through these getters, while
     * outside code can still read or replace the public fields directly.
     */
    ConfigProvider getConfigProvider() {
        return this.configProvider;
    }

    UserRepository getUserRepository() {
        return this.userRepository;
    }

    BillingClient getBillingClient() {
        return this.billingClient;
    }

    AnalyticsTracker getAnalyticsTracker() {
        return this.analyticsTracker;
    }

    SessionStore getSessionStore() {
        return this.sessionStore;
    }

    TimerService getTimerService() {
        return this.timerService;
    }

    DialogHandler getDialogHandler() {
        return this.dialogHandler;
    }

    NetworkClient getNetworkClient() {
        return this.networkClient;
    }

    StorageProvider getStorageProvider() {
        return this.storageProvider;
    }

    /**
     * CacheManagerFactory reads this getter, and ServiceComponentImpl exposes its result through
     * getCacheManager.
     */
    CacheManager getCacheManager() {
        return this.cacheManager;
    }

    LicenseChecker getLicenseChecker() {
        return this.licenseChecker;
    }
}
