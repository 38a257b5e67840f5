package components.list;

/**
 * List ADT: a string of elements indexed from 0.
 *
 * @param <E>
 *            type of the elements
 */
public interface List<E> extends Iterable<E> {

    /**
     * Adds {@code x} to this list at {@code index}.
     *
     * @param index
     *            where to put x in the list
     * @param x
     *            element to add
     * @requires 0 <= index <= |this| and x is not null
     */
    void add(int index, E x);

    /**
     * Removes and returns the element at {@code index}.
     *
     * @param index
     *            index of the element to remove
     * @return the removed element
     * @requires 0 <= index < |this|
     */
    E remove(int index);

    /**
     * Reports the index of {@code x} in this list, or -1 if it is absent.
     *
     * @param x
     *            element to look for
     * @return the index of x, or -1
     * @requires x is not null
     */
    int indexOf(E x);

    /**
     * Reports the size of this list.
     *
     * @return |this|
     */
    int size();

    /**
     * Returns the element at {@code index}.
     *
     * @param index
     *            the index
     * @return the element at index
     * @requires 0 <= index < |this|
     */
    E get(int index);

    /**
     * Removes all the elements of this list.
     */
    void clear();

}
