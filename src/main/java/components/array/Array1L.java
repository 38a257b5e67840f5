/*
 * Stores a fixed-length array in which each slot either holds an element or is null, and null
 * marks an index that may not be examined. The kernel methods read and write one Object[] field
 * directly. clear and transferFrom replace that field with a fresh all-null array of the same
 * length, so the length never changes after construction. The nested iterator walks the same field
 * and yields only the non-null slots, in index order.
 */
package components.array;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Implementation of {@code Array} backed by a Java array.
 * 
 */
public class Array1L<T> extends ArraySecondary<T> {

    /*
     * Private members --------------------------------------------------------
     */

    private Object[] entries;

    /**
     * Replaces the backing array with n null slots, so every index becomes unexaminable; the
     * constructor, clear and transferFrom all use it.
     */
    private void allocate(int n) {
        this.entries = new Object[n];
    }

    /*
     * Constructor ------------------------------------------------------------
     */

    /**
     * Constructor.
     * 
     * @param n
     *            number of array elements
     * 
     */
    public Array1L(int n) {
        this.allocate(n);
    }

    /*
     * Kernel methods ---------------------------------------------------------
     */

    @Override
    public final Array<T> newInstance() {
        try {
            // Builds the new object through the runtime class's (int) constructor, so a subclass
            // gets an instance of its own type with the same length and all slots empty.
            @SuppressWarnings("unchecked")
            Array<T> a = (Array<T>) getClass().getConstructor(int.class)
                    .newInstance(this.entries.length);
            return a;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        this.allocate(this.entries.length);
    }

    @Override
    public final void transferFrom(Array<T> source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof Array1L<?> : ""
                + "Violation of: source is of dynamic type Array1L<?>";
        /*
         * source must be of dynamic type Array1L<?>, and the ? must be T or
         * the call would not have compiled.
         */
        Array1L<T> localSource = (Array1L<T>) source;
        // The source's array is taken over by reference. The source then gets a new all-null array
        // of its own length, so it is left empty but keeps its length.
        this.entries = localSource.entries;
        localSource.allocate(localSource.entries.length);
    }

    @Override
    public final void setEntry(int i, T x) {
        // A null element is refused because null is what marks a slot as unexaminable.
        assert x != null : "Violation of: x is not null";
        assert 0 <= i : "Violation of: 0 <= i";
        assert i < this.entries.length : "Violation of: i < |this.entries|";

        this.entries[i] = x;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T entry(int i) {
        assert 0 <= i : "Violation of: 0 <= pos";
        assert i < this.entries.length : "Violation of: i < |this.entries|";
        assert this.entries[i] != null : ""
                + "Violation of: i is in this.examinableIndices";

        return (T) this.entries[i];
    }

    @Override
    public final void makeUnexaminable(int i) {
        assert 0 <= i : "Violation of: 0 <= i";
        assert i < this.entries.length : "Violation of: i < |this.entries|";

        this.entries[i] = null;
    }

    @Override
    public final boolean mayBeExamined(int i) {
        // Unlike entry, this checks the range itself and returns false for an out-of-range index
        // instead of asserting.
        return (0 <= i) && (i < this.entries.length)
                && (this.entries[i] != null);
    }

    @Override
    public final int length() {
        return this.entries.length;
    }

    @Override
    public final Iterator<T> iterator() {
        return new ElementIterator();
    }

    /**
     * Iterator over the examinable entries, skipping null slots.
     */
    private final class ElementIterator implements Iterator<T> {

        private int cursor;
        private Array1L<T> array;

        public ElementIterator() {
            this.array = Array1L.this;
            this.cursor = 0;
            // Parks the cursor on the first non-null slot, or at the length if there is none. next
            // keeps the same rule, which is why hasNext only needs a bound check.
            while (true) {
                if (this.cursor >= Array1L.this.entries.length) {
                    break;
                } else if (Array1L.this.entries[this.cursor] != null) {
                    break;
                } else {
                    this.cursor++;
                }
            }
        }

        @Override
        public final boolean hasNext() {
            if (this.cursor < this.array.entries.length) {
                return true;
            } else {
                return false;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T next() {
            assert this.hasNext() : "Violation of: ~this.unseen /= <>";
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }
            // Example with slots [null, a, null, b]: the constructor leaves cursor at 1. next
            // returns a and moves to 3, then returns b and moves to 4, where hasNext is false.
            T next = (T) this.array.entries[this.cursor];
            while (true) {
                this.cursor++;
                if (this.cursor >= this.array.entries.length) {
                    break;
                } else if (this.array.entries[this.cursor] != null) {
                    break;
                }
            }
            return next;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }
    }
}
