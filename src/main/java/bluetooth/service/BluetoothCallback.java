package bluetooth.service;

import game.GameMessage;

/**
 * What a two-phone game screen hears: from the Bluetooth controller about the connection, and from
 * the hubs about the other phone's messages.
 */
public interface BluetoothCallback {
    /** Connected to the other phone, whose name is given. */
    void startBTGame(String message);

    /**
     * The listening thread has started, and this phone waits to be joined.
     */
    void onListening();

    /**
     * Connecting to the chosen phone failed, and the controller is back to no connection.
     */
    void onConnectionFailed();

    /** The connection was lost or the other player left. */
    void onPlayerLeft();

    void onInfo(String info);

    void onDeviceSelected(String address, String name);

    /** The host's first message: the game begins. */
    void onInitialize(GameMessage message);

    /** The table cards the host dealt, as name_rank; pairs. */
    void setRestCards(String cards);

    /** The hands the host dealt, one name_rank; string per seat. */
    void onCardsDealt(String serverCards, String clientCards, boolean firstDeal);

    void onReset();

    /** The other phone played a card. */
    void onMove(GameMessage message);

    void onGameOver();

    void onChat(String message);

    /**
     * Sent periodically so that each side knows the other is still there.
     */
    void onHeartbeat();

    /** Whose turn it is has to be shown again. */
    void onRefresh();

    void onPlayerInfo(String authName, String authEmail, boolean isSpeedUpAction);
}
