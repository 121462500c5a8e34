package turns;

import app.game.Seat;
import bluetooth.service.GameMode;
import game.GameMessage;
import bluetooth.module.DataListener;

import java.nio.charset.StandardCharsets;
import java.util.List;

import selection.TurnPicker;

/**
 * Networked policy. The token a device may act on depends on whether it runs as server or client.
 */
public class MultiplayerTurnPolicy implements TurnPicker
{
    private DataListener transport;

    public MultiplayerTurnPolicy(final DataListener transport) {
        this.transport = transport;
    }

    @Override
    public boolean canAct(int n, final Seat seat) {
        boolean allowed = true;
        if ((n != 0 || GameMode.getMode() != GameMode.Mode.MULTIPLAYER_SERVER) && (n != 1 || GameMode.getMode() != GameMode.Mode.MULTIPLAYER_CLIENT)) {
            allowed = false;
        }
        return allowed;
    }

    @Override
    public void onEvent(final GameMessage gameMessage) {
        // Forwards every event to the peer as bytes, ended by the ";;" that ClientHub splits on: a
        // stream keeps no message edges, so messages sent one after another may arrive in one read.
        this.transport.sendBytes((new String(gameMessage.toBytes(), StandardCharsets.UTF_8) + ";;").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Seat pick(final List list) {
        // The client takes index 1 and every other mode takes index 0, so the list needs two seats
        // when running as client.
        return (Seat)list.get((GameMode.getMode() == GameMode.Mode.MULTIPLAYER_CLIENT) ? 1 : 0);
    }
}
