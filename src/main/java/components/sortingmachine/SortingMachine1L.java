package components.sortingmachine;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * {@code SortingMachine} represented as a {@code List} that is sorted with
 * {@code Collections.sort} on the change to extraction mode.
 */
public class SortingMachine1L<T> extends SortingMachineSecondary<T> {

    /**
     * Private members -----------------------------------------------------
     */

    /*
     * This machine's state.
     */
    private boolean insertionMode;
    private Comparator<T> order;
    private List<T> contents;

    /**
     * Private helper methods ---------------------------------------------
     */

    /**
     * Initializes this sorting machine with the given {@code Comparator} for
     * ordering.
     *
     * @param comparator
     * {@code Comparator} the total ordering for the entries
     */
    private void initialize(Comparator<T> comparator) {

        this.insertionMode = true;
        this.order = comparator;
        this.contents = new LinkedList<>();
    }

    /**
     * Constructor ---------------------------------------------------------
     */

    /**
     * Creator of initial representation.
     *
     * @param comparator
     * {@code Comparator} the total ordering for the entries
     */
    public SortingMachine1L(Comparator<T> comparator) {
        this.initialize(comparator);
    }

    /**
     * Standard methods ----------------------------------------------------
     */

    @Override
    public final SortingMachine<T> newInstance() {
        try {
            // Looks up the public constructor taking a Comparator on the dynamic class, so a
            // subclass must declare one with exactly that parameter type or this throws
            // AssertionError.
            Constructor<? extends SortingMachine1L> constructor = this
                    .getClass().getConstructor(Comparator.class);
            return constructor.newInstance(this.order);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        // The comparator is kept; only the mode and the entries are reset.
        this.initialize(this.order);
    }

    @Override
    public final void transferFrom(SortingMachine<T> source) {

        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof SortingMachine1L<?> : ""
                + "Violation of: source is of dynamic type SortingMachine1L<?>";

        /*
         * This cast cannot fail since the assert above would have stopped
         * execution in that case: source must be of dynamic type
         * SortingMachine1L<?>, and the ? must be T or the call would not have
         * compiled.
         */
        SortingMachine1L<T> localSource = (SortingMachine1L<T>) source;
        this.insertionMode = localSource.insertionMode;
        this.order = localSource.order;
        // The list is moved, not copied; resetting the source right after gives it a fresh list,
        // so the two machines never share one.
        this.contents = localSource.contents;
        localSource.initialize(localSource.order);
    }

    @Override
    public final void add(T x) {
        assert x != null : "Violation of: x is not null";
        assert this.isInInsertionMode() : "Violation of: this.insertion_mode";

        // Entries stay in arrival order until the mode change; nothing is sorted here.
        this.contents.add(x);
    }

    @Override
    public final void changeToExtractionMode() {
        assert this.isInInsertionMode() : "Violation of: this.insertion_mode";

        // Collections.sort is stable, so entries the comparator ranks equal keep their insertion
        // order. Ascending order puts the least entry at index 0 for removeFirst.
        Collections.sort(this.contents, this.order);
        this.insertionMode = false;
    }

    @Override
    public final T removeFirst() {
        assert !this.isInInsertionMode() : ""
                + "Violation of: not this.insertion_mode";
        assert this.size() > 0 : "Violation of: this.contents /= {}";

        // Removing index 0 of a LinkedList shifts no other entries, so each removal takes constant
        // time.
        return this.contents.remove(0);
    }

    @Override
    public final boolean isInInsertionMode() {
        return this.insertionMode;
    }

    @Override
    public final Comparator<T> order() {
        return this.order;
    }

    @Override
    public final int size() {
        return this.contents.size();
    }

    @Override
    public final Iterator<T> iterator() {
        return new ContentsIterator();
    }

    /**
     * Implementation of {@code iterator()}.
     */
    private final class ContentsIterator implements Iterator<T> {

        /**
         * Private members -------------------------------------------------
         */

        /**
         * Iterator over {@code contents}.
         */
        private final Iterator<T> iterator;

        /*
         * Constructor -----------------------------------------------------
         */

        ContentsIterator() {
            // Iterates the list in its current order: arrival order in insertion mode, sorted
            // order after the mode change.
            this.iterator = SortingMachine1L.this.contents.iterator();
        }

        /*
         * Iterator methods ------------------------------------------------
         */

        @Override
        public final boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public final T next() {
            assert this.hasNext() : "Violation of: ~this.unseen /= <>";
            if (!this.hasNext()) {
                /*
                 * This exception would be thrown based on the precondition, but
                 * the precondition is checked only if assertion-checking is
                 * enabled; giving the caller an exception with which to handle
                 * the loop end is best practice.
                 */
                throw new NoSuchElementException();
            }

            return this.iterator.next();
        }

        @Override
        public final void remove() {
            // Entries may change only through the machine's own operations.
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }

    }

}
