/*
 * Provider for the registry's ConfigProvider. get calls the static provideConfigProvider, which
 * reads the field again on every call and passes it through Checks.checkNotNull; this class holds
 * no cached result.
 */
package injection;

import config.ConfigProvider;
import provision.Provider;
import providers.Checks;

public final class ConfigProviderFactory implements Provider {
   private final ServiceRegistry module;

   public ConfigProviderFactory(ServiceRegistry registry) {
      this.module = registry;
   }

   public static ConfigProviderFactory create(ServiceRegistry registry) {
      return new ConfigProviderFactory(registry);
   }

   public static ConfigProvider provideConfigProvider(ServiceRegistry registry) {
      return (ConfigProvider)Checks.checkNotNull(registry.getConfigProvider());
   }

   @Override
   public ConfigProvider get() {
      return provideConfigProvider(this.module);
   }
}
