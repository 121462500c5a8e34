/*
 * A FIFO queue kept in one array, with live elements in elements[head..tail). add writes at tail,
 * and poll reads and nulls the slot at head. When tail reaches the array end, ensureSpace either
 * grows the array, if head is 0 and it is truly full, or calls compact to slide the live elements
 * back to index 0. Removing the last element rewinds both indices to zero.
 */
package app.collections;

import java.util.Arrays;

public class ObjectQueue {
    protected Object[] elements;
    protected int head;
    protected int tail;

    public ObjectQueue() {
        this(1);
    }

    public ObjectQueue(int initialCapacity) {
        this.elements = new Object[initialCapacity];
    }

    private void ensureSpace() {
        Object[] arr = this.elements;
        int len = arr.length;
        int t = this.tail;
        if (t == len) {
            // The array is full only when head is 0. Elements keep their indices when it grows, so
            // 4 slots become 7 with head and tail unchanged.
            if (t - this.head == len) {
                Object[] grown = new Object[((len * 3) >> 1) + 1];
                System.arraycopy(arr, 0, grown, 0, len);
                this.elements = grown;
                return;
            }
            // Slots before head are free here, so shifting the elements reclaims them without
            // allocating.
            compact();
        }
    }

    public void add(Object obj) {
        ensureSpace();
        Object[] arr = this.elements;
        int t = this.tail;
        arr[t] = obj;
        this.tail = t + 1;
    }

    // Moves the pending elements to the front and clears the vacated slots
    public void compact() {
        int i = this.tail;
        int h = this.head;
        int size = i - h;
        if (size == 0) {
            this.head = 0;
            this.tail = 0;
            return;
        }
        Object[] arr = this.elements;
        System.arraycopy(arr, h, arr, 0, size);
        // Slots from max(size, head) up to the old tail are cleared. With head 3 and tail 5, two
        // elements move to 0..1 and slots 3..4 are nulled. Slot 2 was already nulled when poll
        // read it.
        int clearStart = Math.max(size, this.head);
        int clearEnd = Math.max(clearStart, this.tail);
        if (clearStart < clearEnd) {
            Arrays.fill(this.elements, clearStart, clearEnd, null);
        }
        this.head = 0;
        this.tail = size;
    }

    public Object poll() {
        int h = this.head;
        int t = this.tail;
        if (h == t) {
            return null;
        }
        Object[] arr = this.elements;
        Object obj = arr[h];
        arr[h] = null;
        int next = h + 1;
        this.head = next;
        // Emptying the queue rewinds to the start, so later adds reuse the array from index 0.
        if (next == t) {
            this.head = 0;
            this.tail = 0;
        }
        return obj;
    }
}
