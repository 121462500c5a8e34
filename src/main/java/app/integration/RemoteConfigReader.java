/*
 * Implements CacheManager by reading the boolean or string for a key from the Firebase Remote
 * Config singleton on each call.
 */
package app.integration;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import cache.CacheManager;

public class RemoteConfigReader implements CacheManager {

    @Override
    public boolean isEnabled(String key) {
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    @Override
    public String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }
}
