package components.binarytree;

import java.util.Iterator;

/**
 * Abstract class implementing secondary methods for {@code BinaryTree}.
 * 
 */
public abstract class BinaryTreeSecondary<T> implements BinaryTree<T> {

    /*
     * Public methods ---------------------------------------------------------
     */

    @Override
    public final boolean equals(Object obj) {
        // Equality is structural, comparing root values and both subtrees recursively.
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!(obj instanceof BinaryTree<?>)) {
            return false;
        } else {
            /*
             * Argument is of correct type.
             */
            BinaryTree<?> binTree = (BinaryTree<?>) obj;
            /*
             * Check sizes and heights first.
             */
            if (this.size() != binTree.size()) {
                // Comparing sizes and heights first rejects most unequal trees without taking
                // either one apart.
                return false;
            } else if (this.height() != binTree.height()) {
                return false;
            } else if (this.size() == 0) {
                // Equal sizes of zero means both trees are empty.
                return true;
            } else {
                /*
                 * Set up: since this is not the empty tree we can disassemble
                 * it without fear of failing a precondition
                 */
                BinaryTree<T> left = this.newInstance();
                BinaryTree<T> right = this.newInstance();
                // Both trees are dismantled from here on. Every path below must reach the
                // reassembly lines before returning, and obj is restored as well.
                T root = this.disassemble(left, right);
                /*
                 * The check: we must cast "obj" to "BinaryTree<T>" so that we
                 * know what types the objects returned by disassemble are
                 */
                @SuppressWarnings("unchecked") BinaryTree<T> binTree2 = (BinaryTree<T>) binTree;
                BinaryTree<T> left2 = binTree2.newInstance();
                BinaryTree<T> right2 = binTree2.newInstance();
                // binTree2 is non-empty because its size equals this tree's non-zero size.
                T root2 = binTree2.disassemble(left2, right2);

                // The result is stored rather than returned so that both trees can be put back
                // first.
                boolean ret = root.equals(root2) && left.equals(left2)
                        && right.equals(right2);

                /*
                 * Reconstruction
                 */
                this.assemble(root, left, right);
                binTree2.assemble(root2, left2, right2);

                return ret;
            }
        }
    }

    /**
     * Only the first two elements from the iterator contribute. For elements a then b:
     * (17*h(a))*37 + 17*h(b). An empty tree gives 0, and overflow wraps silently.
     */
    @Override
    public int hashCode() {
        int code = 0;
        int number = 2;

        int i = 0;
        Iterator<T> it = this.iterator();

        while (i < number && it.hasNext()) {
            i++;
            code = code * 37 + 17 * it.next().hashCode();
        }
        return code;
    }

    @Override
    public String toString() {
        // Format is (root left right) recursively, with "()" for empty. A single node x prints as
        // "(x()())".
        StringBuilder ret = new StringBuilder("(");
        if (this.size() == 0) {
            ret.append(")");
        } else {
            BinaryTree<T> left = this.newInstance();
            BinaryTree<T> right = this.newInstance();
            T root = this.disassemble(left, right);
            ret.append(root.toString());
            ret.append(left.toString());
            ret.append(right.toString());
            ret.append(")");
            this.assemble(root, left, right);
        }
        return ret.toString();
    }

    /**
     * Taking the tree apart and reassembling it leaves it as it was while exposing the root.
     */
    @Override
    public T root() {
        assert this.size() != 0 : "Violation of: this /= empty_tree";

        BinaryTree<T> left = this.newInstance();
        BinaryTree<T> right = this.newInstance();
        T root = this.disassemble(left, right);
        this.assemble(root, left, right);
        return root;
    }

    /**
     * Returns the old root and keeps both subtrees in place.
     */
    @Override
    public T replaceRoot(T newRoot) {
        assert this.size() != 0 : "Violation of: this /= empty_tree";

        BinaryTree<T> left = this.newInstance();
        BinaryTree<T> right = this.newInstance();
        T root = this.disassemble(left, right);
        this.assemble(newRoot, left, right);
        return root;
    }

    @Override
    public int height() {
        int height = 0;
        // Empty has height 0 and a single node has height 1. The recursion depth equals the
        // height.
        if (this.size() == 0) {
            height = 0;
        } else {
            /*
             * Set up: since this is not the empty tree we can disassemble it
             * without fear of violating a precondition
             */
            BinaryTree<T> left = this.newInstance();
            BinaryTree<T> right = this.newInstance();
            T root = this.disassemble(left, right);
            height = 1 + Math.max(left.height(), right.height());
            /*
             * Reconstruction
             */
            this.assemble(root, left, right);

        }
        return height;
    }

    /**
     * The result always keeps the in-order sequence left, root, right. When the heights differ by
     * more than 1, one single or double rotation is applied.
     */
    @Override
    public void inOrderAssemble(T root, BinaryTree<T> left, BinaryTree<T> right) {
        assert root != null : "Violation of: root is not null";
        assert left != null : "Violation of: left is not null";
        assert right != null : "Violation of: right is not null";
        assert left != this : "Violation of: left is not this";
        assert right != this : "Violation of: right is not this";
        assert left != right : "Violation of: left is not right";
        if (Math.abs(left.height() - right.height()) <= 1) {
            /*
             * The trees are sufficiently balanced: attach root, left, and right
             * appropriately
             */
            this.assemble(root, left, right);
        } else {
            if (left.height() > right.height()) {
                /*
                 * left is too tall: rotate to the right.
                 */
                BinaryTree<T> leftLeft = left.newInstance();
                BinaryTree<T> leftRight = left.newInstance();
                // left is non-empty because its height exceeds right's height by at least 2.
                T leftRoot = left.disassemble(leftLeft, leftRight);
                // Equal heights take the double-rotation branch. Either way leftRight is non-empty
                // whenever it gets disassembled, since left has height of at least 2.
                if (leftLeft.height() > leftRight.height()) {
                    /*
                     * A single rotation: leftRoot becomes the new root
                     */
                    BinaryTree<T> leftRightAndRightTree = left.newInstance();
                    // Created from left.newInstance so the new subtree has the same dynamic type.
                    leftRightAndRightTree.assemble(root, leftRight, right);
                    this.assemble(leftRoot, leftLeft, leftRightAndRightTree);
                } else {
                    /*
                     * A double rotation: the root of leftRight becomes the new
                     * root
                     */
                    BinaryTree<T> leftRightLeftTree = left.newInstance();
                    BinaryTree<T> leftRightRightTree = left.newInstance();
                    T leftRightRoot = leftRight.disassemble(leftRightLeftTree,
                            leftRightRightTree);
                    // left was emptied by disassemble, so it can be reused to hold leftLeft,
                    // leftRoot, leftRightLeft.
                    left.assemble(leftRoot, leftLeft, leftRightLeftTree);
                    BinaryTree<T> rightAndLeftRightRightTree = left
                            .newInstance();
                    rightAndLeftRightRightTree.assemble(root, leftRightRightTree,
                            right);
                    this.assemble(leftRightRoot, left,
                            rightAndLeftRightRightTree);
                }
            } else {
                /*
                 * The same as above, except that the roles of left and right
                 * are reversed: right is too tall, so rotate to the left.
                 */
                BinaryTree<T> rightLeft = right.newInstance();
                BinaryTree<T> rightRight = right.newInstance();
                T rightRoot = right.disassemble(rightLeft, rightRight);
                // Mirror image of the check above: equal heights take the double rotation.
                if (rightRight.height() > rightLeft.height()) {
                    /*
                     * A single rotation: rightRoot becomes the new root
                     */
                    BinaryTree<T> leftAndRightLeftTree = right.newInstance();
                    leftAndRightLeftTree.assemble(root, left, rightLeft);
                    this.assemble(rightRoot, leftAndRightLeftTree, rightRight);
                } else {
                    /*
                     * A double rotation: the root of rightLeft becomes the new
                     * root
                     */
                    BinaryTree<T> rightLeftLeftTree = right.newInstance();
                    BinaryTree<T> rightLeftRightTree = right.newInstance();
                    T rightLeftRoot = rightLeft.disassemble(rightLeftLeftTree,
                            rightLeftRightTree);
                    BinaryTree<T> leftAndRightLeftLeftTree = right
                            .newInstance();
                    leftAndRightLeftLeftTree.assemble(root, left,
                            rightLeftLeftTree);
                    // right was emptied by disassemble and is reused here.
                    right.assemble(rightRoot, rightLeftRightTree, rightRight);
                    this.assemble(rightLeftRoot, leftAndRightLeftLeftTree,
                            right);
                }
            }
        }
    }
}
