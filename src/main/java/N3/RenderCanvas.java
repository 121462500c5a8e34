package N3;

import K3.Canvas;

/**
 * Marker type combining Canvas with the deferred-layout contract.
 */
public interface RenderCanvas extends Canvas {}
