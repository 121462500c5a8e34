// Part of the 2D engine stand-in: the engine activity. On create it asks the game for its options,
// resources, scene and its population, in that order; the engine runs while the activity is
// resumed. Touches on the screen reach the scene in its own units.
package ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.listener.AdListenerBridge;
import app.vbo.VertexBufferManager;
import game.session.GameSession;
import game.touch.TouchGroup;
import graphics.core.Renderer;
import input.TouchEvent;

public abstract class GameActivityBase extends Activity implements AdListenerBridge {
    public static final float SCENE_WIDTH = 800;
    public static final float SCENE_HEIGHT = 480;

    protected Engine engine;
    private final VertexBufferManager vertexManager = new VertexBufferManager();
    private final Renderer textureManager = new Renderer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new Engine(getSession());
        setContentView(new SceneView(this));
        setCloseHandler(() -> setListener(scene -> {
            engine.setScene(scene);
            attachCallbacks(scene, () -> {
            });
        }));
    }

    @Override
    public GameSession getSession() {
        return new GameSession(SCENE_WIDTH, SCENE_HEIGHT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeGame();
    }

    @Override
    protected void onPause() {
        onPauseGame();
        super.onPause();
    }

    public void onResumeGame() {
        engine.start();
    }

    public void onPauseGame() {
        engine.stop();
    }

    public TouchGroup getScene() {
        return engine.getScene();
    }

    public VertexBufferManager getVertexManager() {
        return vertexManager;
    }

    public Renderer getTextureManager() {
        return textureManager;
    }

    /** Hands a touch, already in scene units, to the scene. */
    public boolean onSceneTouch(TouchEvent event) {
        TouchGroup scene = getScene();
        return scene != null && scene.dispatchTouch(event);
    }

    private final class SceneView extends View {
        SceneView(Context context) {
            super(context);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float sx = getWidth() > 0 ? engine.getOptions().getWidth() / getWidth() : 1f;
            float sy = getHeight() > 0 ? engine.getOptions().getHeight() / getHeight() : 1f;
            return onSceneTouch(new TouchEvent(event.getX() * sx, event.getY() * sy, event.getActionMasked(), event.getPointerId(event.getActionIndex())));
        }
    }
}
