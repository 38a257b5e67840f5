/*
 * Runs one script of map operations against six Map implementations and checks that each rejects
 * violated key preconditions with AssertionError. It also checks that equality depends on contents
 * rather than on implementation or insertion order. Two further tests target MapOnTree: lookups
 * with keys that are not Comparable, and removal of nodes with two children. The suppliers in ALL
 * give each loop iteration a fresh, empty map.
 */
package components.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;

public class MapTest {

    /**
     * These are suppliers rather than instances, so each use starts from an empty map instead of
     * one left over from an earlier run.
     */
    private static final List<Supplier<Map<String, Integer>>> ALL = Arrays
            .asList(Map1L::new, Map3::new, Map4::new, MapOnHashTable::new,
                    MapOnJavaHashMap::new, MapOnTree::new);

    /** A key that is not Comparable; equal and hashed by h. */
    private static final class Key {
        private final int h;

        Key(int h) {
            this.h = h;
        }

        @Override
        public int hashCode() {
            return this.h;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key) o).h == this.h;
        }
    }

    /**
     * replaceValue returns the old value, key looks up a key by its value, and remove and
     * removeAny hand back the removed pair. After removeAny, one of a and c remains, so combining
     * in d and e gives 1 + 2 = 3 pairs while other is left empty.
     */
    private static void exercise(Map<String, Integer> m) {
        assertEquals("{}", m.toString());
        m.add("a", 1);
        assertEquals("{(a,1)}", m.toString());
        m.add("b", 2);
        m.add("c", 3);
        assertEquals(3, m.size());
        assertEquals(Integer.valueOf(2), m.value("b"));
        assertTrue(m.hasKey("c"));
        assertFalse(m.hasKey("z"));
        assertEquals(Integer.valueOf(1), m.replaceValue("a", 10));
        assertEquals(Integer.valueOf(10), m.value("a"));
        assertEquals("b", m.key(2));
        assertTrue(m.hasValue(3));
        assertFalse(m.hasValue(1));
        Map.Pair<String, Integer> p = m.remove("b");
        assertEquals("b", p.key());
        assertEquals(Integer.valueOf(2), p.value());
        assertFalse(m.hasKey("b"));
        p = m.removeAny();
        assertFalse(m.hasKey(p.key()));
        assertEquals(1, m.size());
        Map<String, Integer> other = new MapOnJavaHashMap<>();
        other.add("d", 4);
        other.add("e", 5);
        m.combineWith(other);
        assertEquals(0, other.size());
        assertEquals(3, m.size());
        assertEquals(Integer.valueOf(5), m.value("e"));
    }

    @Test
    public void mapOperationsOnEveryImplementation() {
        for (Supplier<Map<String, Integer>> s : ALL) {
            exercise(s.get());
        }
    }

    @Test
    public void violatedKeyPreconditionsFail() {
        for (Supplier<Map<String, Integer>> s : ALL) {
            Map<String, Integer> m = s.get();
            m.add("a", 1);
            // The key "a" is in both maps, so combineWith breaks its precondition just as add("a",
            // 2) does.
            Map<String, Integer> other = new Map1L<>();
            other.add("a", 2);
            assertThrows(AssertionError.class, () -> m.value("z"));
            assertThrows(AssertionError.class, () -> m.remove("z"));
            assertThrows(AssertionError.class, () -> m.add("a", 2));
            assertThrows(AssertionError.class, () -> m.combineWith(other));
        }
    }

    @Test
    public void equalsAcrossImplementations() {
        Map<String, Integer> t = new MapOnTree<>();
        Map<String, Integer> h = new Map4<>();
        t.add("x", 1);
        t.add("y", 2);
        h.add("y", 2);
        h.add("x", 1);
        // Checked both ways to show equality is symmetric between MapOnTree and Map4. A changed
        // value, and then a missing key, each break equality.
        assertEquals(t, h);
        assertEquals(h, t);
        h.replaceValue("x", 9);
        assertNotEquals(t, h);
        h.remove("x");
        assertNotEquals(t, h);
    }

    @Test
    public void mapOnTreeFindsNonComparableKeysByHashCode() {
        Map<Key, Integer> m = new MapOnTree<>();
        // Values make key+value hashCodes run opposite to key hashCodes.
        int[] order = {3, 1, 5, 2, 4};
        for (int h : order) {
            m.add(new Key(h), 100 - 10 * h);
        }
        // Every lookup builds a new Key, so the map must find entries through equals and hashCode
        // rather than by object identity. For h = 4 the stored value is 100 - 40 = 60. It stays
        // reachable after keys 3 and 1 are removed, which leaves 5 - 2 = 3 entries.
        for (int h : order) {
            assertTrue(m.hasKey(new Key(h)));
            assertEquals(Integer.valueOf(100 - 10 * h), m.value(new Key(h)));
        }
        m.remove(new Key(3));
        m.remove(new Key(1));
        assertFalse(m.hasKey(new Key(3)));
        assertFalse(m.hasKey(new Key(1)));
        assertEquals(Integer.valueOf(60), m.value(new Key(4)));
        assertEquals(3, m.size());
    }

    @Test
    public void mapOnTreeRemovesInnerNodeWithTwoChildren() {
        Map<String, Integer> m = new MapOnTree<>();
        // Inserted in this order into a search tree ordered alphabetically, m becomes the root, c
        // gets children a and e, and t gets children p and x. Removing c and then m therefore
        // takes the two-child path twice, and iteration must still give the remaining keys in
        // order.
        for (String k : "m c t a e p x".split(" ")) {
            m.add(k, k.length());
        }
        m.remove("c");
        m.remove("m");
        StringBuilder keys = new StringBuilder();
        for (Map.Pair<String, Integer> p : m) {
            keys.append(p.key());
        }
        assertEquals("aeptx", keys.toString());
        assertFalse(m.hasKey("c"));
        assertTrue(m.hasKey("a") && m.hasKey("e"));
        assertEquals(5, m.size());
    }

}
