/*
 * Checks that the level list in the preferences screen defaults to "3", and that choosing "1" is
 * stored where GameConfig.loadSettings reads it from the default shared preferences, so the game
 * level becomes 1.
 */
package com.nortaren.rondamakla.game.activity;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import game.config.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class RondaPrefsActivityTest {

    @Test
    public void aChosenLevelIsWhatTheGameReads() {
        RondaPrefsActivity prefs = Robolectric.buildActivity(RondaPrefsActivity.class).setup().get();
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) prefs.getSupportFragmentManager().getFragments().get(0);
        ListPreference level = screen.findPreference("level_cat");
        assertEquals("3", level.getValue());

        level.setValue("1");
        // loadSettings is called by hand so that GameConfig re-reads the preferences after the
        // change.
        GameConfig.getInstance().loadSettings(PreferenceManager.getDefaultSharedPreferences(prefs));
        assertEquals(1, (int) GameConfig.getInstance().level);
    }
}
