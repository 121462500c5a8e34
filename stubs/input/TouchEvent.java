// Part of the 2D engine stand-in: a touch in scene coordinates, with the MotionEvent action codes.
package input;

public class TouchEvent {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_MOVE = 2;

    private final float x;
    private final float y;
    private final int action;
    private final int pointerId;

    public TouchEvent(float x, float y, int action, int pointerId) {
        this.x = x;
        this.y = y;
        this.action = action;
        this.pointerId = pointerId;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getAction() {
        return action;
    }

    public int getPointerId() {
        return pointerId;
    }

    public boolean isActionDown() {
        return action == ACTION_DOWN;
    }

    public boolean isActionMove() {
        return action == ACTION_MOVE;
    }
}
