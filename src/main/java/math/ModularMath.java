/*
 * Finds the last term of an arithmetic progression: given start, end and a nonzero step, it moves
 * end to the nearest value, not past end in the step's direction, that start reaches in whole
 * steps. The int and long versions share the same logic, and the helpers turn Java's signed % into
 * a result that is never negative.
 */
package math;

public abstract class ModularMath {
    /**
     * Gives (first - second) mod modulus in [0, modulus); both operands are reduced first, so
     * their difference stays within (-modulus, modulus) and cannot overflow.
     */
    private static final int modDistance(int first, int second, int modulus) {
        return floorMod(floorMod(first, modulus) - floorMod(second, modulus), modulus);
    }

    private static final long modDistanceLong(long first, long second, long modulus) {
        return floorModLong(floorModLong(first, modulus) - floorModLong(second, modulus), modulus);
    }

    // Moves end back to the last value reachable from start in whole steps.
    public static final int wrapTowards(int start, int end, int step) {
        if (step > 0) {
            // When start is not below end the progression has at most one term, so end is returned
            // unchanged.
            if (start < end) {
                // Example: start 1, end 9, step 3 gives floorMod(0 - 1, 3) = 2, so end becomes 7,
                // the last of 1, 4, 7.
                end -= modDistance(end, start, step);
            }
        } else {
            // A zero step reaches this else branch together with negative steps, so the zero check
            // has to sit here.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }

            if (start > end) {
                // Example: start 10, end 2, step -3 gives floorMod(1 - 2, 3) = 2, so end becomes
                // 4, the last of 10, 7, 4.
                end += modDistance(start, end, -step);
            }
        }

        return end;
    }

    public static final long wrapTowardsLong(long start, long end, long step) {
        if (step > 0L) {
            if (start < end) {
                end -= modDistanceLong(end, start, step);
            }
        } else {
            if (step >= 0L) {
                throw new IllegalArgumentException("Step is zero.");
            }

            if (start > end) {
                end += modDistanceLong(start, end, -step);
            }
        }

        return end;
    }

    private static final int floorMod(int value, int modulus) {
        // Java's % keeps the dividend's sign, so -1 % 3 is -1, and adding the modulus gives 2; all
        // call sites pass a positive modulus.
        value %= modulus;
        return value < 0 ? value + modulus : value;
    }

    private static final long floorModLong(long value, long modulus) {
        value %= modulus;
        return value < 0L ? value + modulus : value;
    }
}
