/*
 * Callback contract: callers attach a TouchGroup with a simple callback, register a listener that
 * receives a TouchGroup, set a close handler, and read the current GameSession.
 */
package app.listener;

import game.session.GameSession;
import game.touch.TouchGroup;

public interface AdListenerBridge {
    void attachCallbacks(TouchGroup group, SimpleCallback callback);
    void setListener(OnEventCallback callback);
    GameSession getSession();
    void setCloseHandler(VoidCallback callback);

    /**
     * Three no-argument or single-argument callback types, used only by the methods above.
     */
    interface SimpleCallback {
        void fire();
    }

    interface OnEventCallback {
        void accept(TouchGroup param);
    }

    interface VoidCallback {
        void trigger();
    }
}
