/*
 * Checks that a connectivity broadcast sent while there is no active network clears the shared
 * NetConfig.networkAvailable flag.
 */
package ma.adendev.modules.utils;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import network.NetConfig;

@RunWith(RobolectricTestRunner.class)
public class RondaConnectReceiverTest {

    @Test
    public void aConnectivityChangeUpdatesTheNetworkFlag() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Set to true first, so that a false value afterwards can only come from the broadcast's
        // handling.
        NetConfig.networkAvailable = true;

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered only when the paused main looper runs its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetConfig.networkAvailable);
    }
}
