package components.util;

/**
 * Static arithmetic helpers shared by the components.
 */
public final class Utilities {

    /**
     * Private constructor so this utility class cannot be instantiated.
     */
    private Utilities() {
    }

    /**
     * Returns {@code n} modulo {@code b}, in the range 0 to b - 1 also for
     * negative {@code n}.
     *
     * @param n
     *            number to operate modulo
     * @param b
     *            modulo
     * @return n mod b, in [0, b)
     * @requires b > 0
     */
    public static int mod(int n, int b) {
        assert b > 0 : "Violation of: b > 0";

        // Java's % takes the sign of n, so a negative remainder is moved up by b.
        int result = n % b;
        if (result < 0) {
            result += b;
        }
        return result;
    }

}
