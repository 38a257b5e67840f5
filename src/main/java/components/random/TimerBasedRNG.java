package components.random;

import components.util.Utilities;

/**
 *
 * Implementation of {@link Random} which uses the internal machine's time.
 * 
 * 
 */
public class TimerBasedRNG implements Random {
	
	public TimerBasedRNG() {
		super();
	}
	

	@Override
	public int nextInt(int bound) {
		// The result depends only on the clock and no state is kept between calls.
		return Utilities.mod((int)System.nanoTime(),bound);
	}


	/**
	 * Seeds are ignored, so sequences cannot be repeated.
	 */
	@Override
	public void setSeed(long seed) {
		// Do nothing to set a seed
	}

}
