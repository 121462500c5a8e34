// Part of the 2D engine stand-in: the engine loop. While running, it moves its scene on once a
// frame, on the main looper, by the time the looper's clock says has passed.
package ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import game.session.GameSession;
import game.touch.TouchGroup;

public class Engine {
    public static final long FRAME_MILLIS = 16;

    private final GameSession options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TouchGroup scene;
    private boolean running;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            if (scene != null) {
                scene.update((now - lastTick) / 1000f);
            }
            lastTick = now;
            if (running) {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public Engine(GameSession options) {
        this.options = options;
    }

    public GameSession getOptions() {
        return options;
    }

    public TouchGroup getScene() {
        return scene;
    }

    public void setScene(TouchGroup scene) {
        this.scene = scene;
    }

    public void start() {
        if (!running) {
            running = true;
            lastTick = SystemClock.uptimeMillis();
            handler.postDelayed(tick, FRAME_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
