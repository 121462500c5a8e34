// Part of the 2D engine stand-in: a sprite showing one tile (frame) of a tiled region. As a button,
// it takes the touches that fall on it.
package sprites;

import app.vbo.VertexBufferManager;
import graphics.layer.TiledLayer;
import input.TouchEvent;

public class TouchButton extends ImageSprite {
    private int frame;

    public TouchButton(float x, float y, float width, float height, TiledLayer region, VertexBufferManager vertexManager) {
        super(x, y, width, height, region, vertexManager);
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, float x, float y) {
        return true;
    }
}
