/*
 * Reads a range's start, end, step and count and lets callers replace start and end.
 */
package range;

public interface IntRangeSpec {
    int getEnd();

    int getStart();

    int getStep();

    void setEnd(int end);

    void setStart(int start);

    int getCount();
}
