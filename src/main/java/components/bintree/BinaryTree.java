package components.bintree;

/**
 * Binary Tree ADT creator.
 *
 * @param <E>
 *            type of tree labels
 *
 */
public interface BinaryTree<E> extends Iterable<E> {

	/**
	 * Inserts the element x into the binary tree.
	 *
	 * @param x
	 *            element to be inserted
	 */
	void insert(E x);

	/**
	 * Removes the element x from the binary tree.
	 *
	 * @param x
	 *            element to be removed
	 */
	void remove(E x);

	/**
	 * Is the size of this Tree.
	 *
	 * @return the size of this Tree
	 */
	int size();

	/**
	 * Is the element x found in the binary tree.
	 *
	 * @return if the element is contained in the binary tree
	 */
	boolean contains(E x);

	/**
	 * Clears the tree.
	 */
	void clear();

	/**
	 * Returns the current rooot of the binary tree.
	 *
	 * @return E
	 */
	E root();

	/**
	 * Returns a reference to the left subtree.
	 *
	 * @return BinaryTree left subtree reference
	 */
	BinaryTree<E> left();

	/**
	 * Returns a reference to the right subtree.
	 *
	 * @return BinaryTree right subtree reference
	 */
	BinaryTree<E> right();

}// interface BinaryTree<E>
