/*
 * Callbacks fired with a Renderable and x, y when it changes, and with a Renderable when it is
 * released.
 */
package callbacks;

import render.Renderable;

public interface SignInListener {
    public void onChanged(Renderable margin, int x, int y);
    public void onReleased(Renderable region);
}
