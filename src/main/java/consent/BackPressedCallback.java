/*
 * Intercepts the back press with a Yes/No dialog. Choosing Yes goes through CloseDialogListener to
 * closeForm. closeForm disables this callback and dispatches the back press again, so the next
 * handler or the default behaviour runs.
 */
package consent;

import android.app.AlertDialog;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import ma.adendev.modules.R;

class BackPressedCallback extends OnBackPressedCallback {
    final AgeConsentManager manager;
    final AppCompatActivity activity;

    BackPressedCallback(final AgeConsentManager manager, boolean enabled, AppCompatActivity activity) {
        super(enabled);
        this.manager = manager;
        this.activity = activity;
    }

    static void confirmClose(BackPressedCallback callback) {
        callback.closeForm();
    }

    /**
     * Disabling must happen before onBackPressed; otherwise the dispatcher would hand the press to
     * this callback again and reopen the dialog.
     */
    private void closeForm() {
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();

    }

    @Override
    public void handleOnBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(R.string.msg_confirm_close_form);
        alertDialog.setPositiveButton("Yes", new CloseDialogListener(this));
        alertDialog.setNegativeButton("No", null);
        alertDialog.show();

    }
}
