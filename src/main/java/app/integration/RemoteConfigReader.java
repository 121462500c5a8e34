package app.integration;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import service.remoteconfig.RemoteConfigSink;

/**
 * Reads values from the shared Firebase Remote Config instance on each call.
 */
public class RemoteConfigReader implements RemoteConfigSink {

    @Override
    public boolean getBoolean(String key) {
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    @Override
    public String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }
}
