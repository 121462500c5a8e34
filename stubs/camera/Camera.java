// Part of the 2D engine stand-in: the camera. Nothing is drawn, so it sets no matrix.
package camera;

import render.Renderable;

public class Camera {
    public void applySceneMatrix(Renderable renderable) {
    }

    public void applyBackgroundMatrix(Renderable renderable) {
    }
}
