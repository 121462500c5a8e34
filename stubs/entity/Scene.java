// Part of the 2D engine stand-in: the entity every visible thing is built on. It keeps its position,
// size, rotation, scale, colour, visibility, z-order, children, modifiers and timers; update() moves
// them on. Nothing is drawn: there is no renderer here.
package entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import animation.Animation;
import camera.Camera;
import render.Renderable;
import timers.Timer;

public class Scene implements Event {
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    private float rotation;
    private float scale = 1f;
    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;
    private float alpha = 1f;
    private boolean visible = true;
    private boolean ignoreUpdate;
    private int zIndex;
    private Event parent;
    private final List<Scene> children = new ArrayList<>();
    private final List<Animation> modifiers = new ArrayList<>();
    private final List<Timer> updateHandlers = new ArrayList<>();

    public Scene() {
    }

    public Scene(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The position in scene coordinates: the sum of this entity's and its parents' positions. */
    public float getSceneX() {
        return parent instanceof Scene ? ((Scene) parent).getSceneX() + x : x;
    }

    public float getSceneY() {
        return parent instanceof Scene ? ((Scene) parent).getSceneY() + y : y;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Colour components from 0 to 1; larger values are taken as 1. */
    public void setColor(float red, float green, float blue, float alpha) {
        setRgb(red, green, blue);
        setOpacity(alpha);
    }

    public void setRgb(float red, float green, float blue) {
        this.red = Math.min(red, 1f);
        this.green = Math.min(green, 1f);
        this.blue = Math.min(blue, 1f);
    }

    public void setOpacity(float alpha) {
        this.alpha = Math.min(alpha, 1f);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setIgnoreUpdate(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }

    /** Called when this entity is attached to a parent. */
    public void attachTo(Event parent) {
        this.parent = parent;
    }

    public void attach(Scene child) {
        children.add(child);
        child.attachTo(this);
    }

    /** Takes this entity out of its parent. */
    public void detach() {
        if (parent instanceof Scene) {
            ((Scene) parent).children.remove(this);
        }
        parent = null;
    }

    /** The child at this index: a scene's layers are its first children. */
    public Scene getLayer(int index) {
        return children.get(index);
    }

    /** Orders the children by z-index, keeping the order of equal ones. */
    public void sortChildren() {
        Collections.sort(children, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
    }

    public void addModifier(Animation modifier) {
        modifiers.add(modifier);
    }

    public void clearModifiers() {
        modifiers.clear();
    }

    public void registerUpdateHandler(Timer handler) {
        updateHandlers.add(handler);
    }

    public void unregisterUpdateHandler(Timer handler) {
        updateHandlers.remove(handler);
    }

    public void clearUpdateHandlers() {
        updateHandlers.clear();
    }

    public void update(float seconds) {
        if (!ignoreUpdate) {
            updateContent(seconds);
        }
    }

    /** Runs this entity's timers and modifiers, then its children's. */
    protected void updateContent(float seconds) {
        for (Timer handler : new ArrayList<>(updateHandlers)) {
            if (updateHandlers.contains(handler)) {
                handler.update(seconds);
            }
        }
        for (Animation modifier : new ArrayList<>(modifiers)) {
            if (modifiers.contains(modifier) && modifier.update(seconds, this)) {
                modifiers.remove(modifier);
            }
        }
        for (Scene child : new ArrayList<>(children)) {
            child.update(seconds);
        }
    }

    public void onDraw(Renderable renderable, Camera camera) {
        if (visible) {
            preDraw(renderable, camera);
            draw(renderable, camera);
            drawContent(renderable, camera);
            postDraw(renderable, camera);
        }
    }

    protected void preDraw(Renderable renderable, Camera camera) {
    }

    protected void draw(Renderable renderable, Camera camera) {
    }

    protected void postDraw(Renderable renderable, Camera camera) {
    }

    protected void drawContent(Renderable renderable, Camera camera) {
        for (Scene child : children) {
            child.onDraw(renderable, camera);
        }
    }
}
