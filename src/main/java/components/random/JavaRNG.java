package components.random;

/**
 *
 * Implementation of {@link Random} using the {@link java.util.Random}.
 */
public class JavaRNG implements Random {

	private java.util.Random rep;

	public JavaRNG() {
		super();
		rep = new java.util.Random();
        
		// Seeding from nanoTime gives each instance a different starting sequence.
		this.setSeed(System.nanoTime());
	}

    /**
     * @param bound upper bound (exclusive)
     * @return a random number in [0, bound)
     */
	@Override
	public int nextInt(int bound) {
		// java.util.Random.nextInt throws IllegalArgumentException when bound is not positive.
		return rep.nextInt(bound);
	}

	@Override
	public void setSeed(long seed) {
		rep.setSeed(seed);
	}
}
