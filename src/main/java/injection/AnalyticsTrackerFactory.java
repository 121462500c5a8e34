/*
 * Provider for the registry's AnalyticsTracker. get delegates to the static
 * provideAnalyticsTracker, which reads the registry field anew on every call and passes it through
 * Checks.checkNotNull; this class caches nothing itself.
 */
package injection;

import privacy.AnalyticsTracker;
import provision.Provider;
import providers.Checks;

public final class AnalyticsTrackerFactory implements Provider {
   private final ServiceRegistry module;

   public AnalyticsTrackerFactory(ServiceRegistry registry) {
      this.module = registry;
   }

   public static AnalyticsTrackerFactory create(ServiceRegistry registry) {
      return new AnalyticsTrackerFactory(registry);
   }

   public static AnalyticsTracker provideAnalyticsTracker(ServiceRegistry registry) {
      return (AnalyticsTracker)Checks.checkNotNull(registry.getAnalyticsTracker());
   }

   @Override
   public AnalyticsTracker get() {
      return provideAnalyticsTracker(this.module);
   }
}
