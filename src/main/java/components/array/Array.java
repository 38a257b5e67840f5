package components.array;

import components.standard.Standard;

/**
 * Fixed-length array whose entries may be examined only at examinable
 * indices; iteration yields the examinable entries in index order.
 *
 * @param <T>
 *            type of the entries
 */
public interface Array<T> extends Standard<Array<T>>, Iterable<T> {

    /**
     * Sets the entry at index {@code i} to {@code x} and makes it examinable.
     *
     * @param i
     *            the index
     * @param x
     *            the new entry
     * @requires x is not null and 0 <= i < |this.entries|
     */
    void setEntry(int i, T x);

    /**
     * Returns the entry at index {@code i}.
     *
     * @param i
     *            the index
     * @return the entry at {@code i}
     * @requires i is in this.examinableIndices
     */
    T entry(int i);

    /**
     * Makes index {@code i} not examinable.
     *
     * @param i
     *            the index
     * @requires 0 <= i < |this.entries|
     */
    void makeUnexaminable(int i);

    /**
     * Reports whether index {@code i} may be examined.
     *
     * @param i
     *            the index
     * @return whether {@code i} is in this.examinableIndices
     */
    boolean mayBeExamined(int i);

    /**
     * Reports the length of {@code this}.
     *
     * @return |this.entries|
     */
    int length();

    /**
     * Exchanges the entries at indices {@code i} and {@code j}.
     *
     * @param i
     *            one index
     * @param j
     *            the other index
     * @requires i and j are in this.examinableIndices
     */
    void exchangeEntries(int i, int j);

}
