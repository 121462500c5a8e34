/*
 * Marker type that adds nothing to Canvas; DeferredCanvas implements it, and flush returns it.
 */
package graphics.canvas;

import graphics.drawing.Canvas;

public interface RenderCanvas extends Canvas {}
