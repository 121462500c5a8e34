/*
 * Listener for the dialog's Yes button; it ignores the dialog and button arguments and always asks
 * the callback to finish closing.
 */
package consent;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

    final BackPressedCallback callback;

    CloseDialogListener(final BackPressedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BackPressedCallback.confirmClose(callback);

    }
}
