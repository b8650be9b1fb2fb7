/*
 * Holds one shared RandomWrapper around a Random made when the class loads.
 */
package random;

import java.util.Random;

public final class RandomSource {
    public static final RandomWrapper DEFAULT = new RandomWrapper(new Random());

    private RandomSource() {
    }
}
