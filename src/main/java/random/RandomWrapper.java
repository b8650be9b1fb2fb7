/*
 * Wraps a Random and hands back that same instance, not a copy.
 */
package random;

import java.util.Random;

public final class RandomWrapper {
    private final Random random;

    public RandomWrapper(Random random) {
        this.random = random;
    }

    public Random asRandom() {
        return random;
    }
}
