package components.queue;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Realization of {@link Queue} using a {@link List}.
 * 
 * @param <E> type of the elements
 */
public class ListQueue<E> extends AbstractQueue<E> {
	
	private List<E> rep;

	public ListQueue() {
		// clear() creates the list
		clear();
	}

	@Override
	public final void enqueue(E x) {
		assert x != null : "Violation of: x is not null";
		
		//add() goes at the end so no need to worry about front/rear
		rep.add(x);
	}

	@Override
	public final E dequeue() {
		assert size() > 0 : "Violation of: this is not empty";
		//remove(0) removes and returns the front element
		
		return rep.remove(0);
	}

	@Override
	public final int size() {
		return rep.size();
	}

	/**
	 * On an empty queue, List.get(0) throws IndexOutOfBoundsException.
	 */
	@Override
	public E front() {
		//.get(0) returns the front element without removing it
		return rep.get(0);
	}


	@Override
	public void clear() {
		// A LinkedList is used so that remove(0) and get(0) at the front do not shift the
		// remaining elements.
		rep = new LinkedList<E>();
		
	}

	@Override
	public Iterator<E> iterator() {
		return new ListQueueIterator();
	}

	/**
	 * Implementation of the iterator for the ListQueue.
	 */
	private final class ListQueueIterator implements Iterator<E> {

		/**
		 * Inner iterator of the list where all the elements are stored (the
		 * {@code List<E> rep} variable in the {@code ListQueue} class).
		 */
		private final Iterator<E> iterator;

		/**
		 * This iterator will be initialized in the constructor of this iterator
		 * object.
		 */
		private ListQueueIterator() {
			// The list's own iterator is fail-fast, so changing the queue while iterating makes a
			// later next() throw ConcurrentModificationException.
			iterator = rep.iterator();
		}

		@Override
		public boolean hasNext() {
			return iterator.hasNext();
		}

		@Override
		public E next() {
			// The explicit check makes the NoSuchElementException part of this class's contract
			// rather than the list's.
			if (!this.hasNext()) {
				throw new NoSuchElementException();
			}
			return iterator.next();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException(
					"remove operation not supported");
		}
	}

}
