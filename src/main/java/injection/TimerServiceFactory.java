package injection;

import provision.Provider;
import providers.Checks;
import timer.TimerService;

/**
 * Provider that reads the TimerService from a registry on each get().
 */
public final class TimerServiceFactory implements Provider {
   private final ServiceRegistry module;

   public TimerServiceFactory(ServiceRegistry registry) {
      this.module = registry;
   }

   public static TimerServiceFactory create(ServiceRegistry registry) {
      return new TimerServiceFactory(registry);
   }

   public static TimerService provideTimerService(ServiceRegistry registry) {
      // Fails through checkNotNull if the registry field has been set to null.
      return (TimerService)Checks.checkNotNull(registry.getTimerService());
   }

   @Override
   public TimerService get() {
      return provideTimerService(this.module);
   }
}
