package components.queue;

import java.util.Iterator;

/**
 *
 * Realization of {@link Queue} using an array.
 *
 * @param <E> type of the elements
 */
public class ArrayQueue<E> extends AbstractQueue<E> {

	/**
	 * rep is replaced by a new array of this length on construction and on every clear().
	 */
	private static final int INITIAL_CAPACITY = 10;
	
	/**
	 * Elements occupy rep[front+1..rear]. Both indices start at -1, so size() is rear - front.
	 */
	private E[] rep;
	private int front;
	private int rear;
	
	//Replaces rep with an array of roughly double the number of elements
	@SuppressWarnings("unchecked")
	private void expandArray(){
		
		//Create an expanded copy of the 'rep'
		E[] temp = rep;
		// enqueue has already advanced rear, so n elements are held before the new one. New
		// length is 2n+1, e.g. 10 becomes 21.
		int n = rear - front - 1;
		rep = (E[]) new Object[n*2+1];
		
		//Fill the old values into the newly created array, starting at index 0, so the cells
		//freed by dequeue are not carried along
		for (int i =0; i < n; i++){
			rep[i] = temp[front+1+i];
		}
		front = -1;
		rear = n;
	}
	
	public ArrayQueue() {
		clear();
	}
	
	@Override
	public void enqueue(E x) {
		assert x != null : "Violation of: x is not null";
		// rear is advanced before the capacity check, so the array is grown before rep[rear] is
		// written.
		rear++;
		if (rear >= rep.length){
			expandArray();
		}
		rep[rear] = x;
		
	}

	@Override
	public E dequeue() {
		// front points one cell before the first element, so it is advanced before reading.
		front++;
		return rep[front];
	}

	@Override
	public int size() {
		// 'rear' will be 'front' plus the number of elements.
		return rear - front;
	}

	@Override
	public E front() {
		return rep[front+1];
	}

	@Override
	public Iterator<E> iterator() {
		return new ArrayQueueIterator();
	}

	private final class ArrayQueueIterator implements Iterator<E> {
		
		/**
		 * Index of the element that will be returned by the next call to
		 * {@code next()}.
		 */
		private int currentIndex;

		/**
		 * Creates an iterator starting at the front of the queue.
		 */
		private ArrayQueueIterator() {
			// Starts at front+1 because front points one cell before the first element.
			currentIndex=front+1;
		}

		@Override
		public boolean hasNext() {
			if (currentIndex <= rear) {
				return true;
			}
			return false;
		}

		@Override
		public E next() {
			//Return the current element, then advance the index
			return rep[currentIndex++];
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException(
					"remove operation not supported");
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void clear() {
		rep = (E[]) new Object[INITIAL_CAPACITY];
		rear = -1; //Front is the same as rear before elements are added, so 'empty'

		front = -1;
	}
}
