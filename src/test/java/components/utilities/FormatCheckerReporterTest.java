/*
 * Checks which strings the FormatChecker predicates accept, and that Reporter's fatal errors
 * surface as RuntimeException carrying the given message.
 */
package components.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormatCheckerReporterTest {

    @Test
    public void testFormatChecker() {
        // The bounds follow the int range: -2147483648 is Integer.MIN_VALUE, while 2147483648 is
        // one past Integer.MAX_VALUE and still fits a long.
        assertTrue(FormatChecker.canParseInt("-2147483648"));
        assertFalse(FormatChecker.canParseInt("2147483648"));
        assertTrue(FormatChecker.canParseLong("2147483648"));
        assertFalse(FormatChecker.canParseLong("1.0"));
        assertTrue(FormatChecker.canParseDouble("1e3"));
        assertFalse(FormatChecker.canParseDouble("one"));
        assertTrue(FormatChecker.canParseBoolean("false"));
        // Boolean parsing is case-sensitive here, so "True" is rejected.
        assertFalse(FormatChecker.canParseBoolean("True"));
    }

    @Test
    public void testReporter() {
        Reporter.assertElseFatalError(true, "fine");
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> Reporter.fatalErrorToConsole("boom"));
        assertEquals("boom", e.getMessage());
        e = assertThrows(RuntimeException.class,
                () -> Reporter.assertElseFatalError(false, "bad"));
        assertEquals("bad", e.getMessage());
    }
}
