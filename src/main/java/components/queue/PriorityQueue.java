package components.queue;

import java.util.Comparator;
import java.util.Iterator;

/**
 *
 * Realization of {@link Queue} using an array-based representation of a Heap.
 *
 * @param <E> type of the elements
 */
public class PriorityQueue<E> extends AbstractQueue<E> {

    /**
     * Default capacity of the array-based heap structure.
     */
    private static final int INITIAL_CAPACITY = 10;

    /**
     * The heap lives in rep[0..end-1]. The children of index i are at 2i+1 and 2i+2, e.g. index 3
     * has children 7 and 8.
     */
    private E[] rep;

    /**
     * The comparator that establishes the order relationship between the
     * elements in the queue. There is a constructor that receives the
     * comparator, but in case its is not given, the order must be inferred.
     */
    private Comparator<E> order;

    /**
     * Keeps track of the end of the rep heap
     */
    private int end;

    public PriorityQueue() {
        clear();

    }

    /**
     * Constructor that receives a {@link Comparator} object that establishes
     * the priority relation. The smallest element according to the
     * comparator is kept at [0].
     *
     * @param cmp the comparator
     */
    public PriorityQueue(Comparator<E> cmp) {
        // clear() infers an order only when none is set yet, so cmp takes its place here.
        clear();
        order = cmp;
    }

    /**
     * Helper method that infers a {@link Comparator} object for the elements.
     *
     * Elements that are {@link Comparable} are compared with compareTo; for
     * other objects, the order is derived from their hash codes.
     */
    private void inferOrder() {

        order = new Comparator<E>() {

            @Override
            public int compare(E x, E y) {

                //If it's Comparable, return x.compareTo(y)
                try {
                    // An element that is not Comparable, or whose compareTo rejects y's type,
                    // throws ClassCastException and falls back to hash codes.
                    return ((Comparable<E>) x).compareTo(y);
                } catch (ClassCastException e) {

                    //else order by hash codes
                    return Integer.compare(x.hashCode(), y.hashCode());
                }
            }
        };
    }

    /**
     * Heapify from top of heap to bottom of it, so that every root precedes
     * its children according to {@link #order}.
     *
     * @param start index to start building the heap from
     */
    private void heapify(int start) {

        //Must be in 0 -> end-1 inclusive
        if (start < end) {
            // Both subtrees are heapified before the root is sifted, so the tree is built
            // bottom-up from the leaves.
            int leftIdx = 2 * start + 1;
            if (leftIdx < end) {
                heapify(leftIdx);

                int rightIdx = leftIdx + 1;
                if (rightIdx < end) {
                    heapify(rightIdx);
                }

                siftDown(start);
            }
        }

    }

    /**
     * Will sift first element down to it's correct place according to order
     * relation established by {@link #order}.
     *
     * @param start index to start from
     */
    private void siftDown(int start) {

        //Must be in 0 -> end-1 inclusive
        if (start < end) {

            E root = rep[start];

            int leftIdx = 2 * start + 1;
            if (leftIdx < end) {

                E left = rep[leftIdx];

                int rightIdx = leftIdx + 1;
                if (rightIdx < end) {

                    E right = rep[rightIdx];

                    // The smaller child under order is chosen for the swap; on a tie the right
                    // child is chosen.
                    if (order.compare(left, right) < 0) {

                        //swap left up with root as necessary
                        if (order.compare(left, root) < 0) {
                            swap(leftIdx, start);
                        }

                    } else {

                        //swap right up with root as necessary
                        if (order.compare(right, root) < 0) {
                            swap(rightIdx, start);
                        }
                    }
                    // Both subtrees are sifted again after the root comparison, so an old root
                    // that moved down keeps sinking.
                    siftDown(rightIdx);

                } else {

                    //Only the left child exists
                    if (order.compare(left, root) < 0) {
                        swap(leftIdx, start);
                    }
                }
                siftDown(leftIdx);
            }

        }
    }

    /**
     * Swaps two array indices.
     *
     * Assumes that 'first' and 'second' are already in range
     *
     * @param first index
     * @param second other index
     */ private void swap(int first, int second) {

        E tmp = rep[first];
        rep[first] = rep[second];
        rep[second] = tmp;
    }
    
	// Replaces rep with an array of roughly double the size
	@SuppressWarnings("unchecked")
	private void expandArray() {

		// Create an expanded copy of the 'rep'
		E[] temp = rep;
		// New length is 2n+1, e.g. 10 becomes 21. Heap positions are unchanged.
		rep = (E[]) new Object[temp.length * 2 + 1];

		// Fill the old values into the newly created array
		for (int i = 0; i < temp.length; i++) {
			rep[i] = temp[i];
		}
	}

    /**
     * Adds to the priority queue. If inserting would overflow the array, then
     * the array is expanded. The heap is rebuilt after insertion.
     */
	@Override
	public void enqueue(E x) {
        //if full, expand
		if (end >= rep.length - 1) {
			// Growth starts once end reaches length-1. With length 10, the enqueue made when end
			// is 9 grows the array first.
			this.expandArray();
		}
		
		// The new element goes to the first free cell, then heapify(0) rebuilds the whole tree.
		rep[end++] = x;
		heapify(0);
	}

    /**
     * Removes the top element.
     */
	@Override
	public E dequeue() {
		assert size() > 0 : "Violation of: this is not empty";
		// Rebuilding first ensures rep[0] is the least element under the current order.
		heapify(0);
		E retval = rep[0];
		// The last element fills the root and siftDown restores the heap. end shrinks by one.
		rep[0] = rep[--end];
		siftDown(0);
		return retval;
	}

    /**
     * Returns [0] by reference; it is not copied.
     */
	@Override
	public E front() {
		// No rebuild happens here, so [0] reflects the heap as last arranged.
		return rep[0];
	}
	
    /**
     * Simple return of size 
     */
	@Override
	public int size() {
		return end;
	}

    /**
     * Replaces the comparator and rebuilds the heap.
     */
    public void changeOrder(Comparator<E> cmp) {
        order = cmp;
        // The existing layout follows the old comparator, so the whole heap is rebuilt.
        heapify(0);
    }

    /**
     * Resets array and size; the order is inferred only when none is set yet
     */
	@SuppressWarnings("unchecked")
	@Override
	public void clear() {
		rep = (E[]) new Object[INITIAL_CAPACITY];
        end = 0;

        // A comparator given to the constructor or to changeOrder is kept.
        if (order == null) {
            inferOrder();
        }
	}

    /**
     * Extremely simple {@link #toString} implementation
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        // Output is in heap storage order, not sorted order.
        for (int i=0; i<end; i++) {
            sb.append(rep[i]);
            if(i<end-1) sb.append(",");
        }
        sb.append(']');

        return sb.toString();
    }

    /**
     * Returns an iterator over the heap array in storage order.
     */
	@Override
	public Iterator<E> iterator() {
		return new HeapIterator();
	}

	/**
	 * Iterator over the heap array.
	 */
	private final class HeapIterator implements Iterator<E> {

		/**
		 * Index of the element that will be returned by the next call to
		 * {@code this.next()}.
		 */
		private int currentIdx;

		@Override
		public boolean hasNext() {
			if (currentIdx < end) {
				return true;
			}
			return false;
		}

		/**
		 * Retrieves the current element, then increments.
		 */
		@Override
		public E next() {
			// There is no hasNext() check. currentIdx starts at 0 by default.
			return rep[currentIdx++];
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException(
					"remove operation not supported");
		}
	}
}
