package components.sequence;

import components.standard.Standard;

/**
 * String of entries indexed from 0; iteration goes in index order.
 *
 * @param <T>
 *            type of the entries
 */
public interface Sequence<T> extends Standard<Sequence<T>>, Iterable<T> {

    /**
     * Adds {@code x} at position {@code pos} of {@code this}.
     *
     * @param pos
     *            the position
     * @param x
     *            the entry to add
     * @requires x is not null and 0 <= pos <= |this|
     */
    void add(int pos, T x);

    /**
     * Removes and returns the entry at position {@code pos} of {@code this}.
     *
     * @param pos
     *            the position
     * @return the removed entry
     * @requires 0 <= pos < |this|
     */
    T remove(int pos);

    /**
     * Reports the length of {@code this}.
     *
     * @return |this|
     */
    int length();

    /**
     * Returns the entry at position {@code pos} of {@code this}.
     *
     * @param pos
     *            the position
     * @return the entry at {@code pos}
     * @requires 0 <= pos < |this|
     */
    T entry(int pos);

    /**
     * Replaces the entry at position {@code pos} of {@code this} by {@code x}.
     *
     * @param pos
     *            the position
     * @param x
     *            the new entry
     * @return the old entry
     * @requires x is not null and 0 <= pos < |this|
     */
    T replaceEntry(int pos, T x);

}
