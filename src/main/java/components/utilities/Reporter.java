package components.utilities;

/**
 * Utility class providing static methods for reporting fatal errors.
 */
public final class Reporter {

    /**
     * Private constructor so this utility class cannot be instantiated.
     */
    private Reporter() {
    }

    /**
     * Reports a fatal error by throwing a {@code RuntimeException} carrying
     * the given message.
     *
     * @param msg
     *            the message to be reported
     */
    public static void fatalErrorToConsole(String msg) {
        // Never returns normally because it always throws, so callers can treat the code after a
        // call as unreachable.
        assert msg != null : "Violation of: msg is not null";
        /*
         * There are many many ways to notify the user; this is just one.
         */
        throw new RuntimeException(msg);
    }

    /**
     * Reports a fatal error if the assertion is {@code false}.
     *
     * @param assertion
     *            the assertion to check
     * @param msg
     *            the message to report on fatal error
     */
    public static void assertElseFatalError(boolean assertion, String msg) {
        // The msg check runs even when the assertion holds, and only when assertions are enabled.
        assert msg != null : "Violation of: msg is not null";
        if (!assertion) {
            fatalErrorToConsole(msg);
        }
    }

}
