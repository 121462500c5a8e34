/*
 * Packs pending calls onto a canvas with a binary-tree guillotine split, using each target's count
 * as width and its step as height. layout sorts the list from largest to smallest and takes the
 * canvas size minus the margin on every side as the free area. It then inserts each item into one
 * Node tree, which keeps its splits between items. Each item that fits is placed at its node
 * position, offset by the margin and gap, and its listener is notified. Items that do not fit
 * raise LayoutException.
 */
package app.layout;

import graphics.canvas.DeferredCanvas.PendingCall;
import graphics.Canvas;
import range.IntRangeSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ShelfPacker implements Packer {
    /**
     * Orders by count descending, breaking ties by step descending; counts 10 and 20 put 20 first.
     */
    private static final Comparator sizeOrder = new Comparator() {
        public int compareItems(final PendingCall call1, final PendingCall call2) {
            int difference;
            if ((difference = call2.getTarget().getCount() - call1.getTarget().getCount()) == 0) {
                difference = call2.getTarget().getStep() - call1.getTarget().getStep();
            }
            return difference;
        }

        @Override
        public int compare(Object firstArg, Object secondArg) {
            // Any element that is not a PendingCall fails this cast and stops the sort.
            return this.compareItems((PendingCall) firstArg, (PendingCall) secondArg);
        }
    };
    /**
     * Border kept free on every side of the canvas.
     */
    private final int margin;
    /**
     * Extra space left to the right of and below each item, unless the item touches the area's far
     * edge.
     */
    private final int spacing;
    /**
     * Padding on each side of an item; the tree uses it as padding, and placement and placePadded
     * use it too.
     */
    private final int gap;

    public ShelfPacker(final int margin, final int spacing, final int gap) {
        this.margin = margin;
        this.spacing = spacing;
        this.gap = gap;
    }

    @Override
    public void layout(final Canvas canvas, final ArrayList list) throws LayoutException {
        // Sorts the caller's list in place, so the caller sees the new order as well.
        Collections.sort(list, ShelfPacker.sizeOrder);
        // For example, a 256x128 canvas with margin 2 gives a free area of 252x124.
        final int areaWidth = canvas.getWidth() - this.margin * 2;
        final int areaHeight = canvas.getHeight() - this.margin * 2;
        final Node node = new Node(new Rect2(0, 0, areaWidth, areaHeight));
        for (int size = list.size(), i = 0; i < size; ++i) {
            final PendingCall pendingCall = (PendingCall) list.get(i);
            final IntRangeSpec rangeSpec = pendingCall.getTarget();
            final Node insert;
            // Items placed before a failure stay on the canvas, and their listeners have already
            // been told.
            if ((insert = node.insert(rangeSpec, areaWidth, areaHeight, this.spacing, this.gap)) == null) {
                throw new LayoutException("Could not build: '" + rangeSpec.toString() + "' into: '" + canvas.getClass().getSimpleName() + "'.");
            }
            // Node coordinates are relative to the free area; a node at (10,0) with margin 2 and
            // gap 1 places the item at (13,3).
            final int x = Rect2.xOf(Node.getRect(insert)) + this.margin + this.gap;
            final int y = Rect2.yOf(Node.getRect(insert)) + this.margin + this.gap;
            if (this.gap == 0) {
                canvas.place(rangeSpec, x, y);
            }
            else {
                canvas.placePadded(rangeSpec, x, y, this.gap);
            }
            // The listener is told only after the canvas has placed the item.
            pendingCall.getListener().onPlaced(rangeSpec);
        }
    }

    // Binary tree node: a leaf holds at most one item and is split into two children along the larger free side.
    protected static class Node {
        private final Rect2 rect;
        private Node left;
        private Node right;
        /**
         * Set only on a leaf that took an item; a filled leaf refuses all later inserts.
         */
        private IntRangeSpec item;

        public Node(final int x, final int y, final int width, final int height) {
            this(new Rect2(x, y, width, height));
        }

        /**
         * Cuts this leaf along the side with more free space. If freeWidth >= freeHeight it cuts
         * vertically, and the left child is the item's spaced width wide; otherwise it cuts
         * horizontally. The item then goes into the left child, which may split again. Example: a
         * 100x50 leaf, count 30, step 20, spacing 1, padding 2 gives free 65x25 and a vertical cut
         * at 35. The 35x50 child then cuts horizontally at 25, and the 35x25 leaf fits exactly.
         */
        private Node insertSplit(final IntRangeSpec spec, final int areaWidth, final int areaHeight, final int spacing, final int padding, final int freeWidth, final int freeHeight) {
            Node left = null;
            final Rect2 rect = this.rect;
            if (freeWidth >= freeHeight) {
                this.left = new Node(rect.getX(), rect.getY(), spec.getCount() + spacing + padding * 2, rect.getHeight());
                this.right = new Node(rect.getX() + (spec.getCount() + spacing + padding * 2), rect.getY(), rect.getWidth() - (spec.getCount() + spacing + padding * 2), rect.getHeight());
            }
            else {
                this.left = new Node(rect.getX(), rect.getY(), rect.getWidth(), spec.getStep() + spacing + padding * 2);
                this.right = new Node(rect.getX(), rect.getY() + (spec.getStep() + spacing + padding * 2), rect.getWidth(), rect.getHeight() - (spec.getStep() + spacing + padding * 2));
            }
            Node node = left;
            if (this.left != null) {
                node = this.left.insert(spec, areaWidth, areaHeight, spacing, padding);
            }
            return node;
        }

        /**
         * Static access to a node's rectangle, used by layout.
         */
        static Rect2 getRect(final Node node) {
            return node.rect;
        }

        /**
         * An inner node tries its left child, then its right child, and returns the first leaf
         * that takes the item. A leaf returns null when it is filled or too small for the padded
         * item.
         */
        public Node insert(final IntRangeSpec spec, final int areaWidth, final int areaHeight, final int spacing, final int padding) {
            if (this.left != null && this.right != null) {
                Node left = null;
                final Node insert;
                if ((insert = this.left.insert(spec, areaWidth, areaHeight, spacing, padding)) == null) {
                    final Node insert2 = this.right.insert(spec, areaWidth, areaHeight, spacing, padding);
                    left = insert2;
                }
                else {
                    left = insert;
                }
                return left;
            }
            if (this.item != null) {
                return null;
            }
            // Padded size adds padding on both sides; the spaced size below adds spacing once.
            final int paddedWidth = spec.getCount() + padding * 2;
            final int paddedHeight = spec.getStep() + padding * 2;
            final int width;
            if (paddedWidth > (width = this.rect.getWidth()) || paddedHeight > this.rect.getHeight()) {
                return null;
            }
            final int spacedWidth = paddedWidth + spacing;
            final int spacedHeight = paddedHeight + spacing;
            final int x = this.rect.getX();
            final int y = this.rect.getY();
            // These flags are true when the padded item exactly fills the node's height or width
            // and the node touches the bottom or right edge of the area. There no trailing spacing
            // is needed: a 24-high node at y 100 in a 124-high area fits a 24-high item.
            final boolean reachesBottom = paddedHeight == this.rect.getHeight() && y + paddedHeight == areaHeight;
            final boolean reachesRight = paddedWidth == this.rect.getWidth() && x + paddedWidth == areaWidth;
            // Items that fit exactly are stored in this leaf without a split.
            if (spacedWidth == this.rect.getWidth()) {
                if (spacedHeight == this.rect.getHeight()) {
                    this.item = spec;
                    return this;
                }
                if (reachesBottom) {
                    this.item = spec;
                    return this;
                }
            }
            if (reachesRight) {
                if (spacedHeight == this.rect.getHeight()) {
                    this.item = spec;
                    return this;
                }
                if (reachesBottom) {
                    this.item = spec;
                    return this;
                }
                // freeWidth is 0 here because the item fills the width, so the split is
                // horizontal.
                if (spacedHeight <= this.rect.getHeight()) {
                    return this.insertSplit(spec, areaWidth, areaHeight, spacing, padding, width - paddedWidth, this.rect.getHeight() - spacedHeight);
                }
                return null;
            }
            else {
                // At the bottom edge freeHeight is 0, so any split here is vertical.
                if (reachesBottom) {
                    if (spacedWidth == width) {
                        this.item = spec;
                        return this;
                    }
                    if (spacedWidth <= width) {
                        return this.insertSplit(spec, areaWidth, areaHeight, spacing, padding, width - spacedWidth, this.rect.getHeight() - paddedHeight);
                    }
                }
                else {
                    // In the general case the item plus spacing must fit both ways.
                    if (spacedWidth <= width && spacedHeight <= this.rect.getHeight()) {
                        return this.insertSplit(spec, areaWidth, areaHeight, spacing, padding, width - spacedWidth, this.rect.getHeight() - spacedHeight);
                    }
                    return null;
                }
                // Reached at the bottom edge when the spaced width is larger than the node.
                return null;
            }
        }

        public Node(final Rect2 rect) {
            this.rect = rect;
        }
    }

    /**
     * Immutable rectangle of position and size in free-area coordinates.
     */
    protected static class Rect2 {
        private final int x;
        private final int y;
        private final int width;
        private final int height;

        public Rect2(final int x, final int y, final int width, final int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return this.height;
        }

        public int getX() {
            return this.x;
        }

        public int getY() {
            return this.y;
        }

        public int getWidth() {
            return this.width;
        }

        @Override
        public String toString() {
            // Formats as "@: x/y * wxh", for example "@: 0/0 * 252x124".
            return "@: " + this.x + "/" + this.y + " * " + this.width + "x" + this.height;
        }

        /**
         * Static field accessors that return the same values as getX and getY.
         */
        static int xOf(final Rect2 rect2) {
            return rect2.x;
        }

        static int yOf(final Rect2 rect2) {
            return rect2.y;
        }
    }
}
