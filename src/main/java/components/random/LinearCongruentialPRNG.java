package components.random;

import components.util.Utilities;

/**
 *
 * Pseudo-random number generator which uses Linear Congruence algorithm.
 *
 */
public class LinearCongruentialPRNG implements Random {

        private  int seed;

        private int a;
        private int c;
        private int m;

    public LinearCongruentialPRNG() {
		super();

		setSeed(0);

		a = 1103515245;
		c = 12345;
		m = Integer.MAX_VALUE;
	}

	@Override
	public int nextInt(int bound) {
           // A seed of 0 advances too: c is nonzero, so the next seed is c.
        //seed = (a * seed + c) mod m
        seed = Utilities.mod(seed * a + c, m);
        
        //Utilities.mod keeps the result non-negative
        return Utilities.mod(seed >> 32, bound);
	}

	@Override
	public void setSeed(long seed) {
		// Only the low 32 bits of the long seed are kept.
		this.seed = (int)seed;
	}
}
