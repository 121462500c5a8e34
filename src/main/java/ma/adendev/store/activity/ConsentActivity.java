/*
 * Hosts the consent dialog in an activity without a title bar. It adds the inflated progress
 * layout to the consentPref container, makes it visible and hands it to ConsentDialog. Once the
 * dialog reports it closed, the activity finishes and removes its task, whatever consent value was
 * reported.
 */
package ma.adendev.store.activity;

import listeners.ConsentDialogListener;
import gdpr.ConsentDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import ma.adendev.modules.R;

public class ConsentActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle p_savedInstanceState) {
        super.onCreate(p_savedInstanceState);
        // Window features must be requested before setContentView, or the request throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.consent_layout);
        RelativeLayout consentPref = (RelativeLayout)
                findViewById(R.id.consentPref);
        RelativeLayout pbWProgressLayout = (RelativeLayout)
                LayoutInflater.from(this).inflate(R.layout.layout_pbar, null, false);
        consentPref.addView(pbWProgressLayout);
        pbWProgressLayout.setVisibility(View.VISIBLE);
        ConsentDialog dialog = new ConsentDialog(this,
                 pbWProgressLayout, true, new ConsentDialogListener() {

            @Override
            public void onClosed(boolean consentAccepted) {
                finishAndRemoveTask();
            }
        });
        dialog.show();
    }
}
