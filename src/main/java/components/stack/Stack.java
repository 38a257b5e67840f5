package components.stack;

/**
 * Last-in-first-out stack.
 *
 * @param <E>
 *            type of the elements
 */
public interface Stack<E> extends Iterable<E> {

    /**
     * Places {@code x} on the top of {@code this}.
     *
     * @param x
     *            the element to push
     * @requires x is not null
     */
    void push(E x);

    /**
     * Removes and returns the top element of {@code this}.
     *
     * @return the top element
     * @requires this is not empty
     */
    E pop();

    /**
     * Returns the top element of {@code this}, which stays.
     *
     * @return the top element
     * @requires this is not empty
     */
    E top();

    /**
     * Reports the number of elements in {@code this}.
     *
     * @return |this|
     */
    int size();

    /**
     * Removes all the elements of {@code this}.
     */
    void clear();

}
