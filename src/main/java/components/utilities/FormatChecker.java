package components.utilities;

/**
 * Format checking utility methods.
 */
public final class FormatChecker {

    /**
     * Private constructor so this utility class cannot be instantiated.
     */
    private FormatChecker() {
    }

    /**
     * Reports whether the given {@code String} is a parsable {@code int}.
     *
     * @param s
     *            {@code String} to be checked
     * @return true if {@code s} is parsable as {@code int}; false otherwise
     *
     */
    public static boolean canParseInt(String s) {
        assert s != null : "Violation of: s is not null";

        try {
            // Values outside the int range, such as "2147483648", fail, and so does surrounding
            // whitespace. The parsed value is discarded; only whether parsing throws matters.
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether the given {@code String} is a parsable {@code long}.
     *
     * @param s
     *            {@code String} to be checked
     * @return true if {@code s} is parsable as {@code long}; false otherwise
     *
     */
    public static boolean canParseLong(String s) {
        assert s != null : "Violation of: s is not null";

        try {
            // Same rules as canParseInt, but over the long range.
            Long.parseLong(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether the given {@code String} is a parsable {@code double}.
     *
     * @param s
     *            {@code String} to be checked
     * @return true if {@code s} is parsable as {@code double}; false otherwise
     *
     */
    public static boolean canParseDouble(String s) {
        assert s != null : "Violation of: s is not null";

        try {
            // Unlike the integer checks, this accepts surrounding whitespace and forms such as
            // "NaN", "Infinity" and "1e3".
            Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether the given {@code String} is a parsable {@code String}
     * that represents a {@code boolean} value, i.e., either "true" or "false".
     *
     * @param s
     *            {@code String} to be checked
     * @return true if {@code s} is "true" or "false"; false otherwise
     *
     */
    public static boolean canParseBoolean(String s) {
        assert s != null : "Violation of: s is not null";

        // Case-sensitive: "True" and "TRUE" report false.
        return s.equals("true") || s.equals("false");
    }

}
