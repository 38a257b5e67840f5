package components.bintree;

import components.stack.ListStack;
import components.stack.Stack;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * BinarySearchTree implemented as a LinkedBinaryTree.
 *
 * @param <E>
 *            type of tree labels
 *
 */
public class BinarySearchTree<E> extends AbstractBinaryTree<E> {

	/*
	 * Protected members ---------------------------------------------------
	 */

	/**
	 * Node type for this implementation.
	 */
	protected static class BTNode<E> {

		/**
		 * Entry in this node.
		 */
		protected E data;

		/**
		 * Reference to left subtree.
		 */
		protected BTNode<E> left;

		/**
		 * Reference to right subtree.
		 */
		protected BTNode<E> right;

		/**
		 * Number of entries in the subtree rooted at this node.
		 */
		protected int size;

		/**
		 * Constructor for bottom-level node with given root entry.
		 *
		 * @param x
		 *            entry for root
		 */
		BTNode(E x) {
			this.data = x;
			this.right = null;
			this.left = null;
			// Starts at 0 because insert() increments size on every node it passes, including this
			// new one, so a fresh leaf ends at 1.
			this.size = 0;
		}// BTNode
	}

	/**
	 * This tree's root node.
	 */
	protected BTNode<E> root;

	/*
	 * Private members -----------------------------------------------------
	 */

	private Comparator<E> order;

	/*
	 * Constructors --------------------------------------------------------
	 */

	/**
	 * Constructor for bottom-level tree with null root, i.e., an empty tree.
	 */
	public BinarySearchTree() {

		this.clear();

	}// BinarySearchTree()

	/**
	 * Constructor for an inner node, i.e., the root of a subtree.
	 *
	 * @param t
	 *            the root of the subtree
	 */
	private BinarySearchTree(BTNode<E> t) {

		// clear() installs the comparator that contains, insert and remove use.
		this.clear();
		this.root = t;

	}// BinarySearchTree()

	/*
	 * Public methods ------------------------------------------------------
	 */

	/**
	 * clear(): Clears the tree.
	 *
	 * @ensures ELEMENTS(this) == {}
	 */
	@Override
	public void clear() {

		// clear() also installs the comparator. The constructor relies on this, so it must keep
		// doing both.
		root = null;
		// Elements that implement Comparable use their natural order. Any other element raises
		// ClassCastException at the cast and is ordered by hashCode instead.
		order = new Comparator<E>() {
			@SuppressWarnings("unchecked")
			@Override
			public int compare(E o1, E o2) {
				try {
					return ((Comparable<E>) o1).compareTo(o2);
				} catch (ClassCastException e) {
					return Integer.compare(o1.hashCode(), o2.hashCode());
				}
			}
		};

	}// clear()

	/**
	 * insert(x): Inserts x into the tree. This is a BST<E> operation.
	 *
	 * @param x
	 *            element to be inserted
	 * @updates this
	 * @requires x is not in this
	 * @ensures ELEMENTS(this) = ELEMENTS(#this) union {x}
	 */
	@Override
	public void insert(E x) {

		// The precondition is only checked when assertions are enabled.
		assert !contains(x) : "Violation of: x is not in this";
		// The recursive insert returns the subtree root, which changes from null to the new node
		// when the tree is empty.
		root = insert(x, root);

	}// insert()

	/**
	 * remove(x): Removes x from the tree.
	 *
	 * @param x
	 *            element to be removed
	 * @updates this
	 * @requires |this| > 0 and x is in this
	 * @ensures this = #this / \ x
	 */
	@Override
	public void remove(E x) {

		assert contains(x) : "Violation of: x is in this";
		// Removal can replace the root itself, for example when the root has one child, so the
		// result is stored back.
		root = remove(x, root);

	}// remove()

	/**
	 * size: Returns the number of elements in the tree.
	 *
	 * @return |this|
	 * @ensures ELEMENTS(this) == 0 ? |this| = 0 : |this| = |ELEMENTS(this)|;
	 */
	@Override
	public int size() {

		// Is this empty then return 0 otherwise return size.
		return root == null ? 0 : root.size;

	}// size()

	/**
	 * contains(x): Tells whether the tree contains x.
	 *
	 * @param x
	 *            element to look for
	 * @return true if this contains x, false if not
	 * @ensures contains = (x is_in ELEMENTS(this))
	 */
	@Override
	public boolean contains(E x) {

		// Does tree contain element x?
		return root == null ? false : contains(x, root);

	}// contains()

	/**
	 * {@inheritDoc}
	 */
	@Override
	public E root() {

		assert root != null : "Violation of: this is not empty";

		return root.data;

	}// root()

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BinaryTree<E> left() {

		assert root != null : "Violation of: this is not empty";

		// The returned tree shares nodes with this one. The result is null, not an empty tree,
		// when there is no left child.
		return root.left == null ? null : new BinarySearchTree<E>(root.left);

	}// left()

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BinaryTree<E> right() {

		assert root != null : "Violation of: this is not empty";

		return root.right == null ? null : new BinarySearchTree<E>(root.right);

	}// right()

	/**
	 * iterator: Creates an instance of BinarySearchTree Iterator that can
	 * generate the elements in the tree.
	 *
	 * @return new iterator over the elements in this tree
	 */
	@Override
	public Iterator<E> iterator() {

		// A null root leaves the stack empty, so hasNext() is false at once.
		return new BinarySearchTreeIterator(root);

	}// iterator()

	/*
	 * Private Classes for BinarySearchTreeIterator --------------------------
	 */

	private class BinarySearchTreeIterator implements Iterator<E> {

		private Stack<StackNode> s = new ListStack<>();

		/**
		 * timesVisited 1 means the node's children have not been pushed yet. At 2 its left subtree
		 * sits above it, so it is next in sorted order once that subtree is gone.
		 */
		private class StackNode {

			BTNode<E> node;
			int timesVisited;

			StackNode(BTNode<E> n) {

				this.node = n;
				this.timesVisited = 1;

			}// StackNode()

		}// class StackNode

		private BinarySearchTreeIterator(BTNode<E> root) {

			if (root != null) {

				s.push(new StackNode(root));

			}

		}// BinarySearchTreeIterator()

		/**
		 * Tells whether there are more elements in the tree.
		 *
		 * @return true if there are more elements, false if not
		 * @ensures hasNext = ~this.unseen /= <>
		 */
		@Override
		public boolean hasNext() {

			if (s.size() > 0) {

				return true;

			}

			return false;

		}// hasNext()

		/**
		 * Returns the next element in this.
		 *
		 * @return the next element in the list
		 * @updates this
		 * @requires hasNext
		 * @ensures <pre>
		 * if #this.unseen = <> and #this.seen = ELEMENTS(#this)
		 *  then
		 *   next = #this.seen * <next> and this.seen = <>
		 *   and  this.unseen = <>
		 *  else
		 *   #this.unseen = <next> * this.unseen and
		 *   #this.seen * <next> = this.seen
		 * </pre>
		 */
		@Override
		public E next() {

			if (!hasNext()) {

				throw new NoSuchElementException();

			}

			StackNode sn;

			// The right child goes in first, then the node, then the left child, so left pops
			// before the node and the node before right. Example: root 2 with children 1 and 3
			// yields 1, then 2, then 3 over three calls.
			while (s.top().timesVisited < 2) {

				sn = s.pop();

				if (sn.node.right != null) {

					s.push(new StackNode(sn.node.right));

				}

				sn.timesVisited++;

				s.push(sn);

				if (sn.node.left != null) {

					s.push(new StackNode(sn.node.left));

				}

			}// while

			// The top has been visited twice, so everything smaller has already been returned.
			return s.pop().node.data;

		}// next()

		/**
		 * Removal is not supported by this iterator.
		 */
		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

	}// class BinarySearchTreeIterator

	/*
	 * Private methods -----------------------------------------------------
	 */

	/**
	 * insert(x, t): Insert x into the sub-tree rooted at BTNode<E> t. This is a
	 * BST<E> operation.
	 *
	 * @param x
	 *            element to be inserted
	 * @param t
	 *            root of the sub-tree, possibly null
	 * @return the root of the updated sub-tree
	 */
	protected BTNode<E> insert(E x, BTNode<E> t) {

		// Is this empty?
		if (t == null) {

			// Yes so create new node holding x
			t = new BTNode<>(x);

		} else if (order.compare(x, t.data) < 0) {

			// No, L.T t. So insert into left sub-tree
			t.left = insert(x, t.left);

		} else {

			// No, G.T or tied with t (x is not t.data). So insert into right sub-tree, where
			// contains and remove look for a tie
			t.right = insert(x, t.right);

		}

		// Increment the size for every node visited.
		t.size++;

		// Returning t lets each caller relink its child pointer, which is how a new leaf gets
		// attached.
		return t;

	}// insert()

	/**
	 * removeMin(t): Remove the smallest element from t and return the root of
	 * the resulting sub-tree.
	 *
	 * @param t
	 *            root of the sub-tree
	 * @requires |t| > 0
	 * @ensures ELEMENTS(removeMin) = ELEMENTS(#t) / {MIN(ELEMENTS(#t))}
	 * @updates t
	 */
	protected BTNode<E> removeMin(BTNode<E> t) {

		// The minimum is the first node with no left child. Its right subtree takes its place.
		assert t != null : "Violation of: t is not null";

		// Found it?
		if (t.left == null) {

			// Yes so return right sub-tree!
			return t.right;

		}

		// No, so go left, assign to it and replace with subtree left.right
		t.left = removeMin(t.left);
		t.size--; // Decrement for the next found item.

		return t;

	}// removeMin()

	/**
	 * remove(x, t): Remove the element x from the sub-tree rooted at t. This is
	 * a BST<E> operation.
	 *
	 * @param x
	 *            element to be removed
	 * @param t
	 *            root of the sub-tree
	 * @updates t
	 * @requires |t| > 0
	 * @ensures t = #t / \ x
	 */
	protected BTNode<E> remove(E x, BTNode<E> t) {

		assert t != null : "Violation of: t is not null";

		// Is x L.T t.value()?
		if (order.compare(x, t.data) < 0) {

			// Yes so lets search through the left tree.
			t.left = remove(x, t.left);

		} else if (!x.equals(t.data)) {// Is x G.T or tied with t.value()?

			// Yes so lets search through the right tree, where insert puts a tie.
			t.right = remove(x, t.right);

		} else if ((t.left != null) && (t.right != null)) {// x was found
																// && left has
																// child && right
																// has child

			t.data = findMin(t.right).data;
			// The successor's value is copied up before its node is removed from the right
			// subtree. Reversing the order would lose the value.
			t.right = removeMin(t.right);

		} else if (t.left == null) {// No left child then go right

			// A leaf also lands here and is replaced by null. The removed node's own size is not
			// adjusted because it leaves the tree.
			return t.right;

		} else if (t.right == null) {// No right child then go left

			return t.left;

		}

		// Decrement the returning size of the sub-tree
		if (t != null) {

			// Each node on the path back to the root loses one entry, so size stays equal to its
			// subtree count.
			t.size--;

		}

		return t;

	}// remove()

	/**
	 * contains(x, t): Tells whether x occurs in the sub-tree rooted at t. This
	 * is a BST operation.
	 *
	 * @param x
	 *            element to look for
	 * @param t
	 *            root of the sub-tree
	 * @return true if x is in t, false if not
	 * @requires |t| > 0
	 * @ensures <pre>
	 * contains_in_nodes = [x is in t]
	 * </pre>
	 */
	protected boolean contains(E x, BTNode<E> t) {

		// Is x found?
		if (x.equals(t.data)) {

			return true;

		}

		// Is x < current subtree root then lets search left sub-tree
		if (order.compare(x, t.data) < 0) {// L.T

			// A missing child means x is absent. The null check keeps the recursive call from
			// receiving a null node.
			if ((t.left != null) && contains(x, t.left)) {

				return true;

			}

			return false;

		} else { // G.T

			if ((t.right != null) && contains(x, t.right)) {

				return true;

			}

			return false;

		}// else

	}// contains()

	/**
	 * findMin(t): returns the left-most node of sub-tree rooted at t. Iterate
	 * to the "left-most" leaf from t.
	 *
	 * @param t
	 *            the subtree rooted at t
	 * @requires t /= empty
	 * @return the node holding the smallest element of t
	 */
	private BTNode<E> findMin(BTNode<E> t) {

		// Follows left links only. t must not be null.
		while (t.left != null) {

			t = t.left;

		}

		return t;

	}// findMin()

}// class BinarySearchTree
