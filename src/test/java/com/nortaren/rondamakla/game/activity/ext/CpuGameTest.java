/*
 * Drives a game against the computer end to end under Robolectric. startGame stores the opponent
 * and level preferences, then builds the activity. run advances the main looper's clock so the
 * game's timed steps fire, and cardsOnTable counts occupied table slots. The test checks one
 * exchange: the user touches a card, the computer answers, and no card goes missing between hands,
 * table and piles.
 */
package com.nortaren.rondamakla.game.activity.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.nortaren.rondamakla.game.activity.RondaMainCPUActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.game.Card;
import app.game.Seat;
import cards.CardDeck;
import input.TouchEvent;
import sprites.ImageSprite;
import table.Slot;

@RunWith(RobolectricTestRunner.class)
public class CpuGameTest {

    /**
     * Advances the paused main looper by the given time and runs each task that falls due within
     * it; 0.6 becomes 600 ms, and the cast drops fractions of a millisecond.
     */
    static void run(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    static int cardsOnTable() {
        int n = 0;
        for (Slot slot : CardDeck.getSlots()) {
            n += slot.getCard() != null ? 1 : 0;
        }
        return n;
    }

    static RondaMainCPUActivity startGame(String opponents) {
        // commit writes synchronously, so the activity can read both values when setup creates it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("oppousers_nbrs", opponents).putString("level_cat", "2").commit();
        return Robolectric.buildActivity(RondaMainCPUActivity.class).setup().get();
    }

    @Test
    public void userPlaysACardAndTheComputerAnswers() {
        RondaMainCPUActivity game = startGame("1");
        Seat user = game.players.get(0);
        Seat cpu = game.players.get(1);
        assertEquals(2, game.players.size());

        // The computer opens (the seat after the dealer); then the turn comes to the user.
        run(3);
        // After 3 s the computer has played one of its three cards, so it holds 2 while the user
        // still holds 3.
        assertTrue(user.isDone());
        assertEquals(3, user.getHand().size());
        assertEquals(2, cpu.getHand().size());

        Card played = user.getHand().get(0);
        ImageSprite sprite = played.getFrontSprite();
        // Taken before the touch, this total has to be exactly 2 higher once both seats have
        // played.
        int tableBefore = cardsOnTable() + user.getPile().size() + cpu.getPile().size();
        // The touch point lies 5 units past the sprite's x and y, and the test expects
        // onSceneTouch to accept it.
        assertTrue(game.onSceneTouch(new TouchEvent(sprite.getX() + 5, sprite.getY() + 5, TouchEvent.ACTION_DOWN, 0)));

        run(3);
        assertEquals(2, user.getHand().size());
        assertTrue(!user.getHand().contains(played));
        // Both cards played lie on the table or went, with what they captured, to a pile.
        assertEquals(tableBefore + 2, cardsOnTable() + user.getPile().size() + cpu.getPile().size());
        assertEquals(1, cpu.getHand().size());
        assertTrue(user.isDone());
        assertEquals(0, game.startPlayer);
    }
}
