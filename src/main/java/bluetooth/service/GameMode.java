package bluetooth.service;

import bluetooth.module.BluetoothHolder;
import bluetooth.module.DataChannel;

/**
 * Whether this phone plays alone, hosts a two-phone game or joins one, and the channel each side
 * talks through.
 */
public abstract class GameMode {
    public enum Mode {
        SINGLE_PLAYER, MULTIPLAYER_SERVER, MULTIPLAYER_CLIENT
    }

    /**
     * Shared by the whole process; it starts as playing alone until a mode is set.
     */
    private static Mode mode = Mode.SINGLE_PLAYER;

    public static synchronized Mode getMode() {
        return mode;
    }

    public static synchronized void setMode(Mode newMode) {
        mode = newMode;
    }

    /** Back to playing alone, as after a lost connection. */
    public static synchronized void reset() {
        mode = Mode.SINGLE_PLAYER;
    }

    /**
     * Both roles get the same holder instance, so the host and the joiner talk through one
     * channel.
     */
    public static DataChannel getServerConnector() {
        return BluetoothHolder.getInstance();
    }

    public static DataChannel getClientConnector() {
        return BluetoothHolder.getInstance();
    }
}
