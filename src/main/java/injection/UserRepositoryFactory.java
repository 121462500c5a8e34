package injection;

import provision.Provider;
import providers.Checks;
import users.UserRepository;

/**
 * Provider that reads the UserRepository from a registry on each get().
 */
public final class UserRepositoryFactory implements Provider {
   private final ServiceRegistry module;

   public UserRepositoryFactory(ServiceRegistry registry) {
      this.module = registry;
   }

   public static UserRepositoryFactory create(ServiceRegistry registry) {
      return new UserRepositoryFactory(registry);
   }

   public static UserRepository provideUserRepository(ServiceRegistry registry) {
      // Fails through checkNotNull if the registry field has been set to null.
      return (UserRepository)Checks.checkNotNull(registry.getUserRepository());
   }

   @Override
   public UserRepository get() {
      return provideUserRepository(this.module);
   }
}
