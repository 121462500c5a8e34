/*
 * Provider for the registry's LicenseChecker. get calls the static provideLicenseChecker, which
 * reads the field fresh on every call and passes it through Checks.checkNotNull; this class stores
 * no result.
 */
package injection;

import license.LicenseChecker;
import provision.Provider;
import providers.Checks;

public final class LicenseCheckerFactory implements Provider {
   private final ServiceRegistry module;

   public LicenseCheckerFactory(ServiceRegistry registry) {
      this.module = registry;
   }

   public static LicenseCheckerFactory create(ServiceRegistry registry) {
      return new LicenseCheckerFactory(registry);
   }

   public static LicenseChecker provideLicenseChecker(ServiceRegistry registry) {
      return (LicenseChecker)Checks.checkNotNull(registry.getLicenseChecker());
   }

   @Override
   public LicenseChecker get() {
      return provideLicenseChecker(this.module);
   }
}
