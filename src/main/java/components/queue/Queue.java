package components.queue;

/**
 * First-in-first-out queue; iteration goes from the front to the rear.
 *
 * @param <E>
 *            type of the elements
 */
public interface Queue<E> extends Iterable<E> {

    /**
     * Adds {@code x} at the rear of {@code this}.
     *
     * @param x
     *            the element to add
     * @requires x is not null
     */
    void enqueue(E x);

    /**
     * Removes and returns the element at the front of {@code this}.
     *
     * @return the front element
     * @requires this is not empty
     */
    E dequeue();

    /**
     * Returns the element at the front of {@code this}, which stays.
     *
     * @return the front element
     * @requires this is not empty
     */
    E front();

    /**
     * Reports the number of elements in {@code this}.
     *
     * @return |this|
     */
    int size();

    /**
     * Reports the number of elements in {@code this}, as {@link #size()} does.
     *
     * @return |this|
     */
    int length();

    /**
     * Removes all the elements of {@code this}.
     */
    void clear();

}
