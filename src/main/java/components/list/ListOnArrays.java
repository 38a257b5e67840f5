package components.list;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The purpose of this class is to implement a List using Java's array structure
 * with an initial capacity of 10.
 *
 * @param <E>
 */
public class ListOnArrays<E> extends AbstractList<E> {

	private static final int DEFAULT_CAPACITY = 10;// Default Capacity

	private static final int NOT_FOUND = -1;

	/*
	 * Private members -----------------------------------------------------
	 */

	// Backing array, grown on demand
	private E[] rep;

	// The number of elements in the list
	private int currentSize;

	/**
	 * Every structural change increments this, so iterators can detect changes made after they
	 * were created.
	 */
	private int modCount = 0;

	/*
	 * Private methods -----------------------------------------------------
	 */

	/**
	 * Internal method to expand capacity size to 2 * rep.length + 1.
	 */
	private void resize() {

		E[] temp = rep;

		// Capacity grows from 10 to 21, then to 43. A plain Object array is cast because a generic
		// array cannot be created.
		rep = (E[]) new Object[(temp.length * 2) + 1];

		for (int i = 0; i < temp.length; i++) {

			rep[i] = temp[i];

		}

	}// resize()

	/*
	 * Constructors --------------------------------------------------------
	 */

	/**
	 * Constructor for constructing an empty list.
	 */
	public ListOnArrays() {

		this.clear();

	}// ListOnArrays()

	/*
	 * Public methods ------------------------------------------------------
	 */

	/**
	 * Removes all the elements in this list.
	 */
	@Override
	public void clear() {

		rep = (E[]) new Object[DEFAULT_CAPACITY];

		currentSize = 0;

		modCount++;

	}// clear()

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
		assert index <= size() : "Violation of: index < this.size()";
		assert x != null : "Violation of: x is not null";

		// Size is bumped before the capacity check, so the array grows when the new count reaches
		// its length. Example: 9 elements in 10 slots grow to 21 on the next add. At least one
		// spare slot therefore always remains.
		currentSize++;

		if (currentSize == rep.length) {

			this.resize();

		}

		// Shifting from the end toward index moves each element before its slot is overwritten.
		for (int i = currentSize; i > index; i--) {

			rep[i] = rep[i - 1];

		}

		rep[index] = x;

		modCount++;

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

		E hold = rep[index];

		// The last pass reads rep[currentSize], which stays in bounds because of the spare slot.
		for (int i = index; i < currentSize; i++) {

			rep[i] = rep[i + 1];

		}

		currentSize--;

		modCount++;

		return hold;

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

		boolean found = false;

		int i = 0;

		while (!found && (i < currentSize)) {

			// The post-increment leaves i one past the matching index, hence i - 1 below.
			found = x.equals(rep[i++]);

		}

		return found ? i - 1 : NOT_FOUND;

	}// indexOf()

	/**
	 * size: Returns size of the list.
	 *
	 * @return number of elements in this list
	 * @ensures size = |this|
	 */
	@Override
	public int size() {

		return currentSize;

	}// size()

	/**
	 * get: Gets the value of the element at index.
	 *
	 * @param index
	 * @requires <pre>
	 * 0 <= index and index < |this|
	 * </pre>
	 * @ensures <pre>
	 * get = [pre: this element at index]
	 * </pre>
	 */
	@Override
	public E get(int index) {

		assert index >= 0 : "Violation of: 0 <= index";
		assert index < size() : "Violation of: index < this.size()";

		return rep[index];

	}// get()

	/*
	 * Private Classes -----------------------------------------------------
	 */

	/**
	 * This inner class implements the iterator for this ListOnArrays.
	 */
	private class ArrayListIterator implements Iterator<E> {

		/**
		 * Keeps track of what part of an array that has been iterated through.
		 */
		private int current = 0;

		/**
		 * To be sure no one else touched this ListOnArrays.
		 */
		private int expectedModCount;

		ArrayListIterator() {

			expectedModCount = modCount;

		}// ArrayListIterator()

		@Override
		public boolean hasNext() {

			// next() goes through hasNext(), so it fails on a change as well.
			if (expectedModCount != ListOnArrays.this.modCount) {

				throw new ConcurrentModificationException();

			}

			if (current < ListOnArrays.this.size()) {// Unseen elements left?

				return true;

			} else {// no

				return false;

			}

		}// hasNext()

		@Override
		public E next() {

			if (!this.hasNext()) {

				throw new NoSuchElementException();

			}

			return rep[current++];

		}// next()

		@Override
		public void remove() {

			throw new UnsupportedOperationException();

		}// remove()

	}// class ArrayListIterator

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

		return new ArrayListIterator();

	}// iterator()

}// class ListOnArrays<E>
