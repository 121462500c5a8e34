/*
 * Provider for the registry's DialogHandler. get calls the static provideDialogHandler, which
 * reads the field on each call and passes it through Checks.checkNotNull; no value is kept here.
 */
package injection;

import dialog.DialogHandler;
import provision.Provider;
import providers.Checks;

public final class DialogHandlerFactory implements Provider {
   private final ServiceRegistry module;

   public DialogHandlerFactory(ServiceRegistry registry) {
      this.module = registry;
   }

   public static DialogHandlerFactory create(ServiceRegistry registry) {
      return new DialogHandlerFactory(registry);
   }

   public static DialogHandler provideDialogHandler(ServiceRegistry registry) {
      return (DialogHandler)Checks.checkNotNull(registry.getDialogHandler());
   }

   @Override
   public DialogHandler get() {
      return provideDialogHandler(this.module);
   }
}
