package components.bintree;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * The purpose of this class is to implement a Balanced Binary Search Tree using Java's TreeSet.
 * @param <E>
 */
public class BalancedBST1<E> extends AbstractBinaryTree<E> {

	/*
	 * Private members -----------------------------------------------------
	 */

	private TreeSet<E> rep;

	/*
	 * Constructors --------------------------------------------------------
	 */

	public BalancedBST1() {

		// clear() creates the backing TreeSet, so the constructor must call it before any other
		// method uses rep.
		this.clear();

	}// BalancedBST1()

	/*
	 * Public methods ------------------------------------------------------
	 */

	@Override
	public void insert(E x) {

		// TreeSet ignores an element already present, so inserting a duplicate leaves size
		// unchanged. Elements must be mutually comparable by natural order, or TreeSet throws
		// ClassCastException.
		rep.add(x);

	}// insert()

	@Override
	public void remove(E x) {

		rep.remove(x);

	}// remove()

	@Override
	public int size() {

		return rep.size();

	}// size()

	@Override
	public boolean contains(E x) {

		return rep.contains(x);

	}// contains()

	@Override
	public void clear() {

		rep = new TreeSet<>();

	}// clear()

	/*
	 * Public non-abstract methods ----------------------------------------
	 */

	/**
	 * These methods are not operational for this class and will throw a UnsupportedOperationException when called.
	 */

	@Override
	public E root() {
		throw new UnsupportedOperationException();
	}

	@Override
	public BinaryTree<E> left() {
		throw new UnsupportedOperationException();
	}

	@Override
	public BinaryTree<E> right() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Iterator<E> iterator() {

		// Elements come out in ascending natural order.
		return rep.iterator();

	}// iterator()

}// class BalancedBST1<E>
