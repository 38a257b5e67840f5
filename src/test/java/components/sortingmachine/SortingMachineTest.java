/*
 * Compares SortingMachine1L and SortingMachine5 under the same integer order. Both must return the
 * data in ascending order, compare equal according to contents and mode, and reject calls made in
 * the wrong mode.
 */
package components.sortingmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class SortingMachineTest {

    private static final Comparator<Integer> ORDER = Integer::compare;

    /**
     * Eleven values with 3 and 5 repeated, so the sort must keep duplicates.
     */
    private static final int[] DATA = {5, 3, 9, 1, 3, 8, 2, 7, 5, 0, 6};

    /**
     * Each call builds two fresh machines, both still in insertion mode and filled with DATA.
     */
    private static List<SortingMachine<Integer>> machines() {
        List<SortingMachine<Integer>> ms = List.of(
                new SortingMachine1L<>(ORDER), new SortingMachine5<>(ORDER));
        for (SortingMachine<Integer> m : ms) {
            for (int x : DATA) {
                m.add(x);
            }
        }
        return ms;
    }

    @Test
    public void testSortBoth() {
        int[] sorted = DATA.clone();
        Arrays.sort(sorted);
        for (SortingMachine<Integer> m : machines()) {
            m.changeToExtractionMode();
            for (int i = 0; i < sorted.length; i++) {
                // Each removeFirst returns the next smallest value and lowers size by one.
                assertEquals(sorted.length - i, m.size());
                assertEquals(sorted[i], (int) m.removeFirst());
            }
            assertEquals(0, m.size());
        }
    }

    @Test
    public void testEqualsAcrossImplementations() {
        List<SortingMachine<Integer>> ms = machines();
        SortingMachine<Integer> a = ms.get(0);
        SortingMachine<Integer> b = ms.get(1);
        assertEquals(a, b);
        a.changeToExtractionMode();
        // Mode takes part in equality: the same contents in different modes are unequal.
        assertNotEquals(a, b);
        b.changeToExtractionMode();
        assertEquals(b, a);
        // After b gives up its smallest element, the two differ until a removes its own.
        b.removeFirst();
        assertNotEquals(a, b);
        a.removeFirst();
        assertEquals(a, b);
    }

    @Test
    public void testModeViolationsFail() {
        for (SortingMachine<Integer> m : machines()) {
            // removeFirst is rejected in insertion mode, and add is rejected in extraction mode.
            assertThrows(AssertionError.class, m::removeFirst);
            m.changeToExtractionMode();
            assertThrows(AssertionError.class, () -> m.add(4));
        }
    }
}
