package injection;

import provision.Provider;
import providers.Checks;
import storage.StorageProvider;

/**
 * Provider that reads the StorageProvider from a registry on each get().
 */
public final class StorageProviderFactory implements Provider {
   private final ServiceRegistry module;

   public StorageProviderFactory(ServiceRegistry registry) {
      this.module = registry;
   }

   public static StorageProviderFactory create(ServiceRegistry registry) {
      return new StorageProviderFactory(registry);
   }

   public static StorageProvider provideStorageProvider(ServiceRegistry registry) {
      // Fails through checkNotNull if the registry field has been set to null.
      return (StorageProvider)Checks.checkNotNull(registry.getStorageProvider());
   }

   @Override
   public StorageProvider get() {
      return provideStorageProvider(this.module);
   }
}
