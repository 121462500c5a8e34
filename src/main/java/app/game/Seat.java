/*
 * A player's place at the table: a hand of cards, a name, score fields, a history of ints, two key
 * characters, a fixed screen position and label sprites. dealHand fills the hand from a deck under
 * the same size rule as Card.deal, but it does not shuffle and it reports whether it dealt.
 * Several getters repair or create their field on first access.
 */
package app.game;

import android.text.TextUtils;

import app.sprite.ColorSprite;
import game.layout.TableLayout;

import java.util.ArrayList;
import java.util.List;

import text.TextLabel;

public class Seat {

    /**
     * getHand returns this live list, so Card.deal and dealHand change it directly.
     */
    private final List<Card> hand = new ArrayList<>();
    private String name;
    private Card lastCard;
    private Integer lastScore;
    private int tapCount;
    private Integer score = 0;
    /**
     * Starts at 0 and serves as the initial value of bonus, penalty and score in the constructor.
     */
    private Integer scorePlus = 0;
    private Integer penalty;
    private Integer bonus;
    private Score scoreBox;
    /**
     * Raw list that receives ints boxed by addHistory.
     */
    private final List history;
    private int turn;
    private TextLabel scoreSprite;
    private ColorSprite scoreLabel;
    private TextLabel nameSprite;
    private ColorSprite nameLabel;
    private char primaryKey;
    private char secondaryKey;
    private float x;
    private float y;
    private List pile;

    private boolean ready;
    private boolean done;
    private boolean initialized;

    /**
     * The keys and position are set once here, since no setter changes them; lastScore and
     * tapCount start at 0, and scoreBox gets a fresh Score.
     */
    public Seat(final char primaryKey, final char secondaryKey, final float x, final float y) {
        super();
        this.lastScore = 0;
        this.scoreBox = new Score();
        this.tapCount = 0;
        this.history = new ArrayList();
        this.bonus = this.scorePlus;
        this.penalty = this.scorePlus;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.x = x;
        this.y = y;
        this.initialized = true;
        this.score = this.scorePlus;
    }

    public void setPenalty(final Integer penalty) {
        this.penalty = penalty;
    }

    public void setScoreSprite(final TextLabel scoreSprite) {
        this.scoreSprite = scoreSprite;
    }

    public void setScoreLabel(final ColorSprite scoreLabel) {
        this.scoreLabel = scoreLabel;
    }

    public void addHistory(final int i) {
        this.history.add(i);
    }

    /**
     * Takes cards from the front of the deck in order, without shuffling. With 3 columns and a
     * 7-card deck it returns false, leaves the hand empty and leaves the deck untouched.
     */
    public boolean dealHand(final List<Card> deck) {
        this.getHand().clear();
        if (deck != null && !deck.isEmpty() && deck.size() % TableLayout.columnCount.intValue() == 0) {
            for (int i = 0; i < TableLayout.columnCount.intValue(); ++i) {
                this.getHand().add(deck.get(0));
                deck.remove(deck.get(0));
            }
            return true;
        }
        return false;
    }

    public ColorSprite getNameLabel() {
        return this.nameLabel;
    }

    public char getSecondaryKey() {
        return this.secondaryKey;
    }

    public List<Card> getHand() {
        return this.hand;
    }

    public Card getLastCard() {
        return this.lastCard;
    }

    /**
     * Returns the name, never null and cut to at most 20 characters.
     */
    public String getName() {
        if (this.name == null) {
            this.name = "";
        }
        if (this.name.length() > 20) {
            // The cut is written back into the field, so the longer name is lost; a 25-character
            // name keeps its first 20 characters.
            this.name = TextUtils.substring(this.name, 0, 20);
        }
        return this.name;
    }

    public char getPrimaryKey() {
        return this.primaryKey;
    }

    public TextLabel getNameSprite() {
        return this.nameSprite;
    }

    public Integer getScore() {
        // Repairs a null left by setScore(null) to 0 and keeps that value.
        if (this.score == null) {
            this.score = 0;
        }
        return this.score;
    }

    public List getHistory() {
        return this.history;
    }

    public List getPile() {
        // The pile list is created on first access, and the same list is returned after that.
        if (this.pile == null) {
            this.pile = new ArrayList();
        }
        return this.pile;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public TextLabel getScoreSprite() {
        return this.scoreSprite;
    }

    public void resetTurn() {
        // Clears only tapCount; turn and done are left as they are.
        this.tapCount = 0;
    }

    public boolean isDone() {
        return this.done;
    }

    public void setNameLabel(final ColorSprite nameLabel) {
        this.nameLabel = nameLabel;
    }

    public void setReady(final boolean ready) {
        this.ready = ready;
    }

    public void setTurn(final int turn) {
        this.turn = turn;
    }

    public void setLastCard(final Card lastCard) {
        this.lastCard = lastCard;
    }

    public void setDone(final boolean done) {
        this.done = done;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNameSprite(final TextLabel nameSprite) {
        this.nameSprite = nameSprite;
    }

    public void setBonus(final Integer bonus) {
        this.bonus = bonus;
    }

    public void setScore(final Integer score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // Gives name, then a colon, then score; a fresh seat with no name gives ":0".
        return (this.getName() + ":" + this.getScore());
    }

}
