/*
 * Provider for the registry's BillingClient. get calls the static provideBillingClient, which
 * reads the field fresh each time and passes it through Checks.checkNotNull, so this class keeps
 * no copy.
 */
package injection;

import billing.BillingClient;
import provision.Provider;
import providers.Checks;

public final class BillingClientFactory implements Provider {
   private final ServiceRegistry module;

   public BillingClientFactory(ServiceRegistry registry) {
      this.module = registry;
   }

   public static BillingClientFactory create(ServiceRegistry registry) {
      return new BillingClientFactory(registry);
   }

   public static BillingClient provideBillingClient(ServiceRegistry registry) {
      return (BillingClient)Checks.checkNotNull(registry.getBillingClient());
   }

   @Override
   public BillingClient get() {
      return provideBillingClient(this.module);
   }
}
