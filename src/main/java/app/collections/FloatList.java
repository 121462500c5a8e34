/*
 * A growable float list. add appends at size and calls ensureCapacity first so the backing array
 * always has room for one more value. get reads straight from the array. clear only resets the
 * count, so old values stay in place until they are overwritten.
 */
package app.collections;

public class FloatList implements FloatSequence {
    private int size;
    private float[] values;

    public FloatList(int capacity) {
        this.values = new float[capacity];
    }

    private void ensureCapacity(int required) {
        float[] current = this.values;
        int currentLength = current.length;
        if (currentLength < required) {
            // The array grows to half again its length plus one, so 4 becomes 7 and 0 becomes 1.
            // Because add asks for only one slot beyond size, one growth step is always enough.
            float[] expanded = new float[((currentLength * 3) >> 1) + 1];
            System.arraycopy(current, 0, expanded, 0, currentLength);
            this.values = expanded;
        }
    }

    @Override
    public void add(float value) {
        ensureCapacity(this.size + 1);
        float[] arr = this.values;
        int idx = this.size;
        arr[idx] = value;
        this.size = idx + 1;
    }

    @Override
    public void clear() {
        this.size = 0;
    }

    @Override
    public float get(int index) {
        // Only the array itself bounds-checks the index, and it checks against capacity, not size.
        return this.values[index];
    }
}
