package components.queue;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 *
 * Realization of {@link Queue} using a singly-linked list.
 *
 * This class uses the {@link Node} construct. The list starts with a header
 * node, preFront; the front element is preFront.next and rear is the last
 * node.
 *
 * @param <E> type of the elements
 */
public class SLLQueue<E> extends AbstractQueue<E> {

    /**
     * Node of the singly-linked list implementation of the {@link Queue}. The
     * data of the node is stored in a variable of type {@code E}.
     */
    private final class Node {

        /**
         * The node's data.
         */
        private E data;

        /**
         * The node's next.
         */
        private Node next;
    }

    /**
     * Header node placed before the front.
     */
    private Node preFront;

    /**
     * Last node of the list.
     */
    private Node rear;

    /**
     * Keeps track of number of elements currently in the queue.
     */
    private int numElements;

    /**
     * Creates an empty SLLQueue.
     */
    public SLLQueue() {

        clear();
    }

    /**
     * Enqueue one to the singly linked list.
     *
     * @param x element to add
     */
    @Override
    public final void enqueue(E x) {
        assert x != null : "Violation of: x is not null";

        //New node
        Node p = new Node();

        //Want to join rear to p
        Node q = rear;

        p.data = x;
        p.next = null;
        // rear is never null because clear() points it at the header, so the first enqueue links
        // directly after preFront.
        q.next = p;
        rear = p;

        numElements++;
    }

    /**
     * Dequeue one from the singly linked list.
     *
     * @return the least recently added element
     */
    @Override
    public final E dequeue() {

        assert size() > 0 : "Violation of: this is not empty";
        
        //The node after preFront holds the result and becomes the new header
        Node p = preFront;
        Node q = p.next;
        E r = q.data;

        // The dequeued node becomes the new header instead of being unlinked. When the last
        // element leaves, preFront and rear are the same node again, which is the empty state.
        preFront = q;

        numElements--;

        return r;
    }

    /**
     * @return size of queue
     */
    @Override
    public int size() {
        return numElements;
    }

    /**
     * Reference to first non-header data
     * @return data reference of 'front'
     */
    @Override
    public E front() {
        assert size() > 0 : "Violation of: this is not empty";
        return preFront.next.data;
    }

    /**
     * Simple 'wrapper' iterator
     */
    @Override
    public final Iterator<E> iterator() {
        return new SLLQueueIterator();
    }

    /**
     * {@link Iterator} implementation for the SLLQueue.
     */
    private final class SLLQueueIterator implements Iterator<E> {

        /**
         * Node whose data will be returned by the next call to next().
         */
        private Node current;

        /**
         * Starts 'current' at the front node.
         */
        private SLLQueueIterator() {
			// Skips the header node. On an empty queue this is null, so hasNext() is false at
			// once.
			current = preFront.next;
		}

        /**
         * Iteration ends at rear, whose next is always null.
         */
        public boolean hasNext() {
            return current != null;
        }

        /**
         * @return the current element, then advances
         */
        @Override
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            E x = current.data;
            current = current.next;
            return x;
        }

        public void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }
    }

	@Override
	public void clear() {
        // The header holds no data. An empty queue has preFront == rear and preFront.next == null.
        preFront = new Node();
        preFront.next = null;
        rear = preFront;
        numElements=0;
    }
}
