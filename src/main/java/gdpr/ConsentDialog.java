package gdpr;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import prefs.PrefsHelper;
import listeners.ConsentDialogListener;
import ma.adendev.modules.R;

/**
 * Asks whether ads may be shown and tells the listener the answer exactly once. The answer is kept,
 * so later starts are not asked again unless the dialog is opened to change it (askAgain).
 */
public class ConsentDialog {
    /** Cocos2dxPrefsFile key: -1 never asked, 0 refused, 1 agreed. */
    public static final String CONSENT_KEY = "GDPRConsent";

    private final AppCompatActivity activity;
    private final RelativeLayout progressLayout;
    private final boolean askAgain;
    private final ConsentDialogListener listener;
    private Dialog dialog;
    private boolean closed = false;

    public ConsentDialog(AppCompatActivity activity, RelativeLayout progressLayout, boolean askAgain, ConsentDialogListener listener) {
        this.activity = activity;
        this.progressLayout = progressLayout;
        this.askAgain = askAgain;
        this.listener = listener;
    }

    public void show() {
        // A default of -1 means never asked. A stored 0 or 1 skips the dialog unless askAgain is
        // set.
        int saved = PrefsHelper.getInt(activity, CONSENT_KEY, -1);
        if (saved >= 0 && !askAgain) {
            // In this path the listener runs synchronously, before show returns.
            close(saved == 1);
            return;
        }
        if (progressLayout != null) {
            // The progress view is hidden only when the dialog will actually appear.
            progressLayout.setVisibility(View.GONE);
        }
        dialog = new Dialog(activity);
        dialog.setTitle(R.string.gdpr_dialog_title);
        dialog.setContentView(R.layout.gdpr_dialog);
        dialog.findViewById(R.id.btAgree).setOnClickListener(v -> close(true));
        dialog.findViewById(R.id.btDisagree).setOnClickListener(v -> close(false));
        // Back counts as a refusal.
        dialog.setOnCancelListener(d -> close(false));
        dialog.show();
    }

    private void close(boolean consent) {
        // A button click and a cancel can both arrive, but only the first answer is stored and
        // reported. Each instance answers once, so asking again needs a new ConsentDialog.
        if (closed) {
            return;
        }
        closed = true;
        // The answer is saved before the listener runs, so the listener already sees the stored
        // value.
        PrefsHelper.putInt(activity, CONSENT_KEY, consent ? 1 : 0);
        if (dialog != null) {
            // dismiss does not trigger the cancel listener, so this cannot report a second answer.
            dialog.dismiss();
        }
        listener.onClosed(consent);
    }
}
