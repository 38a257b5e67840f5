package components.tree;

import components.sequence.Sequence;
import components.standard.Standard;

/**
 * General tree with labels of type {@code T} and an ordered sequence of
 * subtrees; iteration is in pre-order.
 *
 * @param <T>
 *            type of {@code Tree} labels
 */
public interface Tree<T> extends Standard<Tree<T>>, Iterable<T> {

    /**
     * Returns a new, empty sequence of the type that {@code assemble} and
     * {@code disassemble} take.
     *
     * @return a new empty sequence of trees
     */
    Sequence<Tree<T>> newSequenceOfTree();

    /**
     * Assembles in {@code this} a tree with root label {@code root} and the
     * subtrees in {@code children}, which is left empty.
     *
     * @param root
     *            the root label
     * @param children
     *            the subtrees
     * @requires root and children are not null and no child is this
     */
    void assemble(T root, Sequence<Tree<T>> children);

    /**
     * Disassembles {@code this} into its root label, returned, and its
     * subtrees, put in {@code children}; {@code this} is left empty.
     *
     * @param children
     *            receives the subtrees
     * @return the root label
     * @requires this /= empty_tree
     */
    T disassemble(Sequence<Tree<T>> children);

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
     * Adds {@code subtree} as the subtree at position {@code pos} of the root;
     * {@code subtree} is left empty.
     *
     * @param pos
     *            the position
     * @param subtree
     *            the subtree to add
     * @requires this /= empty_tree and 0 <= pos <= [number of children of
     *           this]
     */
    void addSubtree(int pos, Tree<T> subtree);

    /**
     * Removes and returns the subtree at position {@code pos} of the root.
     *
     * @param pos
     *            the position
     * @return the removed subtree
     * @requires this /= empty_tree and 0 <= pos < [number of children of
     *           this]
     */
    Tree<T> removeSubtree(int pos);

    /**
     * Reports the number of subtrees of the root of {@code this}.
     *
     * @return the number of subtrees
     * @requires this /= empty_tree
     */
    int numberOfSubtrees();

}
