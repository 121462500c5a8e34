/*
 * Contract for appending, resetting and indexed reading of floats, implemented by FloatList.
 */
package app.collections;

public interface FloatSequence {
    void add(float f);
    void clear();
    float get(int i);
}
