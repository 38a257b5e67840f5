package components.set;

/**
 * Finite set of elements.
 *
 * @param <E>
 *            type of the elements
 */
public interface Set<E> extends Iterable<E> {

    /**
     * Adds {@code x} to {@code this}.
     *
     * @param x
     *            the element to add
     * @requires x is not null and x is not in this
     */
    void add(E x);

    /**
     * Removes {@code x} from {@code this}.
     *
     * @param x
     *            the element to remove
     * @requires x is not null and x is in this
     */
    void remove(E x);

    /**
     * Reports whether {@code x} is in {@code this}.
     *
     * @param x
     *            the element to look for
     * @return whether x is in this
     * @requires x is not null
     */
    boolean contains(E x);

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
