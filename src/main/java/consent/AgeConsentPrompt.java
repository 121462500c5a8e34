/*
 * askAge shows nothing: it logs the age saved earlier, writes 30 under the AgeConsent preference
 * and passes 30 with false to the listener.
 */
package consent;

import logging.Logger;
import listeners.AgeConsentListener;
import prefs.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;

public class AgeConsentPrompt {
   private final AppCompatActivity activity;
   private final AgeConsentListener callback;
   private final boolean canSkip;
   private final int savedAge;

   public AgeConsentPrompt(AppCompatActivity activity, AgeConsentListener callback, boolean canSkip) {
      this.activity = activity;
      this.canSkip = canSkip;
      this.callback = callback;
      // Read once at construction and 0 when nothing is stored; it only appears in the log line.
      this.savedAge = PrefsHelper.getInt(activity, "AgeConsent", 0);
   }

   public void askAge() {
      // Any exception from the write or the callback is swallowed, so the caller gets no sign of
      // failure.
      try {
         Logger.log("AgeUtils", "ask age= " + this.savedAge);
         PrefsHelper.putInt(this.activity, "AgeConsent", 30);
         this.callback.onAgeChosen(30, false);
      } catch (Exception e) {
      }
   }
}
