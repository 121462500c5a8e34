package table;

import app.game.Card;

/**
 * A place on the table that holds at most one card.
 */
public class Slot {
    private final float x;
    private final float y;
    /**
     * Null while the slot is empty; setCard(null) empties it again.
     */
    private Card card;

    public Slot(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Card getCard() {
        return card;
    }

    /**
     * Replaces any card already there without checking.
     */
    public void setCard(Card card) {
        this.card = card;
    }
}
