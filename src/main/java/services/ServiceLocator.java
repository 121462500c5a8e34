/*
 * Gives static access to three services through components built when the class loads. Four
 * components are created, each by ServiceComponentImpl.create and so each with its own registry
 * and service instances; all three getters read from component.
 */
package services;

import cache.CacheManager;
import injection.ServiceComponent;
import injection.ServiceComponentImpl;
import session.SessionStore;
import storage.StorageProvider;

public abstract class ServiceLocator {
   /**
    * Static fields initialize in order when the class loads, so component exists before any getter
    * can run.
    */
   private static final ServiceComponent component = ServiceComponentImpl.create();
   private static final ServiceComponent secondaryComponent = ServiceComponentImpl.create();
   private static final ServiceComponent tertiaryComponent = ServiceComponentImpl.create();
   private static final ServiceComponent quaternaryComponent = ServiceComponentImpl.create();

   public static SessionStore getSessionStore() {
      return component.getSessionStore();
   }

   public static StorageProvider getStorageProvider() {
      return component.getStorageProvider();
   }

   public static CacheManager getCacheManager() {
      return component.getCacheManager();
   }
}
