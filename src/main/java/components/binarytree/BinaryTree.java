package components.binarytree;

import components.standard.Standard;

/**
 * Binary tree with labels of type {@code T}, taken apart and put together
 * with {@code assemble} and {@code disassemble}; iteration is in order.
 *
 * @param <T>
 *            type of {@code BinaryTree} labels
 */
public interface BinaryTree<T> extends Standard<BinaryTree<T>>, Iterable<T> {

    /**
     * Assembles in {@code this} a tree with root label {@code root} and
     * subtrees {@code left} and {@code right}; the subtrees are left empty.
     *
     * @param root
     *            the root label
     * @param left
     *            the left subtree
     * @param right
     *            the right subtree
     * @requires root, left and right are not null, left and right are not
     *           this and left is not right
     */
    void assemble(T root, BinaryTree<T> left, BinaryTree<T> right);

    /**
     * Disassembles {@code this} into its root label, returned, and its left
     * and right subtrees; {@code this} is left empty.
     *
     * @param left
     *            receives the left subtree
     * @param right
     *            receives the right subtree
     * @return the root label
     * @requires this /= empty_tree
     */
    T disassemble(BinaryTree<T> left, BinaryTree<T> right);

    /**
     * Reports the size of {@code this}.
     *
     * @return the number of labels in {@code this}
     */
    int size();

    /**
     * Reports the root label of {@code this}.
     *
     * @return the root label
     * @requires this /= empty_tree
     */
    T root();

    /**
     * Replaces the root label of {@code this} with {@code x}.
     *
     * @param x
     *            the new root label
     * @return the old root label
     * @requires this /= empty_tree
     */
    T replaceRoot(T x);

    /**
     * Reports the height of {@code this}.
     *
     * @return the height of {@code this}
     */
    int height();

    /**
     * Assembles in {@code this} a tree with the in-order labels of
     * {@code left}, then {@code root}, then {@code right}, rotating once when
     * the heights of {@code left} and {@code right} differ by more than one.
     *
     * @param root
     *            the root label
     * @param left
     *            the left subtree
     * @param right
     *            the right subtree
     * @requires root, left and right are not null, left and right are not
     *           this and left is not right
     */
    void inOrderAssemble(T root, BinaryTree<T> left, BinaryTree<T> right);

}
