/*
 * Checks the capture, bonus, dealing and end-of-game rules by calling the activity's own move
 * path. Before each test, the table, hands and piles are emptied, and each seat is given one card
 * that matches nothing. A test then lays cards into chosen slots and plays a user card with play.
 * After that it inspects the slots, piles, score and scene, and sometimes advances the clock so
 * the computer and the next deal can act.
 */
package com.nortaren.rondamakla.game.activity.ext;

import static com.nortaren.rondamakla.game.activity.ext.CpuGameTest.run;
import static com.nortaren.rondamakla.game.activity.ext.CpuGameTest.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nortaren.rondamakla.game.activity.RondaMainCPUActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TreeSet;

import game.GameConstants;
import app.game.Card;
import app.game.Seat;
import cards.CardDeck;
import entity.Scene;
import game.config.GameConfig;
import sprites.ImageSprite;
import table.Slot;

/** The rules the game rests on, played through the screen's own move path. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private RondaMainCPUActivity game;
    private Seat user;
    private Seat cpu;

    @Before
    public void userToPlayOnAnEmptyTable() {
        game = startGame("1");
        run(3);
        user = game.players.get(0);
        cpu = game.players.get(1);
        // Each card already dealt to the table is taken out of the scene before the slots are
        // emptied.
        for (Slot slot : CardDeck.getSlots()) {
            game.removeCard(slot.getCard());
        }
        CardDeck.clearSlots();
        user.getHand().clear();
        cpu.getHand().clear();
        user.getPile().clear();
        cpu.getPile().clear();
        // With no last card recorded for the computer, no bonus applies until a test sets one.
        cpu.setLastCard(null);
        // Each seat keeps a card that touches nothing on the table, so the round goes on.
        user.getHand().add(card(11, 700));
        Card answer = card(1, 700);
        // card() gives a card only a front sprite; reusing it as the back and shadow sprite gives
        // the computer's card a sprite in each of those roles.
        answer.setBackSprite(answer.getFrontSprite());
        answer.setShadowSprite(answer.getFrontSprite());
        cpu.getHand().add(answer);
    }

    private Card card(int rank, float x) {
        Card card = new Card("oros", rank);
        // A 65 by 103 sprite at (x, 0), attached to the cards' layer so that inScene can find it
        // there.
        ImageSprite sprite = new ImageSprite(x, 0, 65, 103, null, game.getVertexManager());
        game.getScene().getLayer(GameConstants.DARBA_ACTION).attach(sprite);
        card.setFrontSprite(sprite);
        return card;
    }

    /**
     * Places a new card of the given rank in the slot with that index, at the slot's x.
     */
    private Slot onTable(int rank, int slot) {
        Slot place = CardDeck.getSlots()[slot];
        place.setCard(card(rank, place.getX()));
        // As the screens leave a card on the table: it no longer updates.
        place.getCard().getFrontSprite().setIgnoreUpdate(true);
        return place;
    }

    private Slot play(Card card) {
        // The card goes into the hand first, as the move path expects to play it from the user's
        // hand.
        user.getHand().add(card);
        // The activity picks the slot: the slot holding a card of the same rank if there is one,
        // otherwise an empty slot, as the tests below show.
        Slot slot = game.dealCardToSlot(card, user);
        ImageSprite sprite = card.getFrontSprite();
        game.moveCard(card, sprite.getX(), slot.getX(), sprite.getY(), slot.getY(), 0, null, slot, user, 0.2f, true, false);
        // Long enough for the move (and a capture), too short for the computer's answer.
        run(0.6);
        return slot;
    }

    private static boolean tableHasRank(int rank) {
        for (Slot slot : CardDeck.getSlots()) {
            if (slot.getCard() != null && slot.getCard().getRank() == rank) {
                return true;
            }
        }
        return false;
    }

    /** Whether a card is still in the scene, on the layer the cards lie on. */
    private boolean inScene(Card card) throws Exception {
        // Reads Scene's private children list by reflection, since the test has no other way to
        // see which sprites a layer holds.
        Field children = Scene.class.getDeclaredField("children");
        children.setAccessible(true);
        return ((List<?>) children.get(game.getScene().getLayer(GameConstants.DARBA_ACTION))).contains(card.getFrontSprite());
    }

    @Test
    public void aCardTakesItsRankAndTheRunAfterItUpToAGap() throws Exception {
        // Table: 6, 7, 10, 12 in slots 0 to 3.
        Slot six = onTable(6, 0);
        Card seven = onTable(7, 1).getCard();
        Card ten = onTable(10, 2).getCard();
        Slot twelve = onTable(12, 3);
        Card sixOnTable = six.getCard();
        TreeSet<Integer> run = new TreeSet<>();
        // Starting from 6, the run collects 7 and then 10, because 8 and 9 do not break it; 11 is
        // missing, so 12 stays out.
        game.collectNextRanks(6, run);
        assertEquals("[7, 10]", run.toString());

        Card played = card(6, 0);
        assertSame(six, play(played));

        // The pile holds the played 6 plus the 6, 7 and 10 taken from the table.
        assertEquals(4, user.getPile().size());
        assertTrue(user.getPile().contains(played));
        assertFalse(tableHasRank(6) || tableHasRank(7) || tableHasRank(10));
        assertTrue("the missing 11 breaks the run", tableHasRank(12));
        assertFalse("captured cards leave the table", inScene(played) || inScene(sixOnTable) || inScene(seven) || inScene(ten));
        assertTrue(inScene(twelve.getCard()));
        // One point per card in the pile here: 4 cards give 4.
        assertEquals(4, (int) user.getScore());
        assertEquals("4", user.getScoreSprite().getText());
        run(2);
        // In 2 s the computer plays its only card, and the turn returns to the user.
        assertTrue("the turn passed on and came back", cpu.getHand().isEmpty() && user.isDone());
    }

    @Test
    public void aCardWithoutItsRankOnTheTableTakesAnEmptySlot() {
        onTable(3, 0);
        Card played = card(5, 0);
        Slot slot = play(played);

        assertSame(played, slot.getCard());
        assertFalse(played.isLocked());
        assertSame(played, user.getLastCard());
        assertTrue(user.getPile().isEmpty());
        assertEquals(0, (int) user.getScore());
    }

    @Test
    public void hittingTheCardJustPlayedScoresTheBonus() {
        Slot hit = onTable(4, 0);
        // Marks the table 4 as the card the computer just played, which is what the bonus depends
        // on.
        cpu.setLastCard(hit.getCard());
        Card taken = hit.getCard();

        Card played = card(4, 0);
        assertSame(hit, play(played));

        assertTrue(played.isDiscarded());
        assertSame("the card stays on the table", played, hit.getCard());
        assertTrue(user.getPile().contains(taken));
        assertNull(cpu.getLastCard());
        assertSame(played, user.getLastCard());
        // 1 for the captured 4 plus 2 for hitting the card the computer just played gives 3.
        assertEquals("one card and the bonus of 2", 3, (int) user.getScore());
    }

    @Test
    public void whenEveryHandIsEmptyTheNextRoundIsDealt() {
        user.getHand().clear();
        cpu.getHand().clear();
        // Both hands are empty before the move, so a new deal follows it.
        int deck = game.deck.size();
        play(card(5, 0));

        // Two seats with 3 cards each take 6 cards from the deck.
        assertEquals(deck - 6, game.deck.size());
        assertEquals(3, user.getHand().size());
        run(2);
        assertEquals("the computer opened the round", 2, cpu.getHand().size());
        assertTrue(user.isDone());
    }

    @Test
    public void theGameEndsAtTheMaximumScoreAndAnotherBegins() {
        // The limit is set on the shared config instance, which the game reads when it checks the
        // score.
        GameConfig.getInstance().maxScore = 3;
        onTable(6, 0);
        onTable(7, 1);
        game.deck.clear();
        user.getHand().clear();
        cpu.getHand().clear();
        // With the deck and both hands empty, this capture of 6, 6 and 7 gives 3 points, which
        // reaches the limit of 3.
        play(card(6, 0));
        run(2);

        assertTrue(game.gameEnded);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(result.isShowing());
        assertTrue(game.gameOver);
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(2);

        assertFalse(game.gameEnded);
        assertEquals(0, (int) user.getScore());
        // The new game starts from the full 40 cards, less the 4 and 6 that the test's expression
        // subtracts for the new deal.
        assertEquals(40 - 4 - 6, game.deck.size());
    }

    @Test
    public void belowTheMaximumScoreTheScoresGoOnIntoTheNextDeck() {
        // 2 points from this capture stay below 20, so the game goes on.
        GameConfig.getInstance().maxScore = 20;
        onTable(6, 0);
        game.deck.clear();
        user.getHand().clear();
        cpu.getHand().clear();
        play(card(6, 0));
        run(2);

        assertFalse(game.gameOver);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(2);
        // The 2 points from the last deck carry over and are not reset.
        assertEquals(2, (int) user.getScore());
        assertEquals(40 - 4 - 6, game.deck.size());
    }
}
