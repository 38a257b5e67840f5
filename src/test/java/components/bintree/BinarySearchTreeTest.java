/*
 * Checks two search-tree implementations behind the BinaryTree interface by running one shared
 * script of inserts, lookups, removals and in-order iteration on each. It then probes the plain
 * BinarySearchTree's node layout through root, left and right. Further tests cover elements that
 * are not Comparable but share a hash code, and the balanced variant's refusal to expose its
 * structure. Each test builds its own trees, so no state is shared between tests.
 */
package components.bintree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BinarySearchTreeTest {

    /**
     * Collects the elements in iteration order. The assertions that use this expect ascending
     * order, with 20 before 30 and so on, so an iterator that walked in any other order would fail
     * them.
     */
    private static List<Integer> items(BinaryTree<Integer> t) {
        List<Integer> out = new ArrayList<>();
        for (Integer x : t) {
            out.add(x);
        }
        return out;
    }

    /**
     * Inserted in this order, 50 is the root, 45 hangs under 40 and 20 is the smallest. Removing
     * 30, 50 and 80 takes out an inner node, the root and a leaf, leaving 8 - 3 = 5 elements.
     */
    private static void exercise(BinaryTree<Integer> t) {
        for (int x : new int[] {50, 30, 70, 20, 40, 60, 80, 45}) {
            t.insert(x);
        }
        assertEquals(8, t.size());
        assertTrue(t.contains(45));
        assertFalse(t.contains(55));
        assertEquals(Arrays.asList(20, 30, 40, 45, 50, 60, 70, 80), items(t));
        t.remove(30);
        t.remove(50);
        t.remove(80);
        assertFalse(t.contains(30));
        assertEquals(5, t.size());
        assertEquals(Arrays.asList(20, 40, 45, 60, 70), items(t));
    }

    @Test
    public void searchTreeOperationsOnBothImplementations() {
        exercise(new BinarySearchTree<>());
        exercise(new BalancedBST1<>());
    }

    @Test
    public void binarySearchTreeShapeAndRemovalKeepsLinks() {
        // The six inserts give root 50. Its left child 30 has children 20 and 40, with 45 to the
        // right of 40. Its right child 70 has no children. So the left subtree holds 4 elements
        // and 70's left is null.
        BinarySearchTree<Integer> t = new BinarySearchTree<>();
        for (int x : new int[] {50, 30, 70, 20, 40, 45}) {
            t.insert(x);
        }
        assertEquals(Integer.valueOf(50), t.root());
        assertEquals(Integer.valueOf(30), t.left().root());
        assertEquals(Integer.valueOf(20), t.left().left().root());
        assertNull(t.right().left());
        assertEquals(4, t.left().size());
        // A subtree searches with the same order as the whole tree.
        assertTrue(t.left().contains(45));
        // 30 has two children: its successor 40 takes its place.
        t.remove(30);
        assertEquals(Integer.valueOf(40), t.left().root());
        assertEquals(Integer.valueOf(45), t.left().right().root());
        assertEquals(3, t.left().size());
        // Removing the root with one child on each side.
        t.remove(50);
        // The root's right child 70 has no left child, so 70 is the smallest element on the right
        // and replaces 50.
        assertEquals(Integer.valueOf(70), t.root());
        assertEquals(4, t.size());
        // Inserting a present element and removing an absent one are both rejected with
        // AssertionError.
        assertThrows(AssertionError.class, () -> t.insert(40));
        assertThrows(AssertionError.class, () -> t.remove(99));
    }

    @Test
    public void unequalElementsWithEqualHashCodesAreBothKept() {
        // Lists are not Comparable, so the tree orders them by hashCode, and
        // "Aa" and "BB" have the same hashCode.
        List<String> aa = Arrays.asList("Aa");
        List<String> bb = Arrays.asList("BB");
        BinarySearchTree<List<String>> t = new BinarySearchTree<>();
        t.insert(aa);
        t.insert(bb);
        assertEquals(2, t.size());
        assertTrue(t.contains(bb));
        t.remove(bb);
        assertTrue(t.contains(aa));
        assertFalse(t.contains(bb));
        assertEquals(1, t.size());
    }

    @Test
    public void balancedTreeHasNoStructureAccess() {
        BalancedBST1<Integer> t = new BalancedBST1<>();
        t.insert(1);
        // The tree holds an element when root is requested, so the exception comes from the
        // operation itself and not from the tree being empty.
        assertThrows(UnsupportedOperationException.class, t::root);
    }

}
