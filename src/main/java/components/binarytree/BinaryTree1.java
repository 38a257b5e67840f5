package components.binarytree;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * {@code BinaryTree} represented as two {@code BinaryTree} children (of the
 * same type as this) and a root element, with implementations of primary
 * methods.
 *
 * @param <T>
 *            type of {@code BinaryTree} labels
 */
public class BinaryTree1<T> extends BinaryTreeSecondary<T> {

    /**
     * Step modes used in iteration.
     */
    private enum Step {
        NONE, LEFT, ROOT, RIGHT
    }

    /**
     * [Root label of this tree; null when this is the empty tree.]
     */
    private T root;

    /**
     * [Left subtree of this tree; an empty tree if the root has no left
     * child, null when this is the empty tree.]
     */
    private BinaryTree1<T> leftChild;

    /**
     * [Right subtree of this tree; an empty tree if the root has no right
     * child, null when this is the empty tree.]
     */
    private BinaryTree1<T> rightChild;

    /**
     * [Number of nodes in this tree, including the root; an empty tree has
     * size 0]
     */
    private int size;

    /**
     * [Height of this tree]
     */
    private int height;

    /**
     * Creator of initial representation.
     */
    private void createNewRep() {
        // Empty tree: null children, size 0 and height 0. Non-empty trees always hold child
        // objects, possibly empty ones, so code may read leftChild.size on any non-empty tree.
        this.size = 0;
        this.height = 0;
        this.root = null;
        this.leftChild = null;
        this.rightChild = null;
    }

    /**
     * No-argument constructor.
     */
    public BinaryTree1() {
        this.createNewRep();
    }

    @Override
    public final BinaryTree<T> newInstance() {
        try {
            // Uses the runtime class, so a subclass gets an instance of its own type. It needs a
            // public no-argument constructor.
            return this.getClass().getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        this.createNewRep();
    }

    @Override
    public final void transferFrom(BinaryTree<T> source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof BinaryTree1<?> : ""
                + "Violation of: source is of dynamic type "
                + "BinaryTree1<?>";
        /*
         * This cast cannot fail since the assert above would have stopped
         * execution in that case: source must be of dynamic type BinaryTree1<?>,
         * and the ? must be T or the call would not have compiled.
         */
        BinaryTree1<T> localSource = (BinaryTree1<T>) source;
        // Takes over source's fields by reference, then resets source, so the two trees never
        // share nodes.
        this.size = localSource.size;
        this.height = localSource.height;
        this.root = localSource.root;
        this.leftChild = localSource.leftChild;
        this.rightChild = localSource.rightChild;

        localSource.createNewRep();
    }

    @Override
    public final void assemble(T root, BinaryTree<T> left, BinaryTree<T> right) {
        assert root != null : "Violation of: root is not null";
        assert left != null : "Violation of: left is not null";
        assert right != null : "Violation of: right is not null";
        assert left != this : "Violation of: left is not this";
        assert right != this : "Violation of: right is not this";
        assert left != right : "Violation of: left is not right";
        assert left instanceof BinaryTree1<?> : ""
                + "Violation of: left is a BinaryTree1<?>";
        assert right instanceof BinaryTree1<?> : ""
                + "Violation of: right is a BinaryTree1<?>";

        BinaryTree1<T> localLeft = (BinaryTree1<T>) left;
        BinaryTree1<T> localRight = (BinaryTree1<T>) right;

        // Sizes and heights must be read before the transfers below, because transferFrom leaves
        // localLeft and localRight empty.
        this.size = 1 + localLeft.size + localRight.size;

        // Example: left height 2 and right height 3 give 4. Equal heights take the else branch,
        // which gives the same value.
        if (localLeft.height > localRight.height) {
            this.height = 1 + localLeft.height;
        } else {
            this.height = 1 + localRight.height;
        }

        this.root = root;

        // Only an empty tree has null children. A non-empty tree reuses its existing child
        // objects, whose old contents are overwritten by the transfer.
        if (this.leftChild == null) {
            this.leftChild = new BinaryTree1<>();
        }
        this.leftChild.transferFrom(localLeft);

        if (this.rightChild == null) {
            this.rightChild = new BinaryTree1<>();
        }
        this.rightChild.transferFrom(localRight);
    }

    @Override
    public final T disassemble(BinaryTree<T> left, BinaryTree<T> right) {
        assert left != null : "Violation of: left is not null";
        assert right != null : "Violation of: right is not null";
        assert left != this : "Violation of: left is not this";
        assert right != this : "Violation of: right is not this";
        assert left != right : "Violation of: left is not right";
        assert left instanceof BinaryTree1<?> : ""
                + "Violation of: left is a BinaryTree1<?>";
        assert right instanceof BinaryTree1<?> : ""
                + "Violation of: right is a BinaryTree1<?>";
        
        assert this.size != 0 : "Violation of: this /= empty_tree";

        // The root must be saved before createNewRep nulls it.
        T result = this.root;

        BinaryTree1<T> localLeft = (BinaryTree1<T>) left;
        BinaryTree1<T> localRight = (BinaryTree1<T>) right;

        // Moves the subtrees into left and right, replacing whatever they held, and leaves this
        // with empty children that createNewRep then drops.
        localLeft.transferFrom(this.leftChild);
        localRight.transferFrom(this.rightChild);
        this.createNewRep();

        return result;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @SuppressWarnings("hiding")
    private final class TreeIterator implements Iterator<T> {

        /**
         * [tree is used as a reference tree]
         */
        private BinaryTree1<T> tree;

        /**
         * [state of iteration]
         */
        private Step state;

        /**
         * [iterator of child]
         */
        private Iterator<T> child;

        /**
         * Constructor
         */
        private TreeIterator() {
            // Visits labels in order: left subtree, then root, then right subtree. An empty left
            // subtree starts directly at ROOT.
            this.tree = BinaryTree1.this;
            if (BinaryTree1.this.size == 0) {
                state = Step.NONE;
                child = null;
            } else if (BinaryTree1.this.leftChild.size > 0) {
                state = Step.LEFT;
                child = BinaryTree1.this.leftChild.iterator();
            } else {
                state = Step.ROOT;
                child = null;
            }
        }

        @Override
        public final boolean hasNext() {
            // The state is NONE only after the last label has been returned, or from the start for
            // an empty tree.
            if (state != Step.NONE) {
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

            switch (state) {
                case NONE: {
                    /*
                     * this case is unreachable since hasNext() is checked
                     * above
                     */
                    throw new AssertionError("Unreachable branch.");
                }
                case LEFT: {
                    // A child iterator is created only for a non-empty subtree, so this call
                    // always has a label to return.
                    result = child.next();
                    if (!child.hasNext()) {
                        state = Step.ROOT;
                        child = null;
                    }
                    break;
                }
                case ROOT: {
                    result = tree.root;
                    // An empty right subtree ends iteration here instead of entering RIGHT with an
                    // iterator that has nothing to return.
                    if (tree.rightChild.size > 0) {
                        state = Step.RIGHT;
                        child = tree.rightChild.iterator();
                    } else {
                        state = Step.NONE;
                        child = null;
                    }
                    break;
                }
                case RIGHT: {
                    result = child.next();
                    if (!child.hasNext()) {
                        state = Step.NONE;
                        child = null;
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
    public final Iterator<T> iterator() {
        return new TreeIterator();
    }

    @Override
    public final T root() {
        // An empty tree's root is null, so reading it is allowed only on a non-empty tree.
        assert this.size != 0 : "Violation of: this /= empty_tree";
        
        return this.root;
    }

    @Override
    public final T replaceRoot(T x) {
        assert this.size != 0 : "Violation of: this /= empty_tree";
        
        // Returns the label that x replaces.
        T result = this.root;
        this.root = x;
        return result;
    }

    @Override
    public final int height() {
        return this.height;
    }

}
