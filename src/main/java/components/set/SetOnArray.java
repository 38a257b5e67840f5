package components.set;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Realization of {@link Set} using an unsorted array.
 *
 * @param <E> type of the elements
 */
public class SetOnArray<E> extends AbstractSet<E> {

    /**
     * Elements occupy rep[0..size-1] with no gaps or nulls. Cells past size may still hold earlier
     * references.
     */
    private E[] rep;
    private int size;
    private final int INITIAL_CAPACITY = 10;

    /**
     *
     * Empty set for array of size INITIAL_CAPACITY
     */
    @SuppressWarnings("unchecked")
    private void createNewRep() {
        size = 0;
        rep = (E[]) new Object[INITIAL_CAPACITY];
    }

    @SuppressWarnings("unchecked")
    private void doubleArray() {
        Object[] old = rep;
        // Doubling grows the array, e.g. from 10 to 20. Only the first size cells are copied.
        rep = (E[]) new Object[rep.length * 2];
        for (int i = 0; i < size; i++) {
            rep[i] = (E) old[i];
        }
    }

    /**
     * Constructor.
     */
    public SetOnArray() {
        this.createNewRep();
    }

    /**
     * Add x to this set
     */
    @Override
    public void add(E x) {
        assert x != null : "Violation of: x is not null";
        assert !this.contains(x) : "Violation of: x is not in this";

        // Growth happens only when all cells are in use, so rep[size] is always writable
        // afterwards.
        if (size >= rep.length) {
            this.doubleArray();
        }

        rep[size] = x;
        size++;
    }

    /**
     * Removes x from this set
     */
    @Override
    public void remove(E x) {
        assert x != null : "Violation of: x is not null";
        assert this.contains(x) : "Violation of: x is in this";

        int i = 0;
        // The precondition guarantees x is found, so i stops below size.
        while (i < this.size && !rep[i].equals(x)) {
            i++;
        }

        // Shifting left keeps the elements contiguous and keeps their relative order.
        while (i < this.size - 1) {
            rep[i] = rep[i + 1];
            i++;
        }

        size--;
    }

    /**
     * Equality here is based on equals.
     *
     * @return whether x is in this set
     */
    @Override
    public boolean contains(E x) {
        assert x != null : "Violation of: x is not null";
        boolean found = false;
        int i = 0;
        while (i < this.size && !found) {
            // equals is called on the stored element, not on x. This matters for element types
            // with asymmetric equals.
            found = rep[i].equals(x);
            i++;
        }
        return found;
    }

    @Override
    public int size() {
        return this.size;
    }

    /**
     * Empty out into clear new rep.
     */
    @Override
    public void clear() {
        this.createNewRep();
    }

    @Override
    public Iterator<E> iterator() {
        return new Set1Iterator();
    }

    /**
     * Iterator over the array elements.
     */
    private final class Set1Iterator implements Iterator<E> {

        private int nextIndex;

        private Set1Iterator() {
            nextIndex = 0;

            //Skip empty cells
            while (nextIndex < rep.length && rep[nextIndex] == null) {
                nextIndex++;
            }
        }

        @Override
        public boolean hasNext() {
            // The bound is size, not rep.length, so references left past size are never returned.
            if (nextIndex < size) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * PRE: hasNext()
         */
        @Override
        public E next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }

            E entry = rep[nextIndex];

            nextIndex++;

            //Skip empty cells
            while (nextIndex < rep.length && rep[nextIndex] == null) {
                nextIndex++;
            }

            return entry;
        }

        public void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }
    }
}
