package ma.adendev.modules.utils;

import network.NetConfig;
import network.NetworkChecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that, on every broadcast delivered to it, recomputes network availability
 * with NetworkChecker and stores the result in the static NetConfig.networkAvailable flag.
 */
public class RondaConnectReceiver extends BroadcastReceiver {
    public RondaConnectReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetConfig.networkAvailable = NetworkChecker.hasNetwork(context);
    }
}
