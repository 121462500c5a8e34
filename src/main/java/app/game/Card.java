/*
 * A playing card that holds a name, a rank, front, back and shadow sprites, an optional position
 * and state flags. The static deal method empties a seat's hand, shuffles the shared deck and
 * moves one row of cards from the deck into that hand. Rank equality is the only comparison
 * defined here.
 */
package app.game;

import game.layout.TableLayout;

import java.util.Collections;
import java.util.List;

import sprites.ImageSprite;

public class Card {
    private String name;
    private int rank;
    private ImageSprite shadowSprite;
    private ImageSprite frontSprite;
    private ImageSprite backSprite;
    /**
     * faceDown and wild are boxed and stay null until their setters are called.
     */
    private Boolean faceDown;
    private Boolean wild;
    private boolean visible;
    /**
     * Stays null until setX/setY are called, so callers that unbox it must set it first.
     */
    private Float y;
    private Float x;
    private boolean locked;

    private boolean discarded;

    public Card(final String name, final int rank) {
        this.name = name;
        this.rank = rank;
    }

    public static void deal(final Seat seat, final List<Card> deck) {
        seat.getHand().clear();
        // Dealing happens only when the deck size is a nonzero multiple of
        // TableLayout.columnCount; otherwise the hand stays empty. For example, with 4 columns and
        // 8 cards the deck is shuffled, the hand gets 4 cards and 4 remain.
        if (deck != null && !deck.isEmpty() && deck.size() % TableLayout.columnCount.intValue() == 0) {
            Collections.shuffle((List<?>) deck);
            for (int i = 0; i < TableLayout.columnCount.intValue(); i++) {
                seat.getHand().add(deck.get(0));
                // Removes the card taken at index 0, so the deck passed in shrinks in place.
                deck.remove(deck.get(0));
            }
        }
    }

    public boolean hasSameRank(final Card card) {
        // A null card never matches.
        return card != null && this.getRank() == card.getRank();
    }

    public ImageSprite getFrontSprite() {
        return this.frontSprite;
    }

    public ImageSprite getShadowSprite() {
        return this.shadowSprite;
    }

    public ImageSprite getBackSprite() {
        return this.backSprite;
    }

    public int getRank() {
        return this.rank;
    }

    public String getName() {
        return this.name;
    }

    public Float getX() {
        return this.x;
    }

    public Float getY() {
        return this.y;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isDiscarded() {
        return this.discarded;
    }

    public void setFaceDown(final Boolean faceDown) {
        this.faceDown = faceDown;
    }

    public void setFrontSprite(final ImageSprite frontSprite) {
        this.frontSprite = frontSprite;
    }

    public void setShadowSprite(final ImageSprite shadowSprite) {
        this.shadowSprite = shadowSprite;
    }

    public void setBackSprite(final ImageSprite backSprite) {
        this.backSprite = backSprite;
    }

    public void setWild(final Boolean wild) {
        this.wild = wild;
    }

    public void setX(final Float x) {
        this.x = x;
    }

    public void setY(final Float y) {
        this.y = y;
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        // Gives rank, then a dash, then name; rank 7 with name X gives "7-X".
        return (this.getRank() + "-" + this.getName());
    }

    public void setDiscarded(final boolean discarded) {
        this.discarded = discarded;
    }

}
