// Part of the 2D engine stand-in: an entity showing a texture region. It is a touch area: it holds
// the touches that fall inside its rectangle.
package sprites;

import app.vbo.VertexBufferManager;
import entity.Scene;
import game.touch.HitTarget;
import graphics.layer.Layer;
import input.TouchEvent;

public class ImageSprite extends Scene implements HitTarget {
    protected final Layer region;
    private boolean cullingEnabled;

    public ImageSprite(float x, float y, float width, float height, Layer region, VertexBufferManager vertexManager) {
        super(x, y, width, height);
        this.region = region;
    }

    public ImageSprite(float x, float y, Layer region, VertexBufferManager vertexManager) {
        this(x, y, region.getWidth(), region.getHeight(), region, vertexManager);
    }

    public void setCullingEnabled(boolean cullingEnabled) {
        this.cullingEnabled = cullingEnabled;
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, float x, float y) {
        return false;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        float left = getSceneX();
        float top = getSceneY();
        return x >= left && x <= left + width && y >= top && y <= top + height;
    }

    @Override
    public float[] toLocalPoint(float x, float y) {
        return new float[]{x - getSceneX(), y - getSceneY()};
    }
}
