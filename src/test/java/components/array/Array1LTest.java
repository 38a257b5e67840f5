/*
 * Unit tests of Array1L: entries set at chosen indices can be swapped, marked unexaminable and
 * iterated, and reading or swapping an index that was never set fails an assertion.
 */
package components.array;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class Array1LTest {

    @Test
    public void testSetExchangeAndIterate() {
        Array<String> a = new Array1L<>(5);
        a.setEntry(1, "x");
        a.setEntry(2, "y");
        a.setEntry(4, "z");
        a.exchangeEntries(1, 4);
        assertEquals("z", a.entry(1));
        assertEquals("x", a.entry(4));
        a.makeUnexaminable(2);
        assertFalse(a.mayBeExamined(2));
        assertFalse(a.mayBeExamined(5));
        // Iteration yields only the examinable entries, in index order: after the swap index 1
        // holds z, index 2 is unexaminable and index 4 holds x, so the result is z then x.
        List<String> seen = new ArrayList<>();
        for (String s : a) {
            seen.add(s);
        }
        assertEquals(List.of("z", "x"), seen);
        assertEquals(5, a.length());
    }

    @Test
    public void testUnexaminableIndexFails() {
        Array<String> a = new Array1L<>(2);
        a.setEntry(0, "x");
        // Index 1 was never set, so it cannot be examined.
        assertThrows(AssertionError.class, () -> a.entry(1));
        assertThrows(AssertionError.class, () -> a.exchangeEntries(0, 1));
    }
}
