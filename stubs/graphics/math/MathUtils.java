// Part of the 2D engine stand-in: number helpers of the texture code.
package graphics.math;

public abstract class MathUtils {
    public static boolean isPowerOfTwo(int n) {
        return n > 0 && (n & (n - 1)) == 0;
    }
}
