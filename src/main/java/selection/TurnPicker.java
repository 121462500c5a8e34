/*
 * Decides whether a seat may act for a token, receives game events, and picks one seat out of a
 * list.
 */
package selection;

import app.game.Seat;
import game.GameMessage;

import java.util.List;

public interface TurnPicker {
    boolean canAct(int token, Seat seat);

    void onEvent(GameMessage gameMessage);

    Seat pick(List list);
}
