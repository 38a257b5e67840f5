package components.queue;

import java.util.Iterator;

/**
 * Realization of {@link Queue} using an array.
 * 
 * @param <E> type of the elements
 */
public class CircularArrayQueue<E> extends AbstractQueue<E> {
	
	private static final int INITIAL_CAPACITY = 10;
	
	/**
	 * The currentSize elements run from increment(front) to rear and may wrap past the end of rep.
	 */
	private E[] rep;
	private int front;
	private int rear;
	private int currentSize;
	
	//Replaces rep with an array of roughly double the size
	@SuppressWarnings("unchecked")
	private void expandArray(){
		
		//Create an expanded copy of the 'rep'
		E[] temp = rep;
		rep = (E[]) new Object[temp.length*2+1];
		
		//Fill the old values into the newly created array, starting at index 0
		for (int i =0; i < currentSize; i++){
			// Walking from the cell after front, modulo the old length, writes the elements into
			// rep[0..currentSize-1] in queue order.
			front = (front + 1) % temp.length;
			rep[i] = temp[front];
		}
		
		// front points one cell before the first element, which is now rep[0].
		front = -1;
		// rear becomes the index of the last copied element.
		rear = currentSize-1;
	}
	
	//If it's time to wrap around, this will ensure it does
	private int increment(int x){
		x++;
		if (x == rep.length){
			x = 0;
		}
		
		return x;
	}
	
	public CircularArrayQueue() {

		// This realization uses the array as a circular buffer: when you
		// dequeue an element, the front simply increases (mod capacity), so
		// you avoid moving all following elements toward the front. Same idea
		// for enqueue.

		clear();
	}

	@Override
	public void enqueue(E x) {
		assert x != null : "Violation of: x is not null";
		
		// Growth happens only when every cell is in use, so rear never wraps onto an occupied
		// cell.
		if (currentSize == rep.length){
			expandArray();
		}
		
		// After clear(), rear goes from -1 to 0 on the first enqueue.
		rear = increment(rear);
		rep[rear] = x;
		
		currentSize++;
	}

	@Override
	public E dequeue() {
		assert size() > 0 : "Violation of: this is not empty";
		// front points one cell before the first element, so it is advanced before reading.
		front = increment(front);
		currentSize--;
		return rep[front];
	}

	@Override
	public int size() {
		return currentSize;
	}

	@Override
	public E front() {
		assert size() > 0 : "Violation of: this is not empty";
		return rep[increment(front)];
	}

	@Override
	public Iterator<E> iterator() {
		return new CircularArrayQueueIterator();
	}

	private final class CircularArrayQueueIterator implements Iterator<E> {

		private int currentIndex;
		
		private int cellsVisited;

		private CircularArrayQueueIterator() {
			// next() advances before reading, so the iterator starts at front. cellsVisited, not
			// the index, ends the loop because the index may wrap.
			currentIndex = front;
			cellsVisited = 0;
		}

		@Override
		public boolean hasNext() {
			if (cellsVisited < currentSize) {
				return true;
			}
			return false;
		}

		@Override
		public E next() {
			//Advance (with wrap around) before reading the element
			currentIndex = increment(currentIndex);
			E x = rep[currentIndex];
			cellsVisited++;
			return x;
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
		currentSize = 0;
	}
}
