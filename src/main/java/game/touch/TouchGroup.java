/*
 * Routes touches to a list of HitTarget areas, and draws and updates a scene with an optional
 * child group stacked on top. dispatchTouch first sends a non-down event to the target bound to
 * its pointer, then offers it to childGroup, then hit-tests the registered targets and may bind
 * the one that handles it. Drawing and updating run this group's highlighter and content before
 * the child's, and the block flags can let the child run alone.
 */
package game.touch;

import app.collections.ItemList;
import background.Background;
import background.ColorBackground;
import camera.Camera;
import color.Color;
import entity.Event;
import entity.Scene;
import handler.TaskHandler;
import input.TouchEvent;
import render.Renderable;

import android.util.SparseArray;

public class TouchGroup extends Scene {
    private float elapsed;
    protected ItemList targetList;
    private final TaskHandler aniControl;
    private Background highlighter;
    private boolean stopAtChild;
    private boolean blockChildUpdate;
    private boolean blockChildDraw;
    private boolean drawBefore;
    private boolean hitFrontFirst;
    private boolean trackPointers;
    private boolean trackOnHold;
    /**
     * Maps pointer ids to the target that took their down event (or a move while trackOnHold is
     * set), so later events from that pointer skip the hit test.
     */
    private final SparseArray<HitTarget> pointerTargets;
    protected TouchGroup childGroup;
    public TouchGroup() {
        this.targetList = new ItemList(4);
        this.aniControl = new TaskHandler();
        this.highlighter = new ColorBackground(Color.DEFAULT);
        this.drawBefore = true;
        this.hitFrontFirst = true;
        this.trackPointers = false;
        this.trackOnHold = false;
        this.pointerTargets = new SparseArray();
    }

    /**
     * Converts the point into the target's local coordinates and returns TRUE when the target
     * handled the event, otherwise null; it never returns FALSE.
     */
    private Boolean hitTarget(TouchEvent touchEvent, float x, float y, HitTarget hitTarget) {
        float[] local = hitTarget.toLocalPoint(x, y);
        if (hitTarget.onAreaTouched(touchEvent, local[0], local[1])) {
            return Boolean.TRUE;
        }
        return null;
    }

    public void clearChildGroup() {
        this.childGroup = null;
    }

    /**
     * Bindings in pointerTargets are kept, so a pointer bound earlier still reaches its old
     * target.
     */
    public void clearTargets() {
        this.targetList.clear();
    }

    protected void drawOverlay(Renderable renderable, Camera camera) {
        camera.applySceneMatrix(renderable);
    }

    /**
     * Left empty, so attaching to a parent has no effect here.
     */
    @Override
    public void attachTo(Event parent) {
    }

    protected boolean forwardToChild(TouchEvent touchEvent) {
        return this.childGroup.dispatchTouch(touchEvent);
    }

    public boolean dispatchTouch(TouchEvent touchEvent) {
        int action = touchEvent.getAction();
        boolean isDown = touchEvent.isActionDown();
        boolean isMove = touchEvent.isActionMove();

        if (!isDown) {
            // a pointer bound on an earlier event goes straight to its target
            if (this.trackPointers) {
                HitTarget hitTarget = this.pointerTargets.get(touchEvent.getPointerId());
                if (hitTarget != null) {
                    float x = touchEvent.getX();
                    float y = touchEvent.getY();
                    // For action codes 1 and 3 the binding is removed before the target is called,
                    // so the target still gets that event but no later ones from the pointer.
                    if (action == 1 || action == 3) {
                        this.pointerTargets.remove(touchEvent.getPointerId());
                    }
                    Boolean remote = hitTarget(touchEvent, x, y, hitTarget);
                    // If the bound target declines, the event falls through to the child group and
                    // the normal hit test.
                    if (remote != null && remote) {
                        return true;
                    }
                }
            }
        }

        if (this.childGroup != null) {
            if (forwardToChild(touchEvent)) {
                return true;
            }
            // With stopAtChild set, an event the child declines never reaches this group's own
            // targets.
            if (this.stopAtChild) {
                return false;
            }
        }
        float touchX = touchEvent.getX();
        float touchY = touchEvent.getY();
        ItemList targets = this.targetList;
        if (targets != null) {
            int size = targets.size();
            if (size > 0) {
                // allowMultipleHits only reverses the scan, so the last registered target is tried
                // first. The scan still stops at the first target that handles the event.
                if (!this.hitFrontFirst) {
                    for (int i = size - 1; i >= 0; i--) {
                        try {
                            HitTarget hitTarget = (HitTarget) targets.get(i);
                            if (hitTarget.containsPoint(touchX, touchY)) {
                                Boolean handled = hitTarget(touchEvent, touchX, touchY, hitTarget);
                                if (handled != null && handled) {
                                    if (this.trackPointers && isDown || this.trackOnHold && isMove) {
                                        this.pointerTargets.put(touchEvent.getPointerId(), hitTarget);
                                    }
                                    return true;
                                }
                            }
                        } catch (Exception ex) {
                            // In this reverse scan, any exception, such as a list item that is not
                            // a HitTarget, ends dispatch with false.
                            return false;
                        }
                    }
                    return false;
                } else {
                    // In the default order, the earliest registered target wins where areas
                    // overlap.
                    for (int i = 0; i < size; i++) {
                        HitTarget hitTarget = (HitTarget) targets.get(i);
                        if (hitTarget.containsPoint(touchX, touchY)) {
                            Boolean handled = hitTarget(touchEvent, touchX, touchY, hitTarget);
                            if (handled != null && handled) {
                                if (this.trackPointers && isDown) {
                                    this.pointerTargets.put(touchEvent.getPointerId(), hitTarget);
                                } else if (this.trackOnHold && isMove) {
                                    this.pointerTargets.put(touchEvent.getPointerId(), hitTarget);
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public void registerTouchArea(HitTarget hitTarget) {
        this.targetList.add(hitTarget);
    }

    public void setHighlighter(Background highlighter) {
        this.highlighter = highlighter;
    }

    public void allowMultipleHits() {
        this.hitFrontFirst = false;
    }

    public void setSelectionMode(boolean enabled) {
        // Turning tracking off drops existing bindings, so stale pointers are not routed to their
        // old targets if tracking is turned on again.
        if (this.trackPointers && !enabled) {
            this.pointerTargets.clear();
        }
        this.trackPointers = enabled;
    }

    public boolean unregisterTouchArea(HitTarget hitTarget) {
        return this.targetList.remove(hitTarget);
    }

    @Override
    protected void drawContent(Renderable renderable, Camera camera) {
        Scene scene = this.childGroup;
        // The highlighter is drawn with the background matrix and then this group's content with
        // the drawOverlay matrix, each inside a push and pop. When a child exists and
        // blockChildDraw is set, only the child draws; the child always draws last, on top.
        if (scene == null || !this.blockChildDraw) {
            if (this.drawBefore) {
                renderable.pushMatrix();
                camera.applyBackgroundMatrix(renderable);
                renderable.loadIdentity();
                this.highlighter.draw(renderable, camera);
                renderable.popMatrix();
            }
            renderable.pushMatrix();
            drawOverlay(renderable, camera);
            renderable.loadIdentity();
            super.drawContent(renderable, camera);
            renderable.popMatrix();
        }
        if (scene != null) {
            scene.onDraw(renderable, camera);
        }
    }

    @Override
    protected void updateContent(float delta) {
        // Elapsed time and the task handler advance on every frame, even while the child blocks
        // the rest of this group's update.
        this.elapsed += delta;
        this.aniControl.update(delta);
        Scene scene = this.childGroup;
        if (scene == null || !this.blockChildUpdate) {
            this.highlighter.update(delta);
            super.updateContent(delta);
        }
        if (scene != null) {
            scene.update(delta);
        }
    }
}
