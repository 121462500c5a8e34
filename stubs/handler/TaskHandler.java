// Part of the 2D engine stand-in: the scene's handler of queued tasks. Nothing queues tasks here,
// so an update has nothing to run.
package handler;

public class TaskHandler {
    public void update(float seconds) {
    }
}
