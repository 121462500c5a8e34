package cards;

import game.layout.TableLayout;
import table.Slot;

/**
 * The table: one slot for each of the ten card ranks, in two rows of five. Callers may shuffle the
 * array to place cards at random.
 */
public abstract class CardDeck {
    /**
     * For example, five x positions and two y positions give the ten slots.
     */
    private static final Slot[] slots = new Slot[TableLayout.xPos.length * TableLayout.yPos.length];

    static {
        int i = 0;
        // Row by row: index = row * xPos.length + column, before any shuffle.
        for (float y : TableLayout.yPos) {
            for (float x : TableLayout.xPos) {
                slots[i++] = new Slot(x, y);
            }
        }
    }

    public static Slot[] getSlots() {
        // The shared array itself is returned, so a shuffle by one caller reorders it for every
        // caller.
        return slots;
    }

    /** Empties every slot. */
    public static void clearSlots() {
        // The Slot objects stay in place; only their cards are dropped.
        for (Slot slot : slots) {
            slot.setCard(null);
        }
    }
}
