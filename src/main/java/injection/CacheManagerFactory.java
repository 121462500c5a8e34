/*
 * Provider for the registry's CacheManager. get calls the static provideCacheManager, which reads
 * the registry field on each call and passes it through Checks.checkNotNull; nothing is cached
 * here.
 */
package injection;

import cache.CacheManager;
import provision.Provider;
import providers.Checks;

public final class CacheManagerFactory implements Provider {
   private final ServiceRegistry module;

   public CacheManagerFactory(ServiceRegistry registry) {
      this.module = registry;
   }

   public static CacheManagerFactory create(ServiceRegistry registry) {
      return new CacheManagerFactory(registry);
   }

   public static CacheManager provideCacheManager(ServiceRegistry registry) {
      return (CacheManager)Checks.checkNotNull(registry.getCacheManager());
   }

   @Override
   public CacheManager get() {
      return provideCacheManager(this.module);
   }
}
