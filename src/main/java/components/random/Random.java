package components.random;

/**
 * Source of random numbers.
 */
public interface Random {

    /**
     * Returns a number from 0 up to, but not including, {@code bound}.
     *
     * @param bound
     *            upper bound (exclusive)
     * @return a number in [0, bound)
     * @requires bound > 0
     */
    int nextInt(int bound);

    /**
     * Sets the seed of the numbers that follow.
     *
     * @param seed
     *            the seed
     */
    void setSeed(long seed);

}
