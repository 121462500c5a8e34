/*
 * Checks the rules screen under Robolectric. It opens showing the Spanish rules, the English
 * button swaps in the English text inside the same ScrollView, and Back finishes the activity.
 * Views are found by walking the view tree, not by id.
 */
package com.nortaren.rondamakla.game.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RondaInfosActivityTest {

    /**
     * Depth-first search for the first view of the given type that, when text is given, also shows
     * exactly that text. The cast assumes text is only passed for TextView types such as Button.
     */
    private static View find(ViewGroup group, Class<?> type, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child) && (text == null || ((TextView) child).getText().toString().equals(text))) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void englishShowsTheEnglishRulesAndBackCloses() {
        RondaInfosActivity activity = Robolectric.buildActivity(RondaInfosActivity.class).setup().get();
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        ScrollView scroll = (ScrollView) find(root, ScrollView.class, null);
        // The Spanish text is what shows before any button is pressed.
        assertTrue(rulesText(scroll).contains("Si juegas una carta"));

        find(root, Button.class, "English").performClick();
        String shown = rulesText(scroll);
        // The shown text is the failure message, so a miss prints what was on screen.
        assertTrue(shown, shown.contains("If you play a card whose rank matches"));

        find(root, Button.class, "Back").performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Joins the text of every TextView below the group, in tree order. Buttons extend TextView, so
     * they are left out; otherwise button labels would count as rules.
     */
    private static String rulesText(ViewGroup group) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && !(child instanceof Button)) {
                all.append(((TextView) child).getText());
            } else if (child instanceof ViewGroup) {
                all.append(rulesText((ViewGroup) child));
            }
        }
        return all.toString();
    }
}
