/*
 * Turn rules for play on one device: only token 0 may act, whatever the seat; events are ignored;
 * and pick always takes the first seat in the list.
 */
package turns;

import app.game.Seat;
import game.GameMessage;

import java.util.List;

import selection.TurnPicker;

public class LocalTurnPolicy implements TurnPicker
{
    private int index;

    public LocalTurnPolicy(int index) {
        this.index = index;
    }

    @Override
    public boolean canAct(final int n, final Seat seat) {
        return n == 0;
    }

    @Override
    public void onEvent(final GameMessage gameMessage) {
    }

    @Override
    public Seat pick(final List list) {
        // On an empty list, List.get throws IndexOutOfBoundsException.
        return (Seat)list.get(0);
    }
}
