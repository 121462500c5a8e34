/*
 * Shows a long toast saying notifications stay off; the activity passes it to runOnUiThread when
 * the notification permission is denied.
 */
package com.nortaren.rondamakla.game.activity;

import android.widget.Toast;

class PermissionDeniedToast implements Runnable {
    final RondaOptionsActivity activity;

    PermissionDeniedToast(RondaOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "Ronda will not show notifications without your permission", Toast.LENGTH_LONG).show();
    }
}
