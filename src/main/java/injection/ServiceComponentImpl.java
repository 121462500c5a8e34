/*
 * Builds a service graph from one ServiceRegistry. initialize wraps a factory for each of the
 * eleven registry services in Memoizer.memoize, and the three interface getters read from the
 * matching wrapped provider. create goes through Builder, which makes a new ServiceRegistry, so
 * every create call yields a component with its own registry and its own service instances.
 */
package injection;

import cache.CacheManager;
import provision.Provider;
import providers.Memoizer;
import session.SessionStore;
import storage.StorageProvider;

public final class ServiceComponentImpl implements ServiceComponent {
   private Provider analyticsTrackerProvider;
   private Provider billingClientProvider;
   private Provider cacheManagerProvider;
   private Provider configSource;
   private Provider dialogHandlerProvider;
   private Provider licenseCheckerProvider;
   private Provider networkClientProvider;
   private Provider sessionStoreProvider;
   private Provider storageSource;
   private final ServiceComponentImpl self;
   private Provider timerServiceProvider;
   private Provider userRepositoryProvider;

   /**
    * Private, so the only way in is Builder.build, which always hands over a registry.
    */
   private ServiceComponentImpl(ServiceRegistry registry) {
      this.self = this;
      this.initialize(registry);
   }

   /**
    * Each call makes a new Builder and a new registry, so two components made this way share no
    * service objects.
    */
   public static ServiceComponent create() {
      return (new Builder()).build();
   }

   /**
    * Each factory reads only the registry and none asks another provider, so these eleven
    * assignments can run in any order.
    */
   private void initialize(ServiceRegistry registry) {
      this.sessionStoreProvider = Memoizer.memoize(SessionStoreFactory.create(registry));
      this.cacheManagerProvider = Memoizer.memoize(CacheManagerFactory.create(registry));
      this.dialogHandlerProvider = Memoizer.memoize(DialogHandlerFactory.create(registry));
      this.storageSource = Memoizer.memoize(StorageProviderFactory.create(registry));
      this.networkClientProvider = Memoizer.memoize(NetworkClientFactory.create(registry));
      this.analyticsTrackerProvider = Memoizer.memoize(AnalyticsTrackerFactory.create(registry));
      this.userRepositoryProvider = Memoizer.memoize(UserRepositoryFactory.create(registry));
      this.billingClientProvider = Memoizer.memoize(BillingClientFactory.create(registry));
      this.timerServiceProvider = Memoizer.memoize(TimerServiceFactory.create(registry));
      this.licenseCheckerProvider = Memoizer.memoize(LicenseCheckerFactory.create(registry));
      this.configSource = Memoizer.memoize(ConfigProviderFactory.create(registry));
   }

   @Override
   public CacheManager getCacheManager() {
      // The cast is needed because Provider is used raw and its get gives back Object.
      return (CacheManager)this.cacheManagerProvider.get();
   }

   @Override
   public SessionStore getSessionStore() {
      return (SessionStore)this.sessionStoreProvider.get();
   }

   @Override
   public StorageProvider getStorageProvider() {
      return (StorageProvider)this.storageSource.get();
   }

   public static final class Builder {
      /**
       * Nothing in Builder assigns this field, so build always creates a fresh ServiceRegistry.
       */
      private ServiceRegistry module;

      public ServiceComponent build() {
         if (this.module == null) {
            this.module = new ServiceRegistry();
         }

         return new ServiceComponentImpl(this.module);
      }

      /**
       * Private, so Builder instances come only from create.
       */
      private Builder() {
      }
   }
}
