// Part of the 2D engine stand-in: what a scene shows behind its entities.
package background;

import camera.Camera;
import render.Renderable;

public class Background {
    public void draw(Renderable renderable, Camera camera) {
    }

    public void update(float seconds) {
    }
}
