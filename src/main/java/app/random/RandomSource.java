/*
 * Random-number adapter: subclasses supply a java.util.Random, and each RandomBase method here
 * delegates to it. nextIntMixed combines one nextInt with its argument through Bits.mix.
 */
package app.random;

import java.util.Random;

public abstract class RandomSource extends RandomBase {
    public abstract Random getRandom();

    @Override
    public int nextIntMixed(int i) {
        return Bits.mix(getRandom().nextInt(), i);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int i) {
        return getRandom().nextInt(i);
    }

    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }
}
