/*
 * Runs the online two-device round: the host deals, the joining device rebuilds the same deal from
 * text, and both sides animate and score played cards. On the host, dispatchCardsServer takes the
 * leftover table cards (pickCardsFromDeck, assignCard), deals each seat from the deck and writes
 * every hand as name_rank; entries into a GameMessage, then startRound builds the hand sprites.
 * The joiner rebuilds this through setRestCards and onCardsDealt. Tapping a card, or a remote move
 * arriving through applyRemoteMove, goes to playCard and moveCard, whose CardTouchHandler settles
 * the table and passes the turn. The shared state is deck, players, startPlayer and the deck
 * position in savedX/savedY, which updateHighlight must set before cards are dealt from it.
 */
package com.nortaren.rondamakla.game.activity.ext;

import android.app.Dialog;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import animation.Animation;
import animation.FadeInAction;
import animation.FadeOutAction;
import animation.LoopAction;
import animation.MoveAction;
import animation.RotateAction;
import animation.SequenceAction;
import cards.CardDeck;
import cards.CardImages;
import cards.Counter;
import game.config.GameConfig;
import entity.Event;
import entity.Scene;
import input.TouchEvent;
import game.layout.TableLayout;
import logging.Logger;
import app.game.Card;
import app.game.Seat;
import targets.Target;
import game.GameConstants;
import game.GameMessage;
import sprites.ImageSprite;
import sprites.TouchButton;
import table.Slot;
import graphics.layer.TiledLayer;
import timers.Timer;
import timers.TimerListener;

public abstract class RondaMainMPActivityExt extends RondaMainActivityExt implements TableLayout {
    /**
     * Deck sprite position copied by updateHighlight; dealCardsToPlayer starts new card sprites
     * here, so they appear to leave the deck. If deckSprite is null they keep their previous
     * values.
     */
    private float savedX;
    private float savedY;

    protected Dialog dialog;
    protected String matchId = null;

    public RondaMainMPActivityExt() {
        opponentType = "Online";
    }

    /**
     * Puts the deck beside the seat at turnIndex. Bottom seat: y 387; top seat: y 5; sideways
     * seats: x 723.5 (index 1) or 21.5 (index 3), turned -90 degrees. Nothing is done when the
     * deck is empty.
     */
    private void updateHighlight() {
        if (deck.isEmpty()) {
            return;
        }
        Scene ks = this.deckSprite;

        float posX = (players.get(turnIndex).getX() - CARD_WIDTH - 5);
        float posY = 5;
        float rotation = 0;
        // With a configured playerCount of 1, only the y changes: index 1 stays at the top and any
        // other index moves to the bottom.
        if (GameConfig.getInstance().playerCount == 1) {
            if (turnIndex == 1) {
                posX = ((players.get(turnIndex).getX() - CARD_WIDTH) - 5);
            } else {
                posY = 387;
            }
        } else if (turnIndex == 1) {
            posX = 723.5f;
            // Places the deck just past the end of a sideways seat's vertical column of three card
            // widths plus its gaps.
            posY = (players.get(turnIndex).getY() + baseCardWidth * 3 + (columnCount - 1) * 10) + 16.5f;
            rotation = -90f;
        } else if (turnIndex == 2) {
            posX = ((players.get(turnIndex).getX()) - CARD_WIDTH - 5);
            posY = 5;
        } else if (turnIndex == 3) {
            posX = 21.5f;
            posY = (players.get(turnIndex).getY() + baseCardWidth * 3 + (columnCount - 1) * 10) + 16.5f;
            rotation = -90f;
        } else {
            posY = 387;
        }
        // Equality means exactly one more deal for every seat is left, for example 4 columns and 2
        // seats with 8 cards remaining. deckHighlight is created once and then shown again on
        // later calls.
        if (deck.size() == columnCount * players.size()) {
            if (deckHighlight == null) {
                deckHighlight = new ImageSprite(
                        posX,
                        posY,
                        CARD_WIDTH,
                        CARD_HEIGHT,
                        deckFrontRegion,
                        getVertexManager());
                deckHighlight.setZIndex(0);
                getScene().getLayer(GameConstants.ZIDEK_BONUS_ACTION).attach(deckHighlight);
            }
            deckHighlight.setVisible(true);
        } else if (!deck.isEmpty() && ks != null) {
            ks.setVisible(true);
        }
        if (ks == null) return;
        ks.setX(posX);
        ks.setY(posY);
        ks.setRotation(rotation);

        // Read back after the set so dealCardsToPlayer uses the same coordinates the deck sprite
        // holds.
        savedX = ks.getX();
        savedY = ks.getY();
    }


    /**
     * Builds the sprites for one seat's hand. SListCount[0] is a row cursor into cardGrid that is
     * shared across seats, and playerCount is the seat's position in players, which is what canAct
     * receives.
     */
    private synchronized void dealCardsToPlayer(Seat bp, int[] SListCount, int playerCount) {
        if (isFinishing()) return;
        Integer mindCardsIndex;
        bp.setBonus(0);
        bp.setPenalty(0);

        boolean meldPlayACard = false;
        // Cards sit left to right, each one step of baseCardWidth + 10 from the seat origin.
        for (int i = 0; i < bp.getHand().size(); i++) {
            Card hand = bp.getHand().get(i);

            // tile index of the card face: ranks 10-12 follow rank 7
            mindCardsIndex = hand.getRank() - 1;
            // Ranks 1 to 7 map to frames 0 to 6, and 10, 11, 12 map to 7, 8, 9. For example, rank
            // 11 gives frame 8.
            if (hand.getRank() > 7) {
                mindCardsIndex = hand.getRank() - 1;
                switch (hand.getRank()) {
                    case 10:
                        mindCardsIndex = 7;
                        break;
                    case 11:
                        mindCardsIndex = 8;
                        break;
                    case 12:
                        mindCardsIndex = 9;
                        break;
                }
            }

            TiledLayer ct = null;
            // The suit sheet is chosen by the name prefix. If no prefix matches, cardType stays
            // null.
            if (hand.getName().startsWith(CardImages.bastosSuit)) {
                ct = bastosFace;

            } else if (hand.getName().startsWith(CardImages.orosSuit)) {
                ct = orosFace;

            } else if (hand.getName().startsWith(CardImages.espadasSuit)) {
                ct = espadasFace;

            } else if (hand.getName().startsWith(CardImages.copasSuit)) {
                ct = copasFace;
            }
            final TiledLayer cardType = ct;
            final float x = bp.getX() + ((baseCardWidth + 10) * i);
            final float y = bp.getY();

            hand.setX(x);
            hand.setY(y);
            // When canAct is false, the card is shown from a cardGrid sprite that starts at the
            // deck. Its face is kept hidden as the shadow sprite, and moveCard reveals it when the
            // card is played.
            if (!rankingHelper.canAct(playerCount, bp)) {
                final TouchButton highlight = new TouchButton(x, y, baseCardWidth, baseCardHeight, cardType, getVertexManager());
                highlight.setCullingEnabled(true);
                highlight.setFrame(mindCardsIndex);
                highlight.setVisible(false);
                highlight.setZIndex(10);
                getScene().getLayer(GameConstants.DARBA_ACTION).attach(highlight);

                meldPlayACard = true;
                hand.setShadowSprite(highlight);

                // Every card of this seat uses the same cardGrid row, and the row advances only
                // after the loop. So each such seat gets its own row.
                cardGrid[SListCount[0]][i].setX(savedX);
                cardGrid[SListCount[0]][i].setY(savedY);

                cardGrid[SListCount[0]][i].setVisible(true);

                hand.setBackSprite(cardGrid[SListCount[0]][i]);
                hand.setFrontSprite(cardGrid[SListCount[0]][i]);
                // Side seats ('r' or 'l') stack cards downward instead and turn both the face and
                // the grid sprite 90 degrees.
                if (bp.getSecondaryKey() == 'r' || bp.getSecondaryKey() == 'l') {
                    final float xn = bp.getX();
                    final float yn = bp.getY() + ((baseCardWidth + 10) * i);

                    hand.setX(xn);
                    hand.setY(yn);

                    highlight.setPosition(xn, yn);

                    highlight.setRotation(90f);
                    cardGrid[SListCount[0]][i].setRotation(90f);
                }
            } else {
                // The face sprite is touchable. A press counts only while the seat is marked done
                // and the turn is not locked.
                final TouchButton frontCard_faceDown = new TouchButton(savedX, savedY, baseCardWidth, baseCardHeight, cardType, getVertexManager()) {
                    @Override
                    public boolean onAreaTouched(TouchEvent touchEvent, float localX, float localY) {
                        if (touchEvent.isActionDown()) {
                            if (!bp.isDone()) return false;
                            if (turnLocked) return false;
                            // Clearing done first stops a second press from playing another card
                            // before the turn moves on.
                            bp.setDone(false);
                            hand.setVisible(true);
                            GameMessage message = new GameMessage();
                            message.fileName = hand.getName();
                            message.code = hand.getRank();
                            // Type 3 sends the played card's name and rank so the other device can
                            // find it in applyRemoteMove. The card is then played here with locked
                            // false.
                            message.type = 3;
                            RondaMainMPActivityExt.this.rankingHelper.onEvent(message);
                            playCard(bp, hand, true, false);
                            return true;
                        }
                        return false;
                    }
                };
                getScene().registerTouchArea(frontCard_faceDown);

                frontCard_faceDown.setFrame(mindCardsIndex);

                frontCard_faceDown.setCullingEnabled(true);
                frontCard_faceDown.setZIndex(10);
                getScene().getLayer(GameConstants.DARBA_ACTION).attach(frontCard_faceDown);
                hand.setFrontSprite(frontCard_faceDown);
            }
        }
        // The row cursor moves once per seat that used cardGrid, not once per card.
        if (meldPlayACard) {
            SListCount[0]++;
        }
    }

    @Override
    public synchronized void moveCard(final Card card, float x1, float x2, float y1, float y2, final Integer i, final Slot fs, final Slot ts, final Seat player, float capTimer, final boolean sound, final boolean locked) {
        if (isFinishing()) return;
        final MoveAction mover = new MoveAction(capTimer, x1, x2, y1, y2, new CardTouchHandler(card, i, fs, ts, player, sound, locked));
        // When sound is set and the seat's primary key is not 'y', the back is hidden and the
        // stored shadow face is shown instead. A side seat's card turns from 90 to 0 degrees
        // during the move.
        if (sound && player.getPrimaryKey() != 'y') {
            card.getBackSprite().setVisible(false);
            card.setFrontSprite(card.getShadowSprite());
            card.getFrontSprite().setVisible(true);
            if (player.getSecondaryKey() == 'r' || player.getSecondaryKey() == 'l') {
                RotateAction rot = new RotateAction(capTimer, 90f, 0f);
                card.getFrontSprite().addModifier(rot);
            }
        }
        // z 15 keeps the moving card above the resting hand cards at z 10, and sortChildren
        // applies the new order.
        card.getFrontSprite().setZIndex(15);
        card.getFrontSprite().addModifier(mover);
        getScene().getLayer(GameConstants.DARBA_ACTION).sortChildren();
    }

    @Override
    protected void onGameStarted() {

    }

    /**
     * Dims every seat's name and hides its label, then colours the startPlayer seat green. That
     * seat's label blinks in an endless loop of a 0.25 s fade out and a 0.25 s fade in.
     * onCardReleased clears these loops before the next call adds another.
     */
    protected void highlightActivePlayer() {
        for (Seat bp : players) {
            bp.getNameLabel().setVisible(false);
            bp.getNameSprite().setColor(.6f, .6f, .6f, .58f);
        }
        players.get(startPlayer).getNameSprite().setColor(0, 1, 0, .8f);
        final Scene label = players.get(startPlayer).getNameLabel();
        label.setVisible(true);
        Animation[] seq = new Animation[]{
                new FadeOutAction(.25f),
                new FadeInAction(.25f)
        };
        SequenceAction rep = new SequenceAction(seq);
        final LoopAction alpha = new LoopAction(rep);
        label.addModifier(alpha);
    }

    /**
     * Lays a table card face up on slot, using the same frame mapping as the hand. The sprite is
     * not registered for touch and sits at z 0. The card is marked wild and stored in the slot.
     */
    protected void assignCard(Card card, Slot slot) {
        TiledLayer ks = null;
        Integer mindCardIndex = card.getRank() - 1;
        if (card.getRank() > 7) {
            mindCardIndex = card.getRank() - 1;
            switch (card.getRank()) {
                case 10:
                    mindCardIndex = 7;
                    break;
                case 11:
                    mindCardIndex = 8;
                    break;
                case 12:
                    mindCardIndex = 9;
                    break;
            }
        }
        if (card.getName().startsWith(CardImages.bastosSuit)) {
            ks = bastosFace;
        } else if (card.getName().startsWith(CardImages.orosSuit)) {
            ks = orosFace;
        } else if (card.getName().startsWith(CardImages.espadasSuit)) {
            ks = espadasFace;
        } else if (card.getName().startsWith(CardImages.copasSuit)) {
            ks = copasFace;
        }
        final TouchButton frontCard_faceDown = new TouchButton(slot.getX(), slot.getY(), baseCardWidth, baseCardHeight, ks, getVertexManager());
        frontCard_faceDown.setFrame(mindCardIndex);
        frontCard_faceDown.setCullingEnabled(true);
        frontCard_faceDown.setZIndex(0);
        getScene().getLayer(GameConstants.DARBA_ACTION).attach(frontCard_faceDown);
        card.setFrontSprite(frontCard_faceDown);
        card.setWild(Boolean.TRUE);
        slot.setCard(card);
    }

    protected void broadcastCards() {
        final GameMessage message = new GameMessage();

        message.type = 0;
        // isFirstMoveForServer carries the inverse of soundEnabled.
        message.isFirstMoveForServer = !soundEnabled;

        // Fills restCards and dCards and starts the round locally. Its false result on an empty
        // deck is not checked here, so the type 0 message is still sent.
        dispatchCardsServer(message, true);

        rankingHelper.onEvent(message);

        Logger.log("ConnectThread", " broadcastcards 1 ");
    }

    /**
     * Returns the cards placed face up on the table; the list is empty when the activity is
     * finishing or nothing is left over.
     */
    protected List pickCardsFromDeck() {
        List<Card> cardsOnTable = new ArrayList<>();
        if (isFinishing()) return cardsOnTable;
        // cards left over after dealing evenly go to the table
        final int dealTimesSize = (40 / (2 * columnCount)) * (2 * columnCount);
        final int dealt = (40 - dealTimesSize);
        if (dealt > 0) {
            final List<Slot> allCardPositions = Arrays.asList(CardDeck.getSlots());
            // The shuffle gives the leftover cards random slot positions.
            Collections.shuffle(allCardPositions);
            for (int i = 0; i < dealt; i++) {

                Card zc = deck.get(0);
                boolean filling = true;
                int count = 0;
                // skip deck cards whose rank already lies on the table
                while (filling && i > 0) {
                    filling = false;
                    for (Slot place : allCardPositions) {
                        if (place.getCard() != null && place.getCard().getRank() != 0) {
                            if (place.getCard().getRank() == zc.getRank()) {
                                count++;
                                filling = true;
                                break;
                            }
                        }
                    }
                    if (filling) {
                        zc = deck.get(count);
                    }
                }
                assignCard(zc, allCardPositions.get(i));
                cardsOnTable.add(zc);

                // Removing the chosen card keeps it out of the following Card.deal calls.
                deck.remove(zc);
            }
        }
        return cardsOnTable;
    }

    /**
     * Finds the seat whose hand holds a card with the message's name and rank, then plays it with
     * locked true. If no hand matches, the message is ignored.
     */
    public void applyRemoteMove(GameMessage message) {
        Card hand_ = null;
        Seat bp = null;
        for (Seat seat : players) {
            boolean killed = false;
            for (Card k : seat.getHand()) {
                if (k.getName().equals(message.fileName) && k.getRank() == message.code) {
                    hand_ = k;
                    killed = true;
                    break;
                }
            }
            if (killed) {
                bp = seat;
                break;
            }
        }
        if (hand_ != null && bp != null) {
            playCard(bp, hand_, true, true);
        }
    }

    public synchronized void playCard(Seat seat, Card card, boolean killSomething, boolean locked) {
        // dealCardToSlot picks the destination. The card flies there in 0.2 s from no source slot,
        // with index 0.
        final Slot ts = dealCardToSlot(card, seat);
        moveCard(card, card.getX(), ts.getX(), card.getY(), ts.getY(), 0, null, ts, seat, .2f, killSomething, locked);
    }

    protected synchronized void startRound(String cardDealer) {
        // Blocks card presses, which check turnLocked, while the new hands are being built.
        turnLocked = true;
        if (deckSprite != null) {
            deckSprite.setVisible(false);
        }
        if (deckHighlight != null) {
            deckHighlight.setVisible(false);
        }
        // Must run before the seats are dealt so that savedX/savedY hold the current deck
        // position.
        updateHighlight();
        int playerSize = 0;
        // One Counter is shared by every dealHand call of this round.
        final Counter ss = new Counter();
        // Held in a one-element array so dealCardsToPlayer can advance it across seats; it picks
        // the row of cardGrid used by each seat for which canAct is false.
        int[] SListCount = new int[]{0};
        for (final Seat bp : players) {
            bp.setLastCard(null);
            bp.setDone(false);
            dealCardsToPlayer(bp, SListCount, playerSize);
            dealHand(cardDealer, bp, ss);
            playerSize += 1;
        }
    }

    /**
     * Host deal. It returns false and deals nothing when the deck is empty. Otherwise it deals
     * each seat, writes the hands into message, and starts the round.
     */
    protected boolean dispatchCardsServer(final GameMessage message, boolean updateCards) {
        Logger.log("MatchMaker.Matcher.XXX", " onDispatchCardsServer ");
        if (deck.isEmpty()) {
            // Fires once after 1 s, because it unregisters itself. It sends a type 2 message and
            // ends the game.
            Timer t = new Timer(1f, true, new TimerListener() {
                @Override
                public void onTimePassed(Timer pTimerHandler) {
                    touchScene.unregisterUpdateHandler(pTimerHandler);
                    GameMessage message = new GameMessage();
                    message.type = 2;
                    rankingHelper.onEvent(message);
                    endGame();
                }
            });

            touchScene.registerUpdateHandler(t);

            return false;
        }
        if (updateCards) {
            final List<Card> containerDCard = pickCardsFromDeck();
            // Each card is written as name_rank followed by ';', the format setRestCards
            // parses back.
            final StringBuilder rCards = new StringBuilder("");
            if (containerDCard != null && !containerDCard.isEmpty()) {
                for (Card card : containerDCard) {
                    // For example, a card named N with rank 5 adds "N_5;".
                    rCards.append(card.getName()).append("_").append(card.getRank()).append(";");
                }
            }
            message.restCards = rCards.toString();
        }

        final List<String> lDCards = new ArrayList<>();
        for (Seat bp : players) {
            // lDCards keeps seat order, so entry i is the hand of players[i]. onCardsDealt relies
            // on this.
            Card.deal(bp, deck);
            final List<Card> listCard = bp.getHand();

            final StringBuilder dCards = new StringBuilder();
            for (Card card : listCard) {
                dCards.append(card.getName()).append("_").append(card.getRank()).append(";");
            }
            lDCards.add(dCards.toString());
        }

        message.dCards = lDCards;

        Logger.log("rondaJSON", "lDCards=" + lDCards);

        startRound("SERVER");
        return true;
    }

    /**
     * Joiner side of the table cards. It reads each name_rank entry, ignoring any text after a
     * '.'. Slot positions come from this device's own shuffle. Null or blank input does nothing.
     */
    public void setRestCards(String dCards) {
        if (dCards == null || dCards.trim().equals("")) return;
        final List<Slot> allCardPositions = Arrays.asList(CardDeck.getSlots());
        Collections.shuffle(allCardPositions);

        // split drops the empty piece after the last ';', so "A_1;B_2;" yields two entries.
        String[] savedCards = dCards.split(";");

        int ctr = 0;
        for (String savedCard : savedCards) {

            String name = savedCard.split("\\.")[0].split("_")[0];
            Integer rank = Integer.valueOf(savedCard.split("\\.")[0].split("_")[1]);

            Card card = new Card(name, rank);

            // A new Card object is placed on the table, and the matching deck card is then
            // removed. The break right after the removal ends the for-each before it goes on over
            // the changed list.
            assignCard(card, allCardPositions.get(ctr));

            for (Card c : deck) {
                if (c.getName().equals(name) && c.getRank() == rank) {
                    deck.remove(c);
                    break;
                }
            }
            ctr++;
        }
    }

    @Override
    protected void onOnlineStart() {
        GameMessage message = new GameMessage();
        // Type 5 reports the online start.
        message.type = 5;
        rankingHelper.onEvent(message);
    }

    @Override
    public void onSceneReady() {
        super.onSceneReady();
    }

    /**
     * Deals again only when every seat's hand is null or empty. The type 1 message carries no
     * table cards, and it is not sent when the deck is empty, because dispatchCardsServer has then
     * already scheduled the end of the game.
     */
    public void dispatchIfNoCards() {
        for (Seat bp : players) {
            if (bp.getHand() != null && !bp.getHand().isEmpty()) {
                return;
            }
        }
        GameMessage message = new GameMessage();
        message.type = 1;
        if (!dispatchCardsServer(message, false)) return;
        rankingHelper.onEvent(message);
    }

    /**
     * The host's deal, on the joining phone: each seat takes its name_rank; cards from the deck, in
     * the host's seat order, and the round is dealt from them. A later deal waits, as the host did,
     * until the last card played has landed here: every hand is empty and a seat has its turn.
     */
    public void onCardsDealt(String serverCards, String clientCards, boolean firstDeal) {
        boolean landed = false;
        for (Seat bp : players) {
            // landed becomes true if any seat is done, and then stays true only if every hand is
            // also empty.
            landed |= bp.isDone();
        }
        for (Seat bp : players) {
            landed &= bp.getHand().isEmpty();
        }
        if (!firstDeal && !landed) {
            // Polls every 0.05 s through a one-shot timer until the last card has landed.
            touchScene.registerUpdateHandler(new Timer(.05f, false, timer -> {
                touchScene.unregisterUpdateHandler(timer);
                onCardsDealt(serverCards, clientCards, false);
            }));
            return;
        }
        // Only the first two seats receive hands, host first.
        String[] seatCards = {serverCards, clientCards};
        for (int i = 0; i < players.size() && i < seatCards.length; i++) {
            List<Card> hand = players.get(i).getHand();
            // The hand is cleared and refilled from deck cards whose name_rank equals an entry. An
            // entry with no match is skipped, and a null string leaves the hand empty.
            hand.clear();
            for (String savedCard : seatCards[i] == null ? new String[0] : seatCards[i].split(";")) {
                for (Card c : deck) {
                    if (savedCard.equals(c.getName() + "_" + c.getRank())) {
                        hand.add(c);
                        deck.remove(c);
                        break;
                    }
                }
            }
        }
        startRound("CLIENT");
    }

    public void onGameOver() {
        endGame();
    }

    public void onReset() {
        restartGame(false);
    }

    protected void handleBroadcast(GameMessage message) {
        applyRemoteMove(message);
    }

    protected void handleDisconnect() {
        // Shows a not-connected notice and returns to the menu.
        showToast(getString(com.nortaren.bluetooth.R.string.not_connected), Toast.LENGTH_SHORT);
        exitToMenu();
    }

    protected void handleRemoteMessage(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    protected void refreshTurn() {
        highlightActivePlayer();
    }

    /**
     * Listener for the move built in moveCard. Its start hides the turn markers and its finish
     * settles the table. shouldRevert holds the killSomething flag and wasDragged holds the locked
     * flag.
     */
    private final class CardTouchHandler implements Animation.AnimationListener {
        private boolean shouldRevert;
        private Slot targetSlot, previousSlot;
        private Integer slot;
        private Seat player;
        private Card card;
        private boolean wasDragged;

        @Override
        public void onFinished(Target pSource, Object pData) {
            // pData is cast to Event, so the animation must deliver an Event or null.
            onCardDropped(pSource, (Event) pData);
        }

        @Override
        public void onStarted(Target pSource, Object pData) {
            onCardReleased(pSource, (Event) pData);
        }

        private CardTouchHandler(Card card, final Integer pri, Slot fs, Slot ts, Seat player, boolean killSomething, boolean state) {
            this.card = card;
            this.slot = pri;
            this.previousSlot = fs;
            this.targetSlot = ts;
            this.player = player;
            this.shouldRevert = killSomething;
            this.wasDragged = state;
        }

        /**
         * Passes the turn and marks the new startPlayer done, which lets that seat press a card.
         * If every hand is empty, the host deals again. Exceptions are printed, not rethrown.
         */
        private void endTurn() {
            try {
                advanceTurnIndex();

                players.get(startPlayer).setDone(true);
                if (!gameEnded) {
                    highlightActivePlayer();
                }
                // While any hand still holds cards the round goes on; once all are empty, the host
                // dispatches a new deal.
                for (Seat bp : players) {
                    if (bp.getHand() != null && !bp.getHand().isEmpty()) {
                        return;
                    }
                }
                if (isServer) {
                    dispatchIfNoCards();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Wraps around the seats, for example with 2 seats, 1 goes to 2 and then to 0. When
         * wasDragged is set and canAct accepts the next seat, that seat is marked done here as
         * well.
         */
        private void advanceTurnIndex() {
            startPlayer++;
            if (startPlayer >= players.size()) {
                startPlayer = 0;
            }

            if (wasDragged && rankingHelper.canAct(startPlayer, players.get(startPlayer))) {
                players.get(startPlayer).setDone(true);
            }
        }

        public void onCardDropped(Target pSource, Event pData) {
            if (isFinishing()) return;
            // z 14 puts the landed card below cards that are still moving, at 15.
            card.getFrontSprite().setZIndex(14);

            if (shouldRevert) {
                highlightCard(card, targetSlot, shouldRevert);
            }

            // With no target the card is removed. Otherwise whatever card held the target slot is
            // removed and this card takes its place.
            if (targetSlot == null) {
                removeCard(card);
            } else {
                removeCard(targetSlot.getCard());
                targetSlot.setCard(card);
            }

            if (previousSlot != null) {
                previousSlot.setCard(null);
            }

            if (!gameEnded) {
                // A locked card that is not discarded goes to animateMatch, and every seat's last
                // card is cleared. That branch does not end the turn here.
                if (card.isLocked() && !card.isDiscarded()) {
                    animateMatch(targetSlot, card, player, slot, wasDragged);
                    for (final Seat bp : players) {
                        bp.setLastCard(null);
                    }
                } else {
                    if (card.isDiscarded()) {
                        // A discarded card is raised to z 30, the seats are reset around it, and
                        // history entry 2 is added for the player.
                        card.getFrontSprite().setZIndex(30);

                        resetPlayers(card, player);

                        player.addHistory(2);
                    } else {
                        card.getFrontSprite().setZIndex(0);
                    }
                    updateScore(player);
                    endTurn();
                    // The landed card stops updating and no longer takes touches, so a table card
                    // cannot be played again.
                    card.getFrontSprite().setIgnoreUpdate(true);
                    getScene().unregisterTouchArea(card.getFrontSprite());
                }
            } else {
                removeCard(targetSlot.getCard());
            }
        }

        /**
         * Runs as the move starts. It clears every seat's blink loop and handlers, dims the names,
         * and marks each seat not done, so no card can be pressed while this one is moving.
         */
        public void onCardReleased(Target pSource, Event pData) {
            if (isFinishing()) return;

            for (Seat bp : players) {
                bp.getNameLabel().setVisible(false);
                bp.getNameLabel().clearModifiers();
                bp.getNameLabel().clearUpdateHandlers();
                bp.getNameSprite().setColor(.6f, .6f, .6f, .58f);
                bp.setDone(false);
            }
            if (!gameEnded) {
                if (shouldRevert) {
                    // With shouldRevert set, the card leaves the player's hand and is drawn 1.3
                    // times larger.
                    player.getHand().remove(card);
                    card.getFrontSprite().setScale(1.3f);
                }
            }

            if (targetSlot == null) {
                stopSounds();
            } else if (shouldRevert && GameConfig.getInstance().soundEnabled) {
                stopSounds();
                if (drawSound != null && drawSound.isLoaded()) {
                    drawSound.setVolume(0.3f);
                    drawSound.play();
                }
            }
        }
    }
}
