/*
 * Builds small string trees with the t helper and checks size, height, subtree count, preorder
 * iteration, string form and equality, and also takes trees apart and rebuilds them.
 */
package components.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import components.sequence.Sequence;
import org.junit.Test;

public class Tree1Test {

    @SafeVarargs
    private static Tree<String> t(String root, Tree<String>... kids) {
        Tree<String> t = new Tree1<>();
        Sequence<Tree<String>> s = t.newSequenceOfTree();
        for (Tree<String> k : kids) {
            s.add(s.length(), k);
        }
        t.assemble(root, s);
        return t;
    }

    @Test
    public void testBuildIterateAndTakeApart() {
        Tree<String> t = t("a", t("b", t("d")), t("c"));
        assertEquals(4, t.size());
        // Height counts nodes on the longest path, a to b to d, giving 3; numberOfSubtrees counts
        // only a's direct children.
        assertEquals(3, t.height());
        assertEquals(2, t.numberOfSubtrees());
        assertEquals("(a(b(d))(c))", t.toString());
        StringBuilder pre = new StringBuilder();
        // Iteration is preorder: a, then b's subtree (b, d), then c.
        for (String x : t) {
            pre.append(x);
        }
        assertEquals("abdc", pre.toString());
        Sequence<Tree<String>> kids = t.newSequenceOfTree();
        // disassemble returns the root label, moves the children into kids in order and leaves t
        // empty with size 0.
        assertEquals("a", t.disassemble(kids));
        assertEquals(0, t.size());
        assertEquals(t("b", t("d")), kids.entry(0));
        Tree<String> u = t("a");
        u.addSubtree(0, t("b"));
        assertEquals("(a(b))", u.toString());
        assertEquals(2, u.height());
        assertEquals(t("b"), u.removeSubtree(0));
        assertEquals("(a)", u.toString());
        assertEquals(1, u.height());
    }

    @Test
    public void testEquals() {
        Tree<String> t = t("a", t("b"), t("c", t("d")));
        assertEquals(t, t("a", t("b"), t("c", t("d"))));
        // Child order matters, and so does every label deep inside a subtree.
        assertNotEquals(t, t("a", t("c", t("d")), t("b")));
        assertNotEquals(t, t("a", t("b"), t("c", t("e"))));
        assertEquals("(a(b)(c(d)))", t.toString());
    }
}
