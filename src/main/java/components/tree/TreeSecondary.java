/*
 * Supplies Tree equality, hashing, text form and default versions of root, replaceRoot, height,
 * addSubtree, removeSubtree and numberOfSubtrees, built only on size, iterator, newSequenceOfTree,
 * disassemble and assemble. Each method that disassembles a tree reassembles it with the same root
 * and child sequence before returning. The only changes a caller sees are the intended ones: a
 * replaced root, an inserted subtree or a removed subtree.
 */
package components.tree;

import components.sequence.Sequence;

import java.util.Iterator;

/**
 * Layered implementation of secondary methods {@code equals} and
 * {@code toString} and default implementations of primary methods
 * {@code root}, {@code replaceRoot}, {@code height},
 * {@code addSubtree}, {@code removeSubtree}, and
 * {@code numberOfSubtrees} for {@code Tree}.
 *
 * @param <T>
 *            type of {@code Tree} node labels
 *
 */
public abstract class TreeSecondary<T> implements Tree<T> {

    /**
     * Checks equality of two {@code Tree}s: equal roots and equal sequences
     * of subtrees, in order.
     *
     * @param other
     *            the object to compare to
     *
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof Tree<?>)) {
            return false;
        }
        Tree thatTree = (Tree) other;
        // Size and height mismatches reject before either tree is taken apart; height itself
        // recurses through every subtree.
        if (this.size() != thatTree.size()) {
            return false;
        }
        if (this.height() != thatTree.height()) {
            return false;
        }
        // The steps below disassemble both roots, so two empty trees are settled here.
        if (this.size() == 0) {
            return true;
        }
        boolean equal = false;
        Sequence<Tree<T>> theseChildren = this.newSequenceOfTree();
        T thisRoot = this.disassemble(theseChildren);
        Sequence thoseChildren = thatTree.newSequenceOfTree();
        Object thatRoot = thatTree.disassemble(thoseChildren);
        // Roots are compared by label equals and the child sequences by Sequence equals, so child
        // order matters.
        equal = thisRoot.equals(thatRoot) && theseChildren.equals(thoseChildren);
        /*
         * Restore this
         */
        this.assemble(thisRoot, theseChildren);
        /*
         * Restore other
         */
        thatTree.assemble(thatRoot, thoseChildren);
        // Both trees were reassembled above, so equals leaves each holding its original root and
        // children.
        return equal;
    }

    /**
     * Generates an implementation-dependent {@code int} to be used as the hash
     * code for {@code this} {@code Tree}.
     *
     */
    @Override
    public int hashCode() {
        int hashCode = 0;
        int count = 0;
        Iterator<T> treeIterator = this.iterator();
        // Only the first two labels from the iterator feed the hash; labels hashing to 1 then 2
        // give 0*37+17=17, then 17*37+34=663, and an empty tree hashes to 0.
        while ((count < 2) && treeIterator.hasNext()) {
            count++;
            T current = treeIterator.next();
            hashCode = (hashCode * 37) + (17 * current.hashCode());
        }
        return hashCode;
    }

    /**
     * Returns a {@code String} representation of this {@code Tree}.
     *
     */
    @Override
    public String toString() {
        // Root "a" with leaf children "b" and "c" renders as "(a(b)(c))"; an empty tree renders as
        // "()".
        StringBuilder result = new StringBuilder("(");
        if (this.size() != 0) {
            Sequence<Tree<T>> children = this.newSequenceOfTree();
            T root = this.disassemble(children);
            result.append(root.toString());
            for (Tree<T> t : children) {
                result.append(t.toString());
            }
            result.append(")");
            // Reassembly comes after the children have rendered themselves, since they are only
            // reachable while detached.
            this.assemble(root, children);
        } else {
            result.append(")");
        }
        return result.toString();
    }

    @Override
    public T root() {
        assert this.size() > 0 : "Violation of: this /= empty_tree";

        Sequence<Tree<T>> children = this.newSequenceOfTree();
        T root = this.disassemble(children);
        // The root is read by detaching it and is put back at once with the same children.
        this.assemble(root, children);
        return root;
    }

    @Override
    public T replaceRoot(T root) {
        assert this.size() > 0 : "Violation of: this /= empty_tree";

        Sequence<Tree<T>> children = this.newSequenceOfTree();
        T oldRoot = this.disassemble(children);
        // The children are kept; only the label is swapped, and the old label is returned.
        this.assemble(root, children);
        return oldRoot;
    }

    @Override
    public int height() {
        int highestHeight = 0;
        if (this.size() > 0) {
            Sequence<Tree<T>> children = this.newSequenceOfTree();
            T root = this.disassemble(children);
            int height = 0;
            for (Tree<T> t : children) {
                height = t.height();
                if (height > highestHeight) {
                    highestHeight = height;
                }
            }
            this.assemble(root, children);
            // The extra 1 counts the root itself: a leaf has height 1, a root with one leaf child
            // has height 2, and an empty tree stays 0.
            highestHeight += 1;
        }
        return highestHeight;
    }

    @Override
    public void addSubtree(int pos, Tree<T> subtree) {

        assert this.size() > 0 : "Violation of: this /= empty_tree";

        assert 0 <= pos : "Violation of: 0 <= pos";

        Sequence<Tree<T>> children = this.newSequenceOfTree();
        T root = this.disassemble(children);

        // pos may equal the child count, which appends the new subtree after the last child.
        assert pos <= children
                .length() : "Violation of: pos <= [number of children of this]";

        // The contents move into a fresh instance, so the object passed in is not itself the one
        // placed among the children.
        Tree<T> copy = subtree.newInstance();
        copy.transferFrom(subtree);
        children.add(pos, copy);

        this.assemble(root, children);

    }

    @Override
    public Tree<T> removeSubtree(int pos) {

        assert this.size() > 0 : "Violation of: this /= empty_tree";

        assert 0 <= pos : "Violation of: 0 <= pos";

        Sequence<Tree<T>> children = this.newSequenceOfTree();
        T root = this.disassemble(children);

        // Unlike addSubtree, pos must be strictly below the child count because it names an
        // existing child.
        assert pos < children
                .length() : "Violation of: pos < [number of children of this]";

        Tree<T> result = children.remove(pos);
        this.assemble(root, children);

        return result;
    }

    @Override
    public int numberOfSubtrees() {

        assert this.size() > 0 : "Violation of: this /= empty_tree";

        Sequence<Tree<T>> children = this.newSequenceOfTree();
        T root = this.disassemble(children);
        int result = children.length();
        this.assemble(root, children);

        return result;
    }

}
