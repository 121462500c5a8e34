/*
 * Opens ConsentActivity and checks that it shows its dialog with the progress layout hidden. Then
 * it checks that pressing the disagree button closes the dialog and finishes the activity.
 */
package ma.adendev.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ma.adendev.modules.R;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    @Test
    public void theTaskClosesWhenTheDialogCloses() {
        ConsentActivity activity = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is up, the progress layout behind it stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.pbWProgressLayout).getVisibility());
        assertFalse(activity.isFinishing());

        // The click runs synchronously, so both effects can be asserted right after it.
        dialog.findViewById(R.id.btDisagree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
