// Part of the 2D engine stand-in: a sprite showing one tile (frame) of a tiled region.
package sprites;

import app.vbo.VertexBufferManager;
import graphics.layer.TiledLayer;

public class TouchButton extends ImageSprite {
    private int frame;

    public TouchButton(float x, float y, float width, float height, TiledLayer region, VertexBufferManager vertexManager) {
        super(x, y, width, height, region, vertexManager);
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getFrame() {
        return frame;
    }
}
