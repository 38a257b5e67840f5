/*
 * Keeps a general tree as a root label, a sequence of subtrees, and cached size and height; the
 * empty tree has a null root and null subtrees. assemble hands a caller's children sequence to
 * this tree under a new root, and disassemble hands the subtree sequence back and resets this tree
 * to empty. transferFrom takes all four fields from the source and then resets the source. The
 * iterator returns the root label first, then each subtree's labels in order through that
 * subtree's own iterator, which gives a preorder walk.
 */
package components.tree;

import components.sequence.Sequence;
import components.sequence.Sequence1L;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * {@code Tree} represented as a {@link Sequence} of {@code this} as
 * subtrees and a root element, with implementations of primary methods.
 * 
 * @param <T>
 *            type of {@code Tree} labels
 */
public class Tree1<T> extends TreeSecondary<T> {

    /**
     * Element stored at this node.
     */
    private T root;

    /**
     * Subtrees of this tree.
     */
    private Sequence<Tree<T>> subtrees; 

    /**
     * Size of this Tree.
     */
    private int size;

    /**
     * Height of this Tree.
     */
    private int height;

    /**
     * Step modes used in iteration.
     */
    private enum Step {
        /**
         * NONE means no labels remain, ROOT means the root label comes next, and CHILD means the
         * next label comes from the iterator over the current subtree.
         */
        NONE, ROOT, CHILD
    }

    /**
     * Creator of initial representation.
     */
    private void createNewRep() {
        this.size = 0;
        this.height = 0;
        this.root = null;
        // Null subtrees marks the empty tree, so numberOfSubtrees and the iterator's ROOT step may
        // only run on a tree of positive size.
        this.subtrees = null;
    }

    /**
     * No-argument constructor {@code Tree}.
     */
    public Tree1() {
        this.createNewRep();
    }

    @Override
    public final Tree<T> newInstance() {
        try {
            return this.getClass().getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("Cannot construct object of type "
                    + this.getClass());
        }
    }

    @Override
    public final void clear() {
        this.createNewRep();
    }

    @Override
    public final void transferFrom(Tree<T> source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof Tree1<?> : ""
                + "Violation of: source is of dynamic type Tree1<?>";
        /*
         * This cast cannot fail since the assert above would have stopped
         * execution in that case: source must be of dynamic type Tree1<?>, and
         * the ? must be T or the call would not have compiled.
         */
        Tree1<T> localSource = (Tree1<T>) source;
        this.size = localSource.size;
        this.height = localSource.height;
        this.root = localSource.root;
        this.subtrees = localSource.subtrees;
        // Resetting the source after copying its fields means the two trees do not both hold the
        // same subtree sequence.
        localSource.createNewRep();
    }

    @Override
    public final Sequence<Tree<T>> newSequenceOfTree() {
        // Sequence1L is the type that assemble and disassemble assert for their children argument.
        return new Sequence1L<Tree<T>>();
    }

    @Override
    public final void assemble(T root, Sequence<Tree<T>> children) {
        assert root != null : "Violation of: root is not null";
        assert children != null : "Violation of: children is not null";
        assert children instanceof Sequence1L<?> : ""
                + "Violation of: children is a Sequence1L<Tree<?>>";
        for (Tree<T> child : children) {
            assert child != null : "Violation of: all children are not null";
            assert child != this : "Violation of: all children are not this";
            assert child instanceof Tree1<?> : ""
                    + "Violation of: each of the children is a Tree1<?>";
        }

        this.root = root;
        // A fresh sequence replaces any subtrees this tree held before; it receives the children
        // only at the end of the method.
        this.subtrees = this.newSequenceOfTree();
        this.size = 1;

        // Starting at 0 gives a leaf, with no children, height 1. For example, children of height
        // 2 and 3 with sizes 3 and 5 give size 1+3+5=9 and height 1+3=4.
        int maxChildHeight = 0;
        for (Tree<T> child : children) {
            Tree1<T> localChild = (Tree1<T>) child;
            this.size += localChild.size;
            if (localChild.height > maxChildHeight) {
                maxChildHeight = localChild.height;
            }
        }
        this.height = 1 + maxChildHeight;
        // Size and height are read from the children before this transfer, because afterwards
        // their content lives in this tree's subtrees.
        this.subtrees.transferFrom(children);
    }

    @Override
    public final T disassemble(Sequence<Tree<T>> children) {
        assert this.size() > 0 : "Violation of: this /= empty_tree";
        assert children != null : "Violation of: children is not null";
        assert children instanceof Sequence1L<?> : ""
                + "Violation of: children is a Sequence1L<Tree<?>>";
        for (Tree<T> child : children) {
            assert child != null : "Violation of: all children are not null";
            assert child != this : "Violation of: all children are not this";
            assert child instanceof Tree1<?> : ""
                    + "Violation of: each of the children is a Tree1<?>";
        }

        T result = this.root;
        // The caller's sequence takes over the subtrees, and createNewRep then drops this tree's
        // reference to them, leaving this tree empty.
        children.transferFrom(this.subtrees);
        this.createNewRep();
        return result;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Iterator<T> iterator() {
        return new TreeIterator();
    }

    @SuppressWarnings("hiding")
    private final class TreeIterator implements Iterator<T> {

        private Tree1<T> tree;
        private Iterator<T> valueIterator;
        private Iterator<Tree<T>> subtreeIterator;
        private Step state;

        TreeIterator() {
            this.tree = Tree1.this;
            // A tree of size 0 has null subtrees, so it must start in NONE rather than reach the
            // ROOT step.
            if (Tree1.this.size == 0) {
                this.state = Step.NONE;
            } else {
                this.state = Step.ROOT;
            }
            this.valueIterator = null;
            this.subtreeIterator = null;
        }

        @Override
        public final boolean hasNext() {
            if (this.state != Step.NONE) {
                return true;
            }
            return false;
        }

        @Override
        public final T next() {
            assert this.hasNext() : "Violation of: ~this.unseen /= <>";
            if (!this.hasNext()) {
                /*
                 * Exception is supposed to be thrown in this case, but with
                 * assertion-checking enabled it cannot happen.
                 */
                throw new NoSuchElementException();
            }

            T result = null;

            switch (this.state) {
                case NONE: {
                    /*
                     * this case is unreachable since hasNext() is checked
                     * above
                     */
                    throw new AssertionError("Unreachable branch.");
                }
                case ROOT: {
                    result = this.tree.root;
                    // The subtree iterator is set up only on the first call to next, after the
                    // root label has been taken.
                    this.subtreeIterator = this.tree.subtrees.iterator();
                    // Subtrees with no labels are skipped, so the state becomes CHILD only when a
                    // label is ready, which keeps hasNext exact.
                    while (this.subtreeIterator.hasNext()) {
                        this.valueIterator = this.subtreeIterator.next()
                                .iterator();
                        if (this.valueIterator.hasNext()) {
                            this.state = Step.CHILD;
                            break;
                        }
                    }
                    // valueIterator is still null when the root has no subtrees. For example, a
                    // single-node tree returns its root and goes straight to NONE.
                    if (this.valueIterator == null
                            || !this.valueIterator.hasNext()) {
                        this.state = Step.NONE;
                        this.valueIterator = null;
                        this.subtreeIterator = null;
                    }
                    break;
                }
                case CHILD: {
                    result = this.valueIterator.next();
                    // When the current subtree is used up, the search moves to the next subtree
                    // that has labels.
                    if (!this.valueIterator.hasNext()) {
                        while (this.subtreeIterator.hasNext()) {
                            this.valueIterator = this.subtreeIterator.next()
                                    .iterator();
                            if (this.valueIterator.hasNext()) {
                                break;
                            }
                        }
                        // If every remaining subtree was empty, valueIterator is still an
                        // exhausted one, and this check ends the iteration.
                        if (!this.valueIterator.hasNext()) {
                            this.state = Step.NONE;
                            this.valueIterator = null;
                            this.subtreeIterator = null;
                        }
                    }
                    break;
                }
                default: {
                    /*
                     * this case is unreachable since switch covers all possible
                     * Step values
                     */
                    throw new AssertionError("Unreachable branch.");
                }
            }
            return result;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }

    }

    @Override
    public final T root() {
        assert this.size() > 0 : "Violation of: this /= empty_tree";

        return this.root;
    }

    @Override
    public final T replaceRoot(T x) {
        assert this.size() > 0 : "Violation of: this /= empty_tree";

        T result = this.root;
        this.root = x;
        return result;
    }

    @Override
    public final int height() {
        return this.height;
    }

    @Override
    public final int numberOfSubtrees() {
        assert this.size() > 0 : "Violation of: this /= empty_tree";

        // The emptiness assertion matters here because subtrees is null for the empty tree.
        return this.subtrees.length();
    }

}
