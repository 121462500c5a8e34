package injection;

import provision.Provider;
import providers.Checks;
import session.SessionStore;

/**
 * Provider that reads the SessionStore from a registry on each get().
 */
public final class SessionStoreFactory implements Provider {
   private final ServiceRegistry module;

   public SessionStoreFactory(ServiceRegistry registry) {
      this.module = registry;
   }

   public static SessionStoreFactory create(ServiceRegistry registry) {
      return new SessionStoreFactory(registry);
   }

   public static SessionStore provideSessionStore(ServiceRegistry registry) {
      // Fails through checkNotNull if the registry field has been set to null.
      return (SessionStore)Checks.checkNotNull(registry.getSessionStore());
   }

   @Override
   public SessionStore get() {
      return provideSessionStore(this.module);
   }
}
