/*
 * Runs one script on four Set implementations, mirrors every change in a java.util.HashSet, and
 * compares the iterated contents against it. A second test checks that adding a present element or
 * removing an absent one fails.
 */
package components.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class SetTest {

    private static List<Set<Integer>> all() {
        return Arrays.asList(new SetOnArray<>(), new SetOnArrayList<>(),
                new SetOnHashTable<>(), new SetOnJavaHashSet<>());
    }

    @Test
    public void setOperationsOnEveryImplementation() {
        for (Set<Integer> s : all()) {
            java.util.Set<Integer> expected = new HashSet<>();
            // -5 and -106 have negative hash codes and share a bucket of 101.
            for (int i = -106; i <= 12; i += (i < -5 ? 101 : 1)) {
                s.add(i);
                expected.add(i);
            }
            // The loop steps by 101 while i < -5, so it adds -106 and then -5 through 12 one by
            // one. That gives 1 + 18 = 19 elements, with -6 skipped.
            assertEquals(19, s.size());
            assertTrue(s.contains(-106) && s.contains(-5) && s.contains(12));
            assertFalse(s.contains(-6));
            // Removing -5 leaves -106 alone in their shared bucket, and removing 3 takes out an
            // ordinary element, leaving 17.
            s.remove(-5);
            s.remove(3);
            expected.remove(-5);
            expected.remove(3);
            assertFalse(s.contains(-5));
            assertTrue(s.contains(-106) && s.contains(4));
            java.util.Set<Integer> seen = new HashSet<>();
            for (Integer x : s) {
                seen.add(x);
            }
            // The contents are compared as sets, so iteration order does not matter.
            assertEquals(expected, seen);
            assertEquals(17, s.size());
        }
    }

    @Test
    public void presentOrAbsentElementViolationsFail() {
        for (Set<Integer> s : all()) {
            s.add(-5);
            assertThrows(AssertionError.class, () -> s.add(-5));
            assertThrows(AssertionError.class, () -> s.remove(-106));
        }
    }

}
