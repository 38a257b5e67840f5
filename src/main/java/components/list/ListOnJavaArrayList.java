package components.list;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The purpose of this class is to implement a List using Java's built-in
 * ArrayList.
 *
 * @param <E>
 */
public class ListOnJavaArrayList<E> extends AbstractList<E> {

	/*
	 * Private members -----------------------------------------------------
	 */

	private java.util.List<E> rep;

	/*
	 * Constructors --------------------------------------------------------
	 */

	/**
	 * Constructor for constructing an empty list.
	 */
	public ListOnJavaArrayList() {

		// clear() creates the backing ArrayList, so the constructor must call it first.
		this.clear();

	}// ListOnJavaArrayList()

	/*
	 * Public methods ------------------------------------------------------
	 */

	/**
	 * add(index, x): Adds x to this list at index.
	 *
	 * @param index
	 *            where to put x in the list
	 * @param x
	 *            element to add to this list at index
	 * @updates this
	 * @requires <pre>
	 * 0 <= index and index <= |this| and x /= null
	 * </pre>
	 * @ensures <pre>
	 * this = (#this[0, index) * <x> * #this[index, |#this|))
	 * </pre>
	 */
	@Override
	public void add(int index, E x) {

		assert index >= 0 : "Violation of: 0 <= index";
		// Without assertions enabled, an out-of-range index is still rejected by ArrayList with
		// IndexOutOfBoundsException.
		assert index <= size() : "Violation of: index < this.size()";
		// Null is rejected only by this assertion. ArrayList itself accepts null.
		assert x != null : "Violation of: x is not null";

		rep.add(index, x);

	}// add()

	/**
	 * remove(index): Removes and returns element at index from this list.
	 *
	 * @param index
	 *            index of element to remove from list
	 * @return the remove element from this list
	 * @updates this
	 * @requires <pre>
	 * 0 <= index and index < |this|
	 * </pre>
	 * @ensures remove = #this[index] and #this = this[0, index) * <remove> *
	 *          #this[index + 1, |#this|)
	 */
	@Override
	public E remove(int index) {

		assert index >= 0 : "Violation of: 0 <= index";
		assert index < size() : "Violation of: index < this.size()";

		// Using builtin remove to perform the task
		return rep.remove(index);

	}// remove()

	/**
	 * indexOf(x): Finds x in this list and reports where it is.
	 *
	 * @param x
	 *            element to look for in this list
	 * @return index of x in this list or -1 if x is not in this list
	 * @requires this = this[0, |this|)
	 * @ensures <pre>
	 * indexOf = [index of x in this if x is in this,
	 *            -1 if x is not in this]
	 * </pre>
	 */
	@Override
	public int indexOf(E x) {

		assert x != null : "Violation of: x is not null";

		// Utilizing the built-in indexOf(x) method.
		return rep.indexOf(x);

	}// indexOf()

	/**
	 * size: Returns size of the list.
	 *
	 * @return number of elements in this list
	 * @ensures size = |this|
	 */
	@Override
	public int size() {

		// Utilizing built-in size method.
		return rep.size();

	}// size()

	/**
	 * clear: Clears this list.
	 *
	 * @ensures this = <>
	 */
	@Override
	public void clear() {

		// A new ArrayList replaces the old one, so iterators made before clear() keep walking the
		// old contents.
		rep = new ArrayList<>();

	}// clear()

	@Override
	public E get(int index) {

		assert index >= 0 : "Violation of: 0 <= index";
		assert index < size() : "Violation of: index < this.size()";

		return rep.get(index);

	}// get()

	/*
	 * Private Classes -----------------------------------------------------
	 */

	/**
	 * This inner class implements the iterator for this ListOnJavaArrayList.
	 */
	private class ListOnJavaArrayListIterator implements Iterator<E> {

		private Iterator<E> it;

		/**
		 * The wrapped ArrayList iterator is fail-fast: a later add or remove on this list makes
		 * its next() throw ConcurrentModificationException.
		 */
		ListOnJavaArrayListIterator() {

			// Using the built-in iterator method.
			this.it = rep.iterator();

		}// ListOnJavaArrayListIterator()

		@Override
		public void remove() {

			// Removal is refused even though the wrapped iterator could perform it.
			throw new UnsupportedOperationException();

		}// remove()

		@Override
		public boolean hasNext() {

			return it.hasNext();

		}// hasNext()

		@Override
		public E next() {

			// When no elements remain, the wrapped iterator throws NoSuchElementException.
			return it.next();

		}// next()

	}// class ListOnJavaArrayListIterator

	/*
	 * Public non-abstract methods ----------------------------------------
	 */

	/**
	 * iterator: Creates a list iterator that traverses the elements in the list
	 * in the same order as the enumerator returned from the select method.
	 *
	 * @return new iterator over the elements in this list
	 */
	@Override
	public Iterator<E> iterator() {

		return new ListOnJavaArrayListIterator();

	}// iterator()

}// class ListOnJavaArrayList<E>
