/*
 * Runs the same positional script on both List implementations. It then checks ListOnArrays alone
 * for order after many appends, and for iterators that fail once the list changes under them.
 */
package components.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

import org.junit.Test;

public class ListTest {

    private static String joined(List<String> l) {
        StringBuilder sb = new StringBuilder();
        for (String s : l) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Traced, the list goes [b], [a,b], [a,b,d], [a,b,c,d]. Then remove(1) gives b and leaves
     * [a,c,d], and remove(2) gives d and leaves [a,c]. With size 2, add accepts indexes 0 to 2
     * while get and remove accept 0 to 1, so each of the last three calls steps out of range.
     */
    private static void exercise(List<String> l) {
        l.add(0, "b");
        l.add(0, "a");
        l.add(2, "d");
        l.add(2, "c");
        assertEquals("abcd", joined(l));
        assertEquals("c", l.get(2));
        assertEquals(2, l.indexOf("c"));
        assertEquals(-1, l.indexOf("z"));
        assertEquals("b", l.remove(1));
        assertEquals("d", l.remove(2));
        assertEquals(2, l.size());
        assertEquals("ac", joined(l));
        assertThrows(AssertionError.class, () -> l.get(2));
        assertThrows(AssertionError.class, () -> l.add(3, "x"));
        assertThrows(AssertionError.class, () -> l.remove(-1));
    }

    @Test
    public void listOperationsOnBothImplementations() {
        exercise(new ListOnArrays<>());
        exercise(new ListOnJavaArrayList<>());
    }

    @Test
    public void listOnArraysGrowsPastTenInOrder() {
        List<String> l = new ListOnArrays<>();
        StringBuilder expected = new StringBuilder();
        // Appends 'b' through 'y', 24 strings, each at index size(). The insert at 0 then shifts
        // all of them by one, so 'y' ends up at index 24 of 25.
        for (char c = 'b'; c <= 'y'; c++) {
            l.add(l.size(), String.valueOf(c));
            expected.append(c);
        }
        l.add(0, "a");
        assertEquals(25, l.size());
        assertEquals("a" + expected, joined(l));
        assertEquals(24, l.indexOf("y"));
        assertEquals("y", l.remove(24));
    }

    @Test
    public void listOnArraysIteratorFailsAfterChange() {
        List<String> l = new ListOnArrays<>();
        l.add(0, "a");
        Iterator<String> it = l.iterator();
        l.add(1, "b");
        // next is rejected after an add, and hasNext after a remove, so both iterator calls check
        // for changes made since the iterator was created.
        assertThrows(ConcurrentModificationException.class, it::next);
        Iterator<String> it2 = l.iterator();
        it2.next();
        l.remove(0);
        assertThrows(ConcurrentModificationException.class, it2::hasNext);
    }

}
