/*
 * Provider for the registry's NetworkClient. get calls the static provideNetworkClient, which
 * reads the field on each call and passes it through Checks.checkNotNull; nothing is cached here.
 */
package injection;

import network.NetworkClient;
import provision.Provider;
import providers.Checks;

public final class NetworkClientFactory implements Provider {
   private final ServiceRegistry module;

   public NetworkClientFactory(ServiceRegistry registry) {
      this.module = registry;
   }

   public static NetworkClientFactory create(ServiceRegistry registry) {
      return new NetworkClientFactory(registry);
   }

   public static NetworkClient provideNetworkClient(ServiceRegistry registry) {
      return (NetworkClient)Checks.checkNotNull(registry.getNetworkClient());
   }

   @Override
   public NetworkClient get() {
      return provideNetworkClient(this.module);
   }
}
