/*
 * Runs a card table against computer opponents: it builds the seats, deals table and hand cards
 * from the shared deck, picks CPU plays and animates each card move on the scene. startNewGame
 * fixes who starts, then on timed posts dealInitialCards fills table slots and startRound deals
 * hands. Every play goes through moveCard, whose MoveListener settles slot contents when the move
 * ends and calls endTurn. endTurn advances startPlayer and then deals a new round, arms the local
 * touch handler through the done flag, or schedules onTurnPassed to move a CPU card. All of these
 * steps read and write the shared fields players, deck, startPlayer, turnIndex, the seats' done
 * flags and gameEnded.
 */
package com.nortaren.rondamakla.game.activity;

import logging.Logger;
import game.GameConstants;
import graphics.layer.TiledLayer;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.config.AdConfig;
import app.game.Card;
import app.game.Seat;
import app.sprite.ColorSprite;
import cards.CardDeck;
import cards.CardImages;
import cards.Counter;
import cards.Dimensions;
import com.nortaren.rondamakla.game.activity.ext.RondaMainActivityExt;
import game.config.GameConfig;
import game.layout.TableLayout;
import timers.Timer;
import timers.TimerListener;
import game.session.GameSession;
import targets.Target;
import entity.Event;
import entity.Scene;
import animation.Animation;
import animation.AnimationAction;
import animation.AnimationGroup;
import animation.FadeInAction;
import animation.MoveAction;
import animation.RotateAction;
import animation.ScaleAnimation;
import table.Slot;
import turns.LocalTurnPolicy;
import sprites.ImageSprite;
import sprites.TouchButton;
import text.TextLabel;
import input.TouchEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * Seat order is fixed by onSceneReady: players.get(0) is the local seat, and opponents follow in
 * the order right, top, left, or a single top seat when playerCount is 1. startPlayer == 0
 * therefore always means the local player's turn.
 */
public class RondaMainCPUActivity extends RondaMainActivityExt {

    protected String logTag = "RondaMainCPU";

    public RondaMainCPUActivity()
    {
        super();
        // onSceneReady builds seats only when opponentType is not "Online", so this value lets the
        // CPU table set itself up.
        opponentType = "CPU";
    }

    /**
     * Creates a face-up sprite for a table card exactly at the slot, attaches it to the
     * DARBA_ACTION layer, and links card and slot both ways.
     */
    private void placeCard(Card card, Slot location)
    {
        // Frame index within the suit strip: ranks 1 to 7 map to frames 0 to 6, and ranks 10, 11
        // and 12 map to 7, 8 and 9. For example, rank 11 gives frame 8.
        int ii = card.getRank() - 1;
        if (card.getRank() > 7)
            switch (card.getRank()) {
                default:
                    break;
                case 10:
                    ii = 7;
                    break;
                case 11:
                    ii = 8;
                    break;
                case 12:
                    ii = 9;
                    break;
            }
        // The suit comes from the card name's prefix; if no prefix matches, skin stays null.
        TiledLayer skin = null;
        if (card.getName().startsWith(CardImages.bastosSuit)) skin = bastosFace;
        else if (card.getName().startsWith(CardImages.orosSuit)) skin = orosFace;
        else if (card.getName().startsWith(CardImages.espadasSuit)) skin = espadasFace;
        else if (card.getName().startsWith(CardImages.copasSuit)) skin = copasFace;

        final TouchButton cardEntity = new TouchButton(location.getX(), location.getY(), TableLayout.baseCardWidth, TableLayout.baseCardHeight, skin, getVertexManager());
        cardEntity.setFrame(ii);
        cardEntity.setCullingEnabled(true);
        cardEntity.setZIndex(0);
        getScene().getLayer(GameConstants.DARBA_ACTION).attach(cardEntity);
        card.setFrontSprite(cardEntity);
        card.setWild(true);
        location.setCard(card);

        // The sprite was just created at the slot, so the start and end coordinates of this move
        // are equal.
        MoveAction moveAction = new MoveAction(0.2f, card.getFrontSprite().getX(), location.getX(), card.getFrontSprite().getY(), location.getY());
        moveAction.setAutoRemove(true);
        card.getFrontSprite().addModifier(moveAction);
    }

    /**
     * Positions the deck marker beside the seat at turnIndex, with rotation r. Side seats use a
     * -90 degree rotation and fixed x positions near the screen edges.
     */
    private void updateSelector()
    {
        // With no cards left there is no deck to show, so neither sprite is touched.
        if (deck.isEmpty()) return;
        // Default placement is just left of the seat's hand and 5 units from the top; the branches
        // below replace x or y per seat.
        float x = players.get(turnIndex).getX() - CARD_WIDTH - 5f;
        float y = 5f;
        int r;
        // More than one opponent: turnIndex 1 is the right seat, 2 the top seat, 3 the left seat,
        // and anything else the local bottom seat.
        if (GameConfig.getInstance().playerCount != 1) {
            if (turnIndex == 1) {
                x = 767.5f;
                // Places the rotated marker below that seat's vertical hand, measured as three
                // card widths plus the gaps between columns and a fixed offset.
                y = players.get(turnIndex).getY() + TableLayout.baseCardWidth * 3 + ((TableLayout.columnCount) - 1) * 10 + 16.5f;
                r = -90;
            } else if (turnIndex == 2) {
                x = players.get(turnIndex).getX() - CARD_WIDTH - 5f;
                r = 0;
            } else if (turnIndex == 3) {
                x = -22.5f;
                y = players.get(turnIndex).getY() + TableLayout.baseCardWidth * 3 + ((TableLayout.columnCount) - 1) * 10 + 16.5f;
                r = -90;
            } else {
                y = 387f;
                r = 0;
            }
        } else {
            // With a single opponent, index 1 is the top seat and keeps y = 5. Any other index is
            // the bottom seat at y = 387 and keeps the default x.
            if (turnIndex == 1) {
                x = players.get(turnIndex).getX() - CARD_WIDTH - 5f;
            } else {
                y = 387f;
            }
            r = 0;
        }
        // When exactly one full deal remains, the separate deckHighlight image is shown instead of
        // deckSprite. For example, with 3 columns and 4 seats this is the state with 12 cards
        // left.
        if (deck.size() == TableLayout.columnCount * players.size()) {
            // deckHighlight is created lazily on first use and reused afterwards, so only one such
            // sprite is ever attached.
            if (deckHighlight == null) {
                deckHighlight = new ImageSprite(x, y, CARD_WIDTH, CARD_HEIGHT, deckFrontRegion, getVertexManager());
                deckHighlight.setZIndex(0);
                getScene().getLayer(GameConstants.ZIDEK_BONUS_ACTION).attach(deckHighlight);
            }

            deckHighlight.setVisible(true);
            deckHighlight.setX(x);
            deckHighlight.setY(y);
            deckHighlight.setRotation(r);
        } else if (!deck.isEmpty()) {
            if (deckSprite != null) {
                deckSprite.setVisible(true);
                deckSprite.setX(x);
                deckSprite.setY(y);
                deckSprite.setRotation(r);
            }
        }
    }

    /**
     * Picks the card a CPU seat plays. It returns null only when the activity is finishing;
     * otherwise it returns a card from the seat's hand.
     */
    private Card pickCpuCard(final Seat player)
    {
        if (isFinishing()) return null;
        // With one card, or with two cards of equal rank, every choice is equivalent, so no
        // analysis is run.
        if (player.getHand().size() == 1) return player.getHand().get(0);
        if (player.getHand().size() == 2 && player.getHand().get(0).getRank() == player.getHand().get(1).getRank()) return player.getHand().get(0);
        final SparseIntArray cpuRankCounts = new SparseIntArray();
        final SparseIntArray playerRankCounts = new SparseIntArray();
        final SparseArray<Set<Integer>> cpuCaptureRuns = new SparseArray<Set<Integer>>();
        final SparseArray<Set<Integer>> playerCaptureRuns = new SparseArray<Set<Integer>>();
        final Set<Integer> cpuTableMatches = new HashSet<Integer>();
        final Set<Integer> playerTableMatches = new HashSet<Integer>();
        final Set<Integer> cpuPlayerMatches = new HashSet<Integer>();
        // cpuTableMatches collects each CPU hand rank that equals a card currently on the table;
        // the level-2 choice below consults it.
        for (final Card h : player.getHand()) {
            cpuRankCounts.put(h.getRank(), cpuRankCounts.get(h.getRank(), 0) + 1);
            if (cpuRankCounts.get(h.getRank(), 0) > 1) {
                h.getRank();
            }
            for (final Card c : players.get(0).getHand()) {
                if (h.hasSameRank(c)) cpuPlayerMatches.add(h.getRank());
            }
            for (final Slot l : CardDeck.getSlots()) {
                if (l.getCard() != null && l.getCard().hasSameRank(h)) {
                    cpuTableMatches.add(h.getRank());
                    final TreeSet<Integer> vals = new TreeSet<Integer>();
                    collectNextRanks(h.getRank(), vals);
                    vals.add(h.getRank());
                    cpuCaptureRuns.put(h.getRank(), vals);
                }
            }
        }
        for (final Card h : players.get(0).getHand()) {
            playerRankCounts.put(h.getRank(), playerRankCounts.get(h.getRank(), 0) + 1);
            if (playerRankCounts.get(h.getRank(), 0) > 1) {
                h.getRank();
            }
            for (final Slot l : CardDeck.getSlots()) {
                if (l.getCard() != null && l.getCard().hasSameRank(h)) {
                    playerTableMatches.add(h.getRank());
                    final TreeSet<Integer> vals = new TreeSet<Integer>();
                    collectNextRanks(h.getRank(), vals);
                    vals.add(h.getRank());
                    playerCaptureRuns.put(h.getRank(), vals);
                }
            }
        }
        Card test = null;
        // Only level 2 takes this branch, because level 2 already implies the first test.
        if (GameConfig.getInstance().level != 3 && GameConfig.getInstance().level == 2) // Medium
        {
            // A card matching the local player's last played card wins at once and stops the loop.
            // Otherwise the last hand card whose rank is on the table is kept, since later matches
            // overwrite test. Example: hand 3, 5, 7 with table ranks 3 and 7 and no last card
            // gives 7.
            for (final Card card : player.getHand()) {
                if (players.get(0).getLastCard() != null && card.hasSameRank(players.get(0).getLastCard())) {
                    test = card;
                    break;
                } else if (!cpuTableMatches.isEmpty() && cpuTableMatches.contains(card.getRank())) {
                    test = card;
                }
            }
        }
        // When no rule applies, or at any other level, a uniformly random hand card is played.
        if (test == null) {
            final int rnd = new Random().nextInt(player.getHand().size());
            test = player.getHand().get(rnd);
        }
        return test;
    }

    /**
     * Starts the next deal once every hand is empty, or ends the game when the deck is also empty.
     */
    private void startRound()
    {
        if (isFinishing()) return;
        if (deckSprite != null) deckSprite.setVisible(false);
        if (deckHighlight != null) deckHighlight.setVisible(false);
        // Any seat still holding cards means the round is not over, so nothing is dealt. endTurn
        // can call this early when the next seat is empty.
        for (final Seat h : players) {
            if (h.getHand() != null && !h.getHand().isEmpty()) return;
        }
        // gameEnded is set at once so that MoveListener stops scoring and skips endTurn while the
        // end is pending.
        if (deck.isEmpty()) {
            gameEnded = true;
            // The one-element array is a mutable flag the anonymous listener can change. It makes
            // endGame run only on the first tick of this repeating one-second timer, and
            // clearUpdateHandlers removes the timer as well as every other update handler on the
            // scene.
            final int[] state = {1};
            final Timer counter = new Timer(1.0f, true, new TimerListener() {
                @Override
                public void onTimePassed(final Timer source)
                {
                    try {
                        if (state[0] == 1) {
                            getScene().clearUpdateHandlers();
                            ++state[0];
                            endGame();
                        }
                    } catch (final Exception e) {
                        reportError(RondaMainCPUActivity.this, e, "Counter");
                    }
                }
            });
            getScene().registerUpdateHandler(counter);
            return;
        }
        final Counter myTimer = new Counter();
        // the local player's seat gets -1, the opponents index the card grid from 0
        int p = -1;
        // Each seat is cleared of its done flag and last card before dealHand takes cards from
        // deck. The cards are then placed by layoutHand and passed to the inherited three-argument
        // dealHand with the shared Counter.
        for (final Seat j : players) {
            j.setDone(false);
            j.dealHand(deck);
            j.setLastCard(null);
            this.layoutHand(j, p);
            this.dealHand(opponentType, j, myTimer);
            ++p;
        }
        // Called after dealing so the marker reflects the reduced deck size.
        updateSelector();

    }

    /**
     * Builds the sprites for one seat's freshly dealt hand. p is the seat's row in cardGrid and is
     * read only for opponent seats.
     */
    private void layoutHand(final Seat seat, final int p)
    {
        if (isFinishing()) return;
        // Bonus and penalty restart at zero for every new hand.
        seat.setBonus(0);
        seat.setPenalty(0);
        // The frame index and suit skin are derived exactly as in placeCard.
        for (int i = 0, c = seat.getHand().size(); i < c; ++i) {
            final Card h = seat.getHand().get(i);
            Integer ii = h.getRank() - 1;
            if (h.getRank() > 7)
                switch (h.getRank()) {
                    default:
                        break;
                    case 10:
                        ii = 7;
                        break;
                    case 11:
                        ii = 8;
                        break;
                    case 12:
                        ii = 9;
                        break;
                }
            TiledLayer skin = null;
            if (h.getName().startsWith(CardImages.bastosSuit)) skin = bastosFace;
            else if (h.getName().startsWith(CardImages.orosSuit)) skin = orosFace;
            else if (h.getName().startsWith(CardImages.espadasSuit)) skin = espadasFace;
            else if (h.getName().startsWith(CardImages.copasSuit)) skin = copasFace;

            // Horizontal hands are spaced one card width plus 10 apart; the card's logical x and y
            // follow the same layout.
            final float x = seat.getX() + (TableLayout.baseCardWidth + 10) * i;
            final float y = seat.getY();
            h.setX(x);
            h.setY(y);
            // Opponent seats (primary key other than 'y') get a hidden face sprite kept as the
            // shadow. The face-down cardGrid sprite starts at the deck and serves as both front
            // and back until moveCard reveals the shadow.
            if (seat.getPrimaryKey() != 'y') {
                final TouchButton cardEntity = new TouchButton(x, y, TableLayout.baseCardWidth, TableLayout.baseCardHeight, skin, getVertexManager());
                cardEntity.setCullingEnabled(true);
                cardEntity.setFrame(ii);
                cardEntity.setVisible(false);
                cardEntity.setZIndex(10);
                getScene().getLayer(GameConstants.DARBA_ACTION).attach(cardEntity);
                h.setShadowSprite(cardEntity);
                cardGrid[p][i].setX(deckSprite.getX());
                cardGrid[p][i].setY(deckSprite.getY());
                cardGrid[p][i].setVisible(true);
                h.setFrontSprite(cardGrid[p][i]);
                h.setBackSprite(cardGrid[p][i]);
                // Side seats ('r' and 'l') stack cards vertically with the same spacing, and both
                // sprites are rotated 90 degrees.
                if (seat.getSecondaryKey() == 'r' || seat.getSecondaryKey() == 'l') {
                    final float x2 = seat.getX();
                    final float y2 = seat.getY() + (TableLayout.baseCardWidth + 10) * i;
                    h.setX(x2);
                    h.setY(y2);
                    cardEntity.setPosition(x2, y2);
                    cardEntity.setRotation(90);
                    cardGrid[p][i].setRotation(90);
                }
            } else {
                // The local seat gets a touchable face-up sprite starting at the deck position;
                // touching it plays the card.
                final TouchButton cardEntity = new TouchButton(deckSprite.getX(), deckSprite.getY(), TableLayout.baseCardWidth, TableLayout.baseCardHeight, skin, getVertexManager()) {
                    @Override
                    public boolean onAreaTouched(final TouchEvent touchEvent, final float localX, final float localY)
                    {
                        if (touchEvent.isActionDown()) {
                            if (players.get(0).getHand().isEmpty()) return false;
                            // A touch plays only when it is the local turn and endTurn has set
                            // players.get(0)'s done flag. Clearing the flag straight away blocks a
                            // second card from being played during the move.
                            if (startPlayer == 0 && players.get(0).isDone()) {
                                h.setVisible(true);
                                players.get(0).setDone(false);
                                final Slot slot = dealCardToSlot(h, seat);
                                final float x = getX();
                                final float x2 = slot.getX();
                                final float y = getY();
                                final float y2 = slot.getY();
                                moveCard(h, x, x2, y, y2, 0, null, slot, seat, 0.2f, true, false);
                                return true;
                            }
                        }
                        return false;
                    }
                };
                // Without registering the touch area, onAreaTouched would never be called for this
                // sprite.
                getScene().registerTouchArea(cardEntity);
                cardEntity.setFrame(ii);
                cardEntity.setCullingEnabled(true);
                cardEntity.setZIndex(10);
                getScene().getLayer(GameConstants.DARBA_ACTION).attach(cardEntity);
                h.setFrontSprite(cardEntity);
            }
        }
    }

    /**
     * Places the table cards at the start of a game, in shuffled slot order and with no two of the
     * same rank.
     */
    private void dealInitialCards()
    {
        if (isFinishing()) return;
        if (deck.isEmpty()) return;
        CardDeck.clearSlots();
        // cards left over on the table once every hand has been dealt
        final Integer count = (40 - 40 / (TableLayout.columnCount * 2) * (TableLayout.columnCount * 2));
        if (count > 0) {
            final List<Slot> l = Arrays.asList(CardDeck.getSlots());
            final List<Integer> values = new ArrayList<Integer>();
            Collections.shuffle(l);
            Card h;
            int deckIndex = 0;
            // Each pass scans the deck from the top for the first card whose rank is not yet on
            // the table, then removes it from the deck.
            for (int i = 0; i < count; ++i) {
                deckIndex = 0;
                h = deck.get(deckIndex);
                while (values.contains(h.getRank())) {
                    ++deckIndex;
                    h = deck.get(deckIndex);
                }
                values.add(h.getRank());
                placeCard(h, l.get(i));
                deck.remove(h);
            }
        }
    }

    /**
     * Passes the turn to the next seat in players order, wrapping after the last seat back to the
     * local seat at index 0.
     */
    private void advancePlayer() {
        if (++startPlayer >= players.size())
            startPlayer = 0;
    }

    /**
     * These static helpers forward to the private methods for the anonymous and inner classes
     * below.
     */
    static Card pickCardFor(RondaMainCPUActivity screen, Seat player) {
        return screen.pickCpuCard(player);
    }

    static void startRoundFor(RondaMainCPUActivity screen) {
        screen.startRound();
    }

    static void dealInitialCardsFor(RondaMainCPUActivity screen) {
        screen.dealInitialCards();
    }

    static void advancePlayerFor(RondaMainCPUActivity screen) {
        screen.advancePlayer();
    }

    /**
     * Refreshes the turn marker for the current startPlayer unless the activity is finishing.
     */
    private void beginTurn(int startPlayer)
    {
        if (isFinishing()) return;
        animateTurnMarker();
    }

    @Override
    public void startNewGame(final boolean switchStartingPlayer)
    {
        Logger.log("Orvel", "Orvel newGame 1");
        if (isFinishing()) {
            return;
        }
        // The base class resets its state first; the dealer and starting seat are then chosen on
        // top of that.
        super.startNewGame(switchStartingPlayer);
        getScene().getLayer(GameConstants.ZIDEK_BONUS_ACTION).setVisible(true);
        Logger.log("Orvel", "Orvel newGame 2");
        // turnIndex marks the dealer seat and rotates by one, with wraparound, when requested. The
        // seat after it starts. For example, with 3 seats and turnIndex 2, startPlayer becomes 3
        // and wraps to 0.
        if (switchStartingPlayer) {
            if (++turnIndex >= players.size()) {
                turnIndex = 0;
            }
        }
        startPlayer = turnIndex + 1;
        if (startPlayer >= players.size()) {
            startPlayer = 0;
        }
        beginTurn(startPlayer);
        updateSelector();
        // Table cards are placed after 500 ms and hands dealt after 700 ms, both measured from now
        // on the main looper. This keeps table cards drawn from the deck before any hand.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                dealInitialCardsFor(RondaMainCPUActivity .this);
            }
        }, 500);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                startRoundFor(RondaMainCPUActivity .this);
            }
        }, 700);

    }

    /**
     * Animates a card from (x1, y1) to (x2, y2) over duration seconds; a MoveListener carries the
     * slot and seat bookkeeping for the start and end of the move.
     */
    @Override
    public void moveCard(final Card card, final float x1, final float x2, final float y1, final float y2, final Integer position, final Slot previousSlot, final Slot slot, final Seat seat, final float duration, final boolean lifted, final boolean slow)
    {
        if (isFinishing()) return;
        final MoveAction action = new MoveAction(duration, x1, x2, y1, y2, new MoveListener(card, position, previousSlot, slot, seat, lifted));
        // For a lifted opponent card, the face-down grid sprite is hidden and the face-up shadow
        // becomes the front, so the card is revealed as it leaves the hand. Side-seat cards also
        // turn from 90 to 0 degrees during the move.
        if (lifted)
            if (seat.getPrimaryKey() != 'y') {
                card.getBackSprite().setVisible(false);
                card.setFrontSprite(card.getShadowSprite());
                card.getFrontSprite().setVisible(true);
                if (seat.getSecondaryKey() == 'r' || seat.getSecondaryKey() == 'l') {
                    final RotateAction rotateAction = new RotateAction(duration, 90.0f, 0);
                    card.getFrontSprite().addModifier(rotateAction);
                }
            }
        // Z 15 lifts the moving card above hand cards at 10 and table cards at 0; sortChildren
        // applies the new order.
        card.getFrontSprite().setZIndex(15);
        card.getFrontSprite().addModifier(action);
        getScene().getLayer(GameConstants.DARBA_ACTION).sortChildren();
    }

    /**
     * Holds the context of one card move and applies its effects when the animation starts and
     * finishes.
     */
    private final class MoveListener implements Animation.AnimationListener
    {
        private Card card;
        private Seat player;
        private Integer value;
        private Slot previousTarget;
        private Slot target;
        /**
         * Receives the lifted flag given to moveCard.
         */
        private boolean captured;

        /**
         * On arrival: the card takes the target slot's place, or is removed when there is no
         * target, and the slot it came from is emptied.
         */
        public void onMoveFinished(final Target target, final Event event)
        {
            if (RondaMainCPUActivity.this.isFinishing()) {
                return;
            }
            this.card.getFrontSprite().setZIndex(14);
            if (captured) {
                highlightCard(card, this.target, this.captured);
            }
            if (this.target == null) {
                RondaMainCPUActivity.this.removeCard(this.card);
            } else {
                // Any card already in the target slot is removed before this card is stored there.
                RondaMainCPUActivity.this.removeCard(this.target.getCard());
                this.target.setCard(this.card);
            }
            if (previousTarget != null) {
                previousTarget.setCard(null);
            }

            if (!RondaMainCPUActivity.this.gameEnded) {
                // A locked, non-discarded card goes to animateMatch instead of ending the turn,
                // and the last-card records are cleared for this seat and the local seat.
                if (card.isLocked() && !card.isDiscarded()) {
                    RondaMainCPUActivity.this.animateMatch(this.target, card, player, value, false);
                    player.setLastCard(null);
                    players.get(0).setLastCard(null);
                } else {
                    // A discarded card is drawn on top at z 30 and goes through resetPlayers, with
                    // entry 2 added to the seat's history.
                    if (card.isDiscarded()) {
                        card.getFrontSprite().setZIndex(30);
                        RondaMainCPUActivity.this.resetPlayers(card, player);
                        player.addHistory(2);
                    } else {
                        card.getFrontSprite().setZIndex(0);
                    }
                    // After scoring, the turn ends and the card stops updating and responding to
                    // touch, so it cannot be played again.
                    RondaMainCPUActivity.this.updateScore(player);
                    endTurn();
                    card.getFrontSprite().setIgnoreUpdate(true);
                    RondaMainCPUActivity.this.getScene().unregisterTouchArea(card.getFrontSprite());
                }
            } else {
                // After the game has ended, only the card in the target slot is removed; no score
                // or turn change happens.
                RondaMainCPUActivity.this.removeCard(this.target.getCard());
            }
        }

        @Override
        public void onStarted(final Target target, final Object item)
        {
            // Start-of-move work sits in onMoveCancelled, so it runs when the animation begins.
            onMoveCancelled(target, (Event) item);
        }

        @Override
        public void onFinished(final Target target, final Object item)
        {
            onMoveFinished(target, (Event) item);
        }

        public void onMoveCancelled(final Target target, final Event event)
        {
            if (RondaMainCPUActivity.this.isFinishing()) {
                return;
            }
            // Clearing the done flags as the move starts keeps further touches on the local hand
            // from starting a second move.
            players.get(0).setDone(false);
            player.setDone(false);
            // A lifted card leaves the hand as soon as it starts moving and is shown enlarged in
            // flight.
            if (!RondaMainCPUActivity.this.gameEnded && captured) {
                player.getHand().remove(card);
                card.getFrontSprite().setScale(1.3f);
            }
            // Sounds stop for moves with no target; a lifted move to a slot plays drawSound at
            // reduced volume only when sound is enabled and the clip is loaded.
            if (this.target == null) {
                RondaMainCPUActivity.this.stopSounds();
            } else if (captured && GameConfig.getInstance().soundEnabled) {
                RondaMainCPUActivity.this.stopSounds();
                if (RondaMainCPUActivity.this.drawSound != null && RondaMainCPUActivity.this.drawSound.isLoaded()) {
                    RondaMainCPUActivity.this.drawSound.setVolume(0.3f);
                    RondaMainCPUActivity.this.drawSound.play();
                }
            }
        }

        private MoveListener(final Card h, final Integer i, final Slot previousTarget, final Slot target, final Seat seat, final boolean captured)
        {
            this.card = h;
            this.player = seat;
            this.value = i;
            this.previousTarget = previousTarget;
            this.target = target;
            this.captured = captured;
        }

        /**
         * Passes the turn and decides who acts next.
         */
        private void endTurn()
        {
            RondaMainCPUActivity.advancePlayerFor(RondaMainCPUActivity.this);
            // Every seat's highlight bar is hidden and its marker animations cleared, and every
            // name is dimmed. animateTurnMarker then lights only the new current seat.
            for (final Seat i : players) {
                i.getNameLabel().setVisible(false);
                i.getNameLabel().clearUpdateHandlers();
                i.getNameLabel().clearModifiers();
                i.getNameSprite().setColor(0.6F, 0.6F, 0.6F, 0.58F);
                i.setDone(false);
            }
            // An empty next hand leads to startRound, which deals only once every hand is empty.
            if (players.get(startPlayer).getHand().isEmpty()) {
                RondaMainCPUActivity.startRoundFor(RondaMainCPUActivity.this);
            }
            else if (startPlayer == 0) {
                    players.get(startPlayer).setDone(true);

            } else {
                // Any other seat is a CPU seat, so its play is scheduled.
                onTurnPassed();
            }
            if (!gameEnded) {
                animateTurnMarker();
            }
        }
    }

    /**
     * Falls back to the platform back behaviour if the quit dialog throws.
     */
    public void handleBack()
    {
        try {
            showQuitDialog();
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    /**
     * Leaves the table: sounds stop and resumed is cleared before exitToMenu runs.
     */
    protected void switchToMainScreen(boolean wasFinished)
    {
        Logger.log("onBackPressed", "switchToMainScreen");
        stopSounds();
        resumed = false;
        exitToMenu();
    }

    /**
     * Schedules the current CPU seat's play after a short random pause.
     */
    @Override
    protected void onTurnPassed()
    {
        if (isFinishing()) {
            return;
        }
        final Seat seat = players.get(startPlayer);
        // An empty hand means there is nothing to play, so no timer is registered.
        if (seat.getHand().isEmpty()) return;
        final int[] state = {1};
        final Random random = new Random();
        // nextInt(3) selects a delay of 0.5, 0.6 or 0.7 seconds.
        int rr = random.nextInt(3);
        float delay = 0.5f;
        switch (rr) {
            case 0:
            default:
                delay = 0.5f;
                break;
            case 1:
                delay = 0.6f;
                break;
            case 2:
                delay = 0.7f;
                break;
        }
        final TimerListener listener = new TimerListener() {
            @Override
            public void onTimePassed(final Timer source)
            {
                try {
                    // The flag lets the repeating timer act only on its first tick, and
                    // clearUpdateHandlers then removes it along with every other scene update
                    // handler.
                    if (state[0] == 1) {
                        getScene().clearUpdateHandlers();
                        ++state[0];
                        if (!seat.getHand().isEmpty()) {
                            final Card h = pickCardFor(RondaMainCPUActivity.this, seat);
                            // The chosen card starts from its current sprite position and goes to
                            // the slot chosen by dealCardToSlot, as a lifted move.
                            final Slot location = dealCardToSlot(h, seat);
                            final float startX = h.getFrontSprite().getX();
                            final float endX = location.getX();
                            final float startY = h.getFrontSprite().getY();
                            final float endY = location.getY();
                            moveCard(h, startX, endX, startY, endY, 0, null, location, seat, 0.2f, true, false);
                        }

                    }
                } catch (final Exception e) {
                    reportError(RondaMainCPUActivity.this, e, "PlayDevice");
                }
            }
        };
        final Timer timer = new Timer(delay, true, listener);
        getScene().registerUpdateHandler(timer);
    }

    @Override
    protected void onExitChoice(boolean finish)
    {
        Logger.log("onBackPressed", "MPHandle");
        RondaMainCPUActivity.this.switchToMainScreen(finish);
    }

    /**
     * Configures a CPU session before the base class builds it; the turn policy is created with
     * value 0.
     */
    @Override
    public GameSession getSession() {
        gameType = "CPU";
        rankingHelper = new LocalTurnPolicy(0);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Settings are loaded first so the values set below override them, and all of this happens
        // before super.getSession.
        GameConfig.getInstance().loadSettings(sp);
        AdConfig.getInstance().init(sp, opponentType);
        // The same stored number sets roundCount and playerCount, and a value of 4 is lowered to 3
        // opponents. Example: "4" gives roundCount 4 and playerCount 3. A non-numeric string makes
        // parseInt throw NumberFormatException.
        GameConfig.getInstance().roundCount = Integer.parseInt(sp.getString("oppousers_nbrs", "3"));
        GameConfig.getInstance().playerCount = GameConfig.getInstance().roundCount;
        if (GameConfig.getInstance().playerCount == 4) GameConfig.getInstance().playerCount = 3;
        return super.getSession();
    }

    @Override
    public void onBackPressed() {
        handleBack();

    }
    /**
     * Builds every seat, score box, highlight bar and name label for the table.
     */
    @Override
    public void onSceneReady()
    {
        if (opponentType != null && opponentType.equals("Online")) return;
        players = new ArrayList<Seat>();
        float x = Dimensions.bottomX;
        float y = Dimensions.bottomY;
        // handLength is the width of a full horizontal hand: columnCount cards plus 10 between
        // each pair.
        final float handLength = TableLayout.columnCount * TableLayout.baseCardWidth + ((TableLayout.columnCount) - 1) * 10;

        // The local seat uses primary key 'y' at the bottom; layoutHand and moveCard tell it apart
        // from opponents ('o') by this key.
        Seat localSeat = new Seat('y', 'b', x, y);
        localSeat.setScoreSprite(new TextLabel(2, 2, scoreSprite, "0000", getVertexManager()));
        localSeat.getScoreSprite().setText("0");
        localSeat.setName(GameConfig.getInstance().youPronouns[GameConfig.getInstance().initialCardType - 1]);
        localSeat.setNameSprite(new TextLabel(0f, 0f, font, "", getVertexManager()));
        ColorSprite localHighlight = new ColorSprite(0f, 0f, 0f, 0f, getVertexManager());
        localHighlight.setColor(0f, 1f, 0f, 300f / 2f);
        // Centres the highlight bar on an 800-wide screen. With handLength at 185, xx is 307.5.
        float xx = 400f - handLength / 2;
        localHighlight.setPosition(xx, 240f + 233f);
        localHighlight.setWidth(handLength);
        localHighlight.setHeight(7);

        localHighlight.setVisible(false);
        getScene().getLayer(GameConstants.ZIDEK_ACTION).attach(localHighlight);
        localSeat.setNameLabel(localHighlight);

        // The local score box sits right of the hand area and against the bottom edge of a
        // 480-high screen.
        float scoreX = Dimensions.bottomX + TableLayout.baseCardWidth * 3 + ((TableLayout.columnCount) - 1) * 10 + 5f;
        float scoreY = 480 - Dimensions.scoreBoxHeight;
        ColorSprite localScoreBox = new ColorSprite(scoreX, scoreY, Dimensions.scoreBoxWidth, Dimensions.scoreBoxHeight, getVertexManager());
        localScoreBox.setColor(0f, 0f, 0f, 1f);
        localScoreBox.attach(localSeat.getScoreSprite());
        getScene().getLayer(GameConstants.ZIDEK_ACTION).attach(localScoreBox);
        localSeat.setScoreLabel(localScoreBox);
        players.add(localSeat);

        float nameX = 0;
        float nameY = 0;
        String name1 = "";
        String name2 = "";
        String name3 = "";

        // Three distinct opponent names are drawn by removing each pick from a copy of the list.
        // getNames must provide at least three entries; otherwise nextInt receives 0 and throws
        // IllegalArgumentException.
        List<String> names = new ArrayList<>( Arrays.asList(AdConfig.getInstance().getNames()));
        name1 = names.get(new Random().nextInt(names.size()));
        names.remove(name1);
        name2 = names.get(new Random().nextInt(names.size()));
        names.remove(name2);
        name3 = names.get(new Random().nextInt(names.size()));
        names.remove(name3);

        char side = 'b';
        // One opponent seat per configured player. Each branch sets the hand origin, the highlight
        // bar, the name position and rotation, the score box and the side key that layoutHand and
        // moveCard check.
        for (int i = 0; i < GameConfig.getInstance().playerCount; ++i) {
            ColorSprite highlight = new ColorSprite(0, 0, 0, 0, getVertexManager());
            highlight.setColor(0f, 1f, 0f, 300f / 2f);
            highlight.setVisible(false);
            final TextLabel nameLabel = new TextLabel(0f, 0f, font, "**************************", getVertexManager());
            String name = "";
            float rot = 0;
            // A single opponent always sits at the top and uses name1, whatever i is.
            if (GameConfig.getInstance().playerCount == 1) {
                x = Dimensions.topX;
                y = Dimensions.topY;
                highlight.setPosition(xx, 0);
                highlight.setWidth(handLength);
                highlight.setHeight(7);
                Logger.log("nameu", "nameu="+name1);
                nameLabel.setText(name1);
                nameX = 400f - nameLabel.getWidth() / 2f;
                nameY = y + 50;
                scoreX = x + TableLayout.baseCardWidth * 3 + ((TableLayout.columnCount) - 1) * 10 + 5f;
                scoreY = 0;
                side = 't';
                rot = 0;
                name = name1;
            } else if (i == 0) {
                x = Dimensions.rightX;
                y = Dimensions.rightY;
                // The right seat's bar is vertical, 7 wide and handLength high, centred on y =
                // 240.
                highlight.setPosition(780 + 13, 240f - handLength / 2f);
                highlight.setWidth(7f);
                highlight.setHeight(handLength);
                Logger.log("nameu", "nameu="+name1);
                nameLabel.setText(name1);
                // The name is rotated -90 degrees, so width and height swap roles when centring it
                // beside the vertical hand.
                nameX = x + (TableLayout.baseCardHeight - nameLabel.getHeight() * 2 - Dimensions.margin) / 2f - (nameLabel.getWidth() - nameLabel.getHeight()) / 2f;
                nameY = 240f - nameLabel.getWidth() / 2f - (nameLabel.getHeight() - nameLabel.getWidth()) / 2f;
                scoreX = 800 - Dimensions.scoreBoxWidth;
                scoreY = y - Dimensions.scoreBoxHeight - 5;
                rot = -90;
                side = 'r';
                name = name1;
            } else if (i == 1) {
                x = Dimensions.topX;
                y = Dimensions.topY;
                highlight.setPosition(xx, 0);
                highlight.setWidth(handLength);
                highlight.setHeight(7);
                Logger.log("nameu", "nameu="+name2);
                nameLabel.setText(name2);
                nameX = 400f - nameLabel.getWidth() / 2f;
                scoreX = x + TableLayout.baseCardWidth * 3 + ((TableLayout.columnCount) - 1) * 10 + 5f;
                side = 't';
                nameY = y + 50;
                scoreY = 0;
                rot = 0;
                name = name2;
            } else if (i == 2) {
                x = Dimensions.leftX;
                y = Dimensions.leftY;
                highlight.setPosition(0, 240f - handLength / 2f);
                highlight.setWidth(7f);
                highlight.setHeight(handLength);
                Logger.log("nameu", "nameu="+name3);
                nameLabel.setText(name3);
                nameX = (TableLayout.baseCardHeight - nameLabel.getHeight() - Dimensions.margin) / 2f - (nameLabel.getWidth() - nameLabel.getHeight()) / 2f;
                nameY = 240f - nameLabel.getWidth() / 2f - (nameLabel.getHeight() - nameLabel.getWidth()) / 2f;
                scoreX = 0;
                scoreY = y - Dimensions.scoreBoxHeight - 5;
                rot = 90;
                side = 'l';
                name = name3;
            } else {
                nameX = 0;
                nameY = 0;
            }

            getScene().getLayer(GameConstants.ZIDEK_ACTION).attach(highlight);

            // Opponents are appended after the local seat, so opponent i is at players index i +
            // 1.
            final Seat opponent = new Seat('o', side, x, y);
            opponent.setNameLabel(highlight);
            opponent.setName(name);
            opponent.setReady(false);
            opponent.setScoreSprite(new TextLabel(2, 2, scoreSprite, "0000", getVertexManager()));
            opponent.getScoreSprite().setText("0");
            players.add(opponent);

            nameLabel.setPosition(nameX, nameY);
            nameLabel.setColor(0.6f, 0.6f, 0.6f, 0.58f);
            nameLabel.setRotation(rot);
            opponent.setNameSprite(nameLabel);
            getScene().getLayer(GameConstants.ZIDEK_ACTION).attach(nameLabel);

            ColorSprite scoreBox = new ColorSprite(scoreX, scoreY, Dimensions.scoreBoxWidth, Dimensions.scoreBoxHeight, getVertexManager());
            scoreBox.setColor(0f, 0f, 0f, 1f);
            scoreBox.attach(opponent.getScoreSprite());
            getScene().getLayer(GameConstants.ZIDEK_ACTION).attach(scoreBox);
            opponent.setScoreLabel(scoreBox);
        }
    }

    /**
     * Marks the seat at startPlayer as active: its name turns green and its highlight bar is shown
     * with a quarter-second scale and fade-in. endTurn reverses this for every seat.
     */
    public void animateTurnMarker() {
        this.players.get(this.startPlayer).getNameSprite().setColor(0F, 1F, 0F, 0.8F);
        final Scene scene = this.players.get(this.startPlayer).getNameLabel();
        scene.setVisible(true);
        final Animation[] animations = new Animation[] {
                new ScaleAnimation(1.0F/4.0F), new FadeInAction(1.0F/4.0F)};
        final AnimationGroup animationGroup = new AnimationGroup(animations);
        scene.addModifier(new AnimationAction(animationGroup));

    }
}
