// Part of the Mobile Ads stand-in: how every load ends here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    /** Reports "no fill" later on the main looper, as the SDK reports a load that found no ad. */
    public static void post(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(error()));
    }

    static LoadAdError error() {
        return new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.");
    }
}
