package com.nortaren.rondamakla.game.activity.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import game.GameConstants;
import animation.Animation;
import animation.MoveAction;
import app.game.Card;
import app.game.Seat;
import app.resource.cache.ResourceCache;
import cards.CardDeck;
import cards.CardImages;
import cards.Counter;
import entity.Scene;
import game.config.GameConfig;
import game.layout.TableLayout;
import game.session.GameSession;
import game.touch.TouchGroup;
import graphics.core.ImageSource;
import graphics.layer.Layer;
import graphics.layer.TiledLayer;
import graphics.texture.BitmapAtlas;
import graphics.texture.TextureFactory;
import ma.adendev.modules.R;
import selection.TurnPicker;
import services.ServiceLocator;
import sound.Sound;
import sprites.ImageSprite;
import table.Slot;
import targets.Target;
import text.Font;
import timers.Timer;
import ui.GameActivityBase;

/**
 * The card game itself, shared by the game screens: it loads the cards and the table, builds the
 * scene, the 40-card deck and the table slots, and keeps the rules. A played card takes the table
 * card of its rank together with the run of higher ranks that follows it (7 is followed by 10);
 * played on the card the previous seat has just put down, it scores 2 instead. Each captured card
 * counts one point. Once the deck is used up, a seat at the maximum score wins the game.
 */
public abstract class RondaMainActivityExt extends GameActivityBase {
    public static final int LAYER_COUNT = 10;
    public static final int CARD_WIDTH = 55;
    public static final int CARD_HEIGHT = 88;
    /** Seconds a card takes from the deck to its hand, and from the table to its taker. */
    public static final float DEAL_SECONDS = 0.3f;
    public static final float CAPTURE_SECONDS = 0.3f;

    protected String opponentType;
    protected String gameType;
    protected List<Seat> players = new ArrayList<>();
    protected List<Card> deck = new ArrayList<>();
    /** The dealing seat. */
    protected int turnIndex;
    /** The seat whose turn it is. */
    protected int startPlayer;
    protected TurnPicker rankingHelper;
    protected boolean gameEnded;
    protected boolean gameStarted;
    protected boolean turnLocked;
    protected boolean soundEnabled;
    protected boolean resumed;
    protected boolean isClient;
    protected boolean isServer;
    protected String remoteName;
    protected Dialog activeDialog;
    protected TouchGroup touchScene;

    protected TiledLayer bastosFace;
    protected TiledLayer orosFace;
    protected TiledLayer espadasFace;
    protected TiledLayer copasFace;
    protected Layer deckFrontRegion;
    protected Layer waitingRegion;
    protected ImageSprite deckSprite;
    protected ImageSprite deckHighlight;
    protected ImageSprite waitingSprite;
    /** Back sprites of the hidden hands: a row per opponent seat, a column per card. */
    protected ImageSprite[][] cardGrid;
    protected Font font;
    protected Font scoreSprite;
    protected Sound drawSound;

    private Layer deckRegion;
    private Layer backRegion;
    private Layer tableRegion;
    /** A seat reached the maximum score when the deck ran out. */
    protected boolean gameOver;

    public abstract void moveCard(Card card, float x1, float x2, float y1, float y2, Integer position, Slot previousSlot, Slot slot, Seat seat, float duration, boolean lifted, boolean locked);

    /** Called once the scene is built, before the game starts. */
    public void onSceneReady() {
    }

    /** Called when the turn passes to a seat other than the first. */
    protected void onTurnPassed() {
    }

    /** Starts the game once the scene is ready; a screen that waits for a partner overrides it. */
    protected void onGameStarted() {
        startNewGame(false);
    }

    /** Called when a game restarts on this side, to tell the other side. */
    protected void onOnlineStart() {
    }

    /** The answer to the quit dialog. */
    protected void onExitChoice(boolean finish) {
        exitToMenu();
    }

    @Override
    public GameSession getSession() {
        // The sound setting is read again each time the session is asked for, so a changed
        // preference takes effect.
        soundEnabled = GameConfig.getInstance().soundEnabled;
        return super.getSession();
    }

    /** Loads the card faces (ten tiles a suit, in rank order), the backs and the table. */
    @Override
    public void setCloseHandler(VoidCallback callback) {
        GameConfig config = GameConfig.getInstance();
        String cards = ResourceCache.resolutionFolder + "/";
        bastosFace = tiles(cards + GameConfig.clubImagePath);
        orosFace = tiles(cards + GameConfig.coinImagePath);
        espadasFace = tiles(cards + GameConfig.swordImagePath);
        copasFace = tiles(cards + GameConfig.cupImagePath);
        deckFrontRegion = texture(config.versoLastImage);
        deckRegion = texture(config.versoMoreImage);
        backRegion = texture(config.versoOneImage);
        tableRegion = texture(config.background);
        waitingRegion = texture("img/_bt_wait.png");
        font = new Font(22, Color.WHITE);
        scoreSprite = new Font(20, Color.WHITE);
        // Fired only after every texture and font is loaded.
        callback.trigger();
    }

    private Layer texture(String path) {
        // Each image gets its own 1024×1024 atlas, so each file must fit within that size.
        BitmapAtlas atlas = new BitmapAtlas(getTextureManager(), 1024, 1024, ImageSource.DEFAULT);
        Layer layer = TextureFactory.loadTexture(atlas, this, "Resources/" + path, 0, 0);
        atlas.load();
        return layer;
    }

    private TiledLayer tiles(String path) {
        BitmapAtlas atlas = new BitmapAtlas(getTextureManager(), 1024, 1024, ImageSource.DEFAULT);
        TiledLayer layer = TextureFactory.loadTiles(atlas, this, "Resources/" + path, 0, 0, 1, 10);
        atlas.load();
        return layer;
    }

    /** Builds the scene: layers 0 to 9, the table on layer 0; the deck layer stays hidden until a game starts. */
    @Override
    public void setListener(OnEventCallback callback) {
        touchScene = new TouchGroup();
        for (int i = 0; i < LAYER_COUNT; i++) {
            touchScene.attach(new Scene());
        }
        // The table image fills the whole scene on the bottom layer.
        touchScene.getLayer(GameConstants.NO_ACTION).attach(new ImageSprite(0, 0, SCENE_WIDTH, SCENE_HEIGHT, tableRegion, getVertexManager()));
        touchScene.getLayer(GameConstants.ZIDEK_BONUS_ACTION).setVisible(false);
        callback.accept(touchScene);
    }

    /** Builds the deck, its sprites and the hidden hands, then starts the game. */
    @Override
    public void attachCallbacks(TouchGroup scene, SimpleCallback callback) {
        deck = newDeck();
        deckSprite = new ImageSprite(0, 0, CARD_WIDTH, CARD_HEIGHT, deckRegion, getVertexManager());
        deckSprite.setVisible(false);
        scene.getLayer(GameConstants.ZIDEK_BONUS_ACTION).attach(deckSprite);
        // Three rows of backs, one per opponent seat, each as wide as a full hand.
        cardGrid = new ImageSprite[3][TableLayout.columnCount];
        for (ImageSprite[] row : cardGrid) {
            for (int i = 0; i < row.length; i++) {
                row[i] = new ImageSprite(0, 0, TableLayout.baseCardWidth, TableLayout.baseCardHeight, backRegion, getVertexManager());
                row[i].setVisible(false);
                // Drawn above the other sprites of the layer.
                row[i].setZIndex(10);
                scene.getLayer(GameConstants.DARBA_ACTION).attach(row[i]);
            }
        }
        CardDeck.clearSlots();
        onSceneReady();
        onGameStarted();
        callback.fire();
    }

    /** Four suits of ranks 1 to 7 and 10 to 12, shuffled; a card's name is its suit. */
    private static List<Card> newDeck() {
        List<Card> cards = new ArrayList<>();
        for (String suit : new String[]{CardImages.bastosSuit, CardImages.orosSuit, CardImages.espadasSuit, CardImages.copasSuit}) {
            // Ranks 1 to 7 and 10 to 12 give 10 ranks, so 4 suits make 40 cards.
            for (int rank = 1; rank <= 12; rank = nextRank(rank)) {
                cards.add(new Card(suit, rank));
            }
        }
        Collections.shuffle(cards);
        return cards;
    }

    /** The rank that follows in a run: 7 is followed by 10, and nothing follows 12. */
    private static int nextRank(int rank) {
        // nextRank(7) = 10 and nextRank(12) = 13; no card has rank 13, so loops stop there.
        return rank == 7 ? 10 : rank >= 12 ? 13 : rank + 1;
    }

    /** Clears the table and the hands and shuffles a new deck; scores start again after a finished game. */
    public void startNewGame(boolean switchStartingPlayer) {
        // The sprites are taken off before clearSlots, which drops the only references to the
        // table cards.
        for (Slot slot : CardDeck.getSlots()) {
            removeCard(slot.getCard());
        }
        CardDeck.clearSlots();
        for (Seat seat : players) {
            for (Card card : seat.getHand()) {
                removeCard(card);
            }
            seat.getHand().clear();
            seat.setLastCard(null);
            // Read before gameOver is reset below; scores are kept between decks of the same game.
            if (gameOver) {
                seat.getHistory().clear();
                seat.getPile().clear();
                updateScore(seat);
            }
        }
        for (ImageSprite[] row : cardGrid) {
            for (ImageSprite back : row) {
                back.setVisible(false);
            }
        }
        gameOver = false;
        gameEnded = false;
        deck = newDeck();
    }

    /** Deals a seat's hand: its cards move from the deck to their places; when every seat has its hand, the turn is given. */
    public void dealHand(String dealer, Seat seat, Counter counter) {
        for (Card card : seat.getHand()) {
            ImageSprite sprite = card.getFrontSprite();
            sprite.addModifier(new MoveAction(DEAL_SECONDS, sprite.getX(), card.getX(), sprite.getY(), card.getY()));
        }
        // The timer fires once, after the cards have arrived; it removes itself first so it cannot
        // fire again.
        touchScene.registerUpdateHandler(new Timer(DEAL_SECONDS, false, timer -> {
            touchScene.unregisterUpdateHandler(timer);
            counter.increment();
            // The turn is given only by the last seat to finish its deal.
            if (counter.getCounter().get() == players.size()) {
                giveTurn();
            }
        }));
    }

    private void giveTurn() {
        // Released even when the game has ended, so input is never left locked.
        turnLocked = false;
        if (gameEnded || players.isEmpty()) {
            return;
        }
        players.get(startPlayer).setDone(true);
        if (startPlayer != 0) {
            onTurnPassed();
        }
    }

    /** Adds to out the ranks on the table that follow rank in an unbroken run. */
    public void collectNextRanks(int rank, TreeSet<Integer> out) {
        // For example, a 5 with 6, 7 and 10 on the table but no 11 adds 6, 7 and 10; the run stops
        // at the first missing rank.
        for (int next = nextRank(rank); tableHolds(next); next = nextRank(next)) {
            out.add(next);
        }
    }

    private static boolean tableHolds(int rank) {
        for (Slot slot : CardDeck.getSlots()) {
            if (slot.getCard() != null && slot.getCard().getRank() == rank) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses where a played card goes. A table card of the same rank is captured: the card is
     * marked locked and goes to that slot, and if that table card is the one the previous seat has
     * just played, the card is also marked discarded (the bonus). Otherwise it goes to an empty slot.
     */
    public Slot dealCardToSlot(Card card, Seat seat) {
        // The previous seat; adding the size keeps the index non-negative: seat 0 of 2 gives (0 +
        // 2 − 1) % 2 = 1.
        Card last = players.get((players.indexOf(seat) + players.size() - 1) % players.size()).getLastCard();
        Slot target = null;
        for (Slot slot : CardDeck.getSlots()) {
            if (card.hasSameRank(slot.getCard())) {
                target = slot;
                break;
            }
        }
        card.setLocked(target != null);
        // The bonus needs the very card the previous seat put down, compared by identity.
        card.setDiscarded(target != null && last != null && target.getCard() == last);
        if (target != null) {
            // Only the matched table card goes to the pile here; the cards of the run go in
            // animateMatch.
            seat.getPile().add(target.getCard());
        } else {
            // With neither a match nor an empty slot among the ten, null is returned.
            for (Slot slot : CardDeck.getSlots()) {
                if (slot.getCard() == null) {
                    target = slot;
                    break;
                }
            }
        }
        // Recorded even on a capture, so the next seat can score the bonus on this card.
        seat.setLastCard(card);
        return target;
    }

    /** A played card has landed: it is shown at its normal size. */
    public void highlightCard(Card card, Slot slot, boolean lifted) {
        card.getFrontSprite().setScale(1f);
    }

    /** Takes a card's sprite off the table; a null card is ignored. */
    public void removeCard(Card card) {
        if (card == null || card.getFrontSprite() == null) {
            return;
        }
        card.getFrontSprite().detach();
        if (touchScene != null) {
            touchScene.unregisterTouchArea(card.getFrontSprite());
        }
    }

    /**
     * A capture: the run that follows the card's rank leaves the table with it, and all go to the
     * taker. The card itself is moved off the table through moveCard with no target slot, which
     * ends the turn.
     */
    public void animateMatch(Slot slot, Card card, Seat player, Integer position, boolean locked) {
        TreeSet<Integer> run = new TreeSet<>();
        collectNextRanks(card.getRank(), run);
        for (Slot other : CardDeck.getSlots()) {
            Card taken = other.getCard();
            // The played card itself is skipped; it goes to the pile after the loop.
            if (taken != null && taken != card && run.contains(taken.getRank())) {
                other.setCard(null);
                player.getPile().add(taken);
                ImageSprite sprite = taken.getFrontSprite();
                // Drawn above the table while it moves to the taker.
                sprite.setZIndex(20);
                // A card left on the table ignores updates; it must update again for its move to run.
                sprite.setIgnoreUpdate(false);
                sprite.addModifier(new MoveAction(CAPTURE_SECONDS, sprite.getX(), player.getX(), sprite.getY(), player.getY(), new Animation.AnimationListener() {
                    @Override
                    public void onStarted(Target target, Object item) {
                    }

                    @Override
                    public void onFinished(Target target, Object item) {
                        // The sprite leaves the scene only after its move has finished.
                        removeCard(taken);
                    }
                }));
            }
        }
        player.getPile().add(card);
        card.setLocked(false);
        ImageSprite sprite = card.getFrontSprite();
        moveCard(card, sprite.getX(), player.getX(), sprite.getY(), player.getY(), position, slot, null, player, CAPTURE_SECONDS, false, locked);
    }

    /** After the bonus, the played card is the last one on the table; the other seats' last cards are gone. */
    public void resetPlayers(Card card, Seat player) {
        for (Seat seat : players) {
            // Clearing the other seats means no other card can give the bonus.
            seat.setLastCard(seat == player ? card : null);
        }
    }

    /** A seat's score: its bonus points and one point for each card it has captured. */
    public void updateScore(Seat seat) {
        int score = seat.getPile().size();
        // History holds Integer bonus points; anything else there makes this cast throw.
        for (Object points : seat.getHistory()) {
            // For example, 12 captured cards and bonuses of 2 and 2 give 16.
            score += (Integer) points;
        }
        seat.setScore(score);
        if (seat.getScoreSprite() != null) {
            seat.getScoreSprite().setText(String.valueOf(score));
        }
    }

    /**
     * The deck is used up. If a seat has reached the maximum score the game is over, otherwise a
     * new deck is dealt and the scores go on.
     */
    public void endGame() {
        gameEnded = true;
        stopSounds();
        Seat best = null;
        StringBuilder scores = new StringBuilder();
        for (Seat seat : players) {
            // Scores are refreshed first, so the best seat is picked on current scores.
            updateScore(seat);
            scores.append(seat.getName()).append(": ").append(seat.getScore()).append('\n');
            // Only a strictly higher score replaces the leader, so on a tie the earlier seat stays
            // best.
            if (best == null || seat.getScore() > best.getScore()) {
                best = seat;
            }
        }
        gameOver = best != null && best.getScore() >= GameConfig.getInstance().maxScore;
        // initialCardType starts at 1, so it is lowered by one to index the label arrays.
        int language = GameConfig.getInstance().initialCardType - 1;
        String title = !gameOver ? GameConfig.getInstance().scoreLabels[language] + GameConfig.getInstance().maxScore
                : best == rankingHelper.pick(players) ? GameConfig.getInstance().winMessages[language]
                : GameConfig.getInstance().loseMessages[language];
        // Taken now, so the dialog answer uses the roles in force when the deck ran out.
        boolean twoPhones = isServer || isClient;
        activeDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(scores.toString().trim()).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // On two phones the dialog leads back to the menu; alone it deals on.
                    if (twoPhones) {
                        exitToMenu();
                    } else {
                        restartGame(true);
                    }
                }).show();
    }

    /** Starts the next game, or the next deck; this side tells the other side first when it is the one restarting. */
    protected void restartGame(boolean isServerCall) {
        if (isServerCall) {
            // The other side is told before this side resets, so both start the new deck together.
            onOnlineStart();
        }
        startNewGame(true);
    }

    public void stopSounds() {
        if (drawSound != null) {
            drawSound.stop();
        }
    }

    public void showQuitDialog() {
        activeDialog = new AlertDialog.Builder(this).setMessage(R.string.msg_confirm_close_form)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onExitChoice(true))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /** Back to the menu. */
    public void exitToMenu() {
        stopSounds();
        finish();
    }

    public void showToast(String message, int duration) {
        runOnUiThread(() -> Toast.makeText(this, message, duration).show());
    }

    public void reportError(Activity activity, Exception e, String where) {
        Log.e(activity.getClass().getSimpleName(), where, e);
        // Each report is keyed with the place it came from, so reports can be told apart.
        ServiceLocator.getSessionStore().reportWithKey(e, "where", where);
    }
}
