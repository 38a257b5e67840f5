package components.bintree;

/**
 * Base of the {@link BinaryTree} realizations.
 *
 * @param <E>
 *            type of tree labels
 */
public abstract class AbstractBinaryTree<E> implements BinaryTree<E> {

}
