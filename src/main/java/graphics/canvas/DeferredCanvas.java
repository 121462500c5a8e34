/*
 * Wraps a Canvas, forwarding each of its methods unchanged, and adds a queue of pending
 * placements. Callers queue a range with a callback through addPending; flush then passes the
 * delegate and the whole queue to a Packer, clears the queue and marks the delegate dirty.
 * SpriteFactory queues callbacks here that position sprites once they are handed a range.
 */
package graphics.canvas;

import graphics.core.Frame;
import graphics.core.ImageSource;
import graphics.drawing.Canvas;
import app.layout.Packer;
import range.IntRangeSpec;
import render.Renderable;
import g4.Callback;

import java.util.ArrayList;

public abstract class DeferredCanvas implements RenderCanvas {
  /**
   * Raw list of PendingCall entries; it grows only through addPending and is emptied only by a
   * flush whose layout succeeds.
   */
  private final ArrayList pending = new ArrayList();
  
  private final Canvas delegate;
  
  public DeferredCanvas(Canvas delegate) {
    this.delegate = delegate;
  }
  
  public void draw(IntRangeSpec rect, int anchor, int order, int depth) {
    this.delegate.draw(rect, anchor, order, depth);
  }
  
  public boolean isReady() {
    return this.delegate.isReady();
  }
  
  public void begin() {
    this.delegate.begin();
  }
  
  public void end() {
    this.delegate.end();
  }
  
  public void add(Renderable drawer) {
    this.delegate.add(drawer);
  }
  
  public boolean isEmpty() {
    return this.delegate.isEmpty();
  }
  
  public void remove(Renderable drawer) {
    this.delegate.remove(drawer);
  }
  
  public int getHeight() {
    return this.delegate.getHeight();
  }
  
  public int getWidth() {
    return this.delegate.getWidth();
  }
  
  public void setDirty(boolean flag) {
    this.delegate.setDirty(flag);
  }
  
  public void attach(Renderable drawer) {
    this.delegate.attach(drawer);
  }
  
  public Frame getLayer() {
    return this.delegate.getLayer();
  }
  
  public void move(IntRangeSpec source, int sourceIndex, int destIndex) {
    this.delegate.move(source, sourceIndex, destIndex);
  }
  
  public void detach(Renderable drawer) {
    this.delegate.detach(drawer);
  }
  
  public ImageSource getNode() {
    return this.delegate.getNode();
  }
  
  /**
   * Entries pile up in call order; nothing in this class runs the listener.
   */
  public void addPending(IntRangeSpec r, Callback listener) {
    this.pending.add(new PendingCall(r, listener));
  }
  
  public RenderCanvas flush(Packer layoutSetup) throws Packer.LayoutException {
    // If layout throws LayoutException, the clear and setDirty below are skipped, so the queue
    // keeps its entries for the next flush.
    layoutSetup.layout(this.delegate, this.pending);
    this.pending.clear();
    this.delegate.setDirty(true);
    // Returns this wrapper rather than the delegate, so later calls still go through the queue.
    return this;
  }
  
  /**
   * Pairs a range with the callback queued for it; both are fixed at construction.
   */
  public static class PendingCall {
    private final IntRangeSpec target;
    
    private final Callback listener;
    
    public PendingCall(IntRangeSpec target, Callback listener) {
      this.target = target;
      this.listener = listener;
    }
    
    public Callback getListener() {
      return this.listener;
    }
    
    public IntRangeSpec getTarget() {
      return this.target;
    }
  }
}
