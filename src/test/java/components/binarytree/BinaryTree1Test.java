/*
 * Unit tests of BinaryTree1 built from small helpers: e gives an empty tree, t assembles a root
 * with two subtrees, leaf gives a root with two empty subtrees, and inOrder joins the labels in
 * iteration order. One test checks size, height, in-order iteration, the parenthesized toString,
 * equality and disassembly; the other checks that inOrderAssemble keeps the in-order sequence
 * while rebalancing.
 */
package components.binarytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BinaryTree1Test {

    private static BinaryTree<String> e() {
        return new BinaryTree1<>();
    }

    private static BinaryTree<String> t(String r, BinaryTree<String> left,
            BinaryTree<String> right) {
        BinaryTree<String> t = e();
        t.assemble(r, left, right);
        return t;
    }

    private static BinaryTree<String> leaf(String r) {
        return t(r, e(), e());
    }

    private static String inOrder(BinaryTree<String> t) {
        StringBuilder s = new StringBuilder();
        for (String x : t) {
            s.append(x);
        }
        return s.toString();
    }

    @Test
    public void testAssembleIterateAndDisassemble() {
        BinaryTree<String> t = t("b", leaf("a"), t("d", leaf("c"), e()));
        assertEquals(4, t.size());
        // Height counts the labels on the longest path from the root: b, d, c gives 3.
        assertEquals(3, t.height());
        assertEquals("abcd", inOrder(t));
        assertEquals("(b(a()())(d(c()())()))", t.toString());
        assertNotEquals(t("b", leaf("a"), e()), t("b", e(), leaf("a")));
        BinaryTree<String> l = e();
        BinaryTree<String> r = e();
        assertEquals("b", t.disassemble(l, r));
        assertEquals(0, t.size());
        assertEquals("(a()())", l.toString());
        assertEquals(t("d", leaf("c"), e()), r);
    }

    private static void checkBalanced(String root, BinaryTree<String> left,
            BinaryTree<String> right, String newRoot) {
        String seq = inOrder(left) + root + inOrder(right);
        BinaryTree<String> t = e();
        t.inOrderAssemble(root, left, right);
        assertEquals(seq, inOrder(t));
        assertEquals(newRoot, t.root());
        assertTrue(t.height() <= 3);
        BinaryTree<String> l = e();
        BinaryTree<String> r = e();
        // After disassembly, the heights of the two subtrees may differ by at most one, which
        // shows the new root balances them.
        t.disassemble(l, r);
        assertTrue(Math.abs(l.height() - r.height()) <= 1);
    }

    @Test
    public void testInOrderAssembleRotations() {
        // Each case spells abcd with one of four unbalanced shapes: left-left, left-right,
        // right-right and right-left. The middle label, c or b, must become the root.
        checkBalanced("d", t("c", t("b", leaf("a"), e()), e()), e(), "c");
        checkBalanced("d", t("a", e(), t("c", leaf("b"), e())), e(), "c");
        checkBalanced("a", e(), t("b", e(), t("c", e(), leaf("d"))), "b");
        checkBalanced("a", e(), t("d", t("b", e(), leaf("c")), e()), "b");
    }
}
