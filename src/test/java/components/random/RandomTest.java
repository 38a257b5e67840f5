/*
 * Checks three Random generators: every draw from nextInt(7) must land in 0 to 6. The linear
 * congruential generator must give varied values from its default seed, and two JavaRNG instances
 * with the same seed must agree. Utilities.mod is checked on negative dividends as well.
 */
package components.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import components.util.Utilities;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RandomTest {

    @Test
    public void nextIntStaysWithinBound() {
        Random lcg = new LinearCongruentialPRNG();
        // A nonzero seed drives (seed * a + c) through int overflow.
        lcg.setSeed(123456789);
        for (Random r : new Random[] {new JavaRNG(), lcg, new TimerBasedRNG()}) {
            for (int i = 0; i < 2000; i++) {
                int x = r.nextInt(7);
                assertTrue(x >= 0 && x < 7);
            }
        }
        // mod returns a value in 0 to 2 for divisor 3 even when the dividend is negative. Since -7
        // = -3 * 3 + 2 the result is 2, where Java's % would give -1.
        assertEquals(2, Utilities.mod(-7, 3));
        assertEquals(0, Utilities.mod(-6, 3));
    }

    @Test
    public void linearCongruentialVariesFromItsDefaultSeed() {
        Random r = new LinearCongruentialPRNG();
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            seen.add(r.nextInt(1000));
        }
        // More than one distinct value in 20 draws shows the default seed does not leave the
        // generator stuck on one output.
        assertTrue(seen.size() > 1);
    }

    @Test
    public void javaRngRepeatsSequenceForSameSeed() {
        Random a = new JavaRNG();
        Random b = new JavaRNG();
        a.setSeed(42);
        b.setSeed(42);
        for (int i = 0; i < 50; i++) {
            assertEquals(a.nextInt(1000), b.nextInt(1000));
        }
    }

}
