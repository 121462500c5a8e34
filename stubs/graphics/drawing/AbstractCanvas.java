// Part of the 2D engine stand-in: a texture atlas. Sources are placed in it; load() reads their
// bitmaps. Nothing is sent to a GPU: there is no renderer here.
package graphics.drawing;

import java.util.ArrayList;

import graphics.bitmap.BitmapSource;
import graphics.core.Frame;
import graphics.core.ImageSource;
import graphics.core.Renderer;
import range.IntRangeSpec;
import render.Renderable;

public abstract class AbstractCanvas implements Canvas {
    protected final int width;
    protected final int height;
    protected final ImageSource textureOptions;
    protected final ArrayList<BitmapSource> sources = new ArrayList<>();
    protected final int border = 0;
    private final Frame frame;
    private boolean loaded;

    protected AbstractCanvas(Renderer renderer, int width, int height, Frame frame, ImageSource textureOptions, Canvas.RenderOptions options) {
        this.width = width;
        this.height = height;
        this.frame = frame;
        this.textureOptions = textureOptions;
    }

    protected abstract void uploadBitmaps(Renderable renderable);

    /** Called before the bitmaps are uploaded. */
    protected void prepare() {
    }

    /** Places a source at x, y. */
    @Override
    public void drawAtPoint(IntRangeSpec range, int x, int y) {
        range.setStart(x);
        range.setEnd(y);
        sources.add((BitmapSource) range);
    }

    @Override
    public void drawTexture(IntRangeSpec range, int x, int y, int maxZoom) {
        drawAtPoint(range, x, y);
    }

    public void load() {
        for (BitmapSource source : sources) {
            source.load();
        }
        loaded = true;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
