/*
 * Exposes three of the registry's services to callers: the session store, the cache manager and
 * the storage provider.
 */
package injection;

import cache.CacheManager;
import session.SessionStore;
import storage.StorageProvider;

public interface ServiceComponent {
   SessionStore getSessionStore();

   CacheManager getCacheManager();

   StorageProvider getStorageProvider();
}
