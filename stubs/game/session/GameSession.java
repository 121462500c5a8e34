// Part of the 2D engine stand-in: the engine options, here the size of the scene in its own units.
package game.session;

public class GameSession {
    private final float width;
    private final float height;

    public GameSession(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
