package components.sortingmachine;

import components.standard.Standard;

import java.util.Comparator;

/**
 * Sorting machine: entries are added in insertion mode, then, after the change
 * to extraction mode, removed least first according to its order.
 *
 * @param <T>
 *            type of the entries
 */
public interface SortingMachine<T>
        extends Standard<SortingMachine<T>>, Iterable<T> {

    /**
     * Adds {@code x} to the entries of {@code this}.
     *
     * @param x
     *            the entry to add
     * @requires x is not null and this.insertion_mode
     */
    void add(T x);

    /**
     * Changes {@code this} to extraction mode.
     *
     * @requires this.insertion_mode
     */
    void changeToExtractionMode();

    /**
     * Removes and returns the least entry of {@code this} by its order.
     *
     * @return the removed entry
     * @requires not this.insertion_mode and |this.contents| > 0
     */
    T removeFirst();

    /**
     * Reports whether {@code this} is in insertion mode.
     *
     * @return this.insertion_mode
     */
    boolean isInInsertionMode();

    /**
     * Reports the order of {@code this}.
     *
     * @return this.machine_order
     */
    Comparator<T> order();

    /**
     * Reports the number of entries in {@code this}.
     *
     * @return |this.contents|
     */
    int size();

}
