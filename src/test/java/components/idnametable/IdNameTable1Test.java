/*
 * Exercises IdNameTable1, which pairs integer ids with string names and looks them up in either
 * direction. The tests cover adding, querying, removing by id or by name, the two iterators and
 * equality. Tables are built by a helper from alternating id and name arguments.
 */
package components.idnametable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;

public class IdNameTable1Test {

    /**
     * Reads each pair as an id at an even index followed by its name. An odd argument count fails
     * on pairs[i + 1], and an argument of the wrong type fails its cast.
     */
    private static IdNameTable table(Object... pairs) {
        IdNameTable t = new IdNameTable1();
        for (int i = 0; i < pairs.length; i += 2) {
            t.add((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return t;
    }

    @Test
    public void testAddLookUpAndRemove() {
        IdNameTable t = table(1, "a", 2, "b", 3, "c");
        assertEquals("{(1,a),(2,b),(3,c)}", t.toString());
        assertTrue(t.hasId(2) && t.hasName("c"));
        assertFalse(t.hasId(4) || t.hasName("d"));
        assertEquals("b", t.name(2));
        assertEquals(3, t.id("c"));
        assertEquals("b", t.removeId(2));
        assertFalse(t.hasId(2));
        // After id 2 is gone, two pairs remain. The loop checks that the id and name iterators
        // walk in step, with each name matching the id taken at the same position.
        Iterator<Integer> ids = t.idIterator();
        Iterator<String> names = t.nameIterator();
        for (int k = 0; k < 2; k++) {
            assertEquals(t.name(ids.next()), names.next());
        }
        assertFalse(ids.hasNext());
        assertEquals(3, t.removeName("c"));
        assertEquals(1, t.size());
        assertEquals("{(1,a)}", t.toString());
    }

    @Test
    public void testEqualsAndMissingId() {
        IdNameTable t = table(1, "a", 2, "b");
        // Equality ignores insertion order but compares the pairings. The same ids and names
        // matched differently, or a missing pair, make two tables unequal.
        assertEquals(t, table(2, "b", 1, "a"));
        assertNotEquals(t, table(1, "b", 2, "a"));
        assertNotEquals(t, table(1, "a"));
        assertThrows(AssertionError.class, () -> t.name(9));
        assertThrows(AssertionError.class, () -> t.id("z"));
    }
}
