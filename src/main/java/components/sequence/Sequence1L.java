/*
 * Sequence1L keeps its entries in an ArrayList and forwards each operation to it after asserting
 * the position bounds. clear and transferFrom replace the list object rather than emptying it, and
 * transferFrom hands the source's list to this. equals compares entry by entry against any
 * Sequence.
 */
package components.sequence;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * {@code Sequence} layered on a {@code java.util.ArrayList}.
 *
 * @param <T>
 *            type of the entries
 */
public class Sequence1L<T> implements Sequence<T> {

    /**
     * The entries, in order.
     */
    private java.util.List<T> rep;

    /**
     * Creator of initial representation.
     */
    private void createNewRep() {
        this.rep = new ArrayList<T>();
    }

    /**
     * No-argument constructor.
     */
    public Sequence1L() {
        this.createNewRep();
    }

    @Override
    public final Sequence<T> newInstance() {
        try {
            // Reflection needs a public no-argument constructor in the dynamic class; if there is
            // none, this throws an AssertionError.
            return this.getClass().getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        this.createNewRep();
    }

    @Override
    public final void transferFrom(Sequence<T> source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof Sequence1L<?> : ""
                + "Violation of: source is of dynamic type Sequence1L<?>";

        Sequence1L<T> localSource = (Sequence1L<T>) source;
        // The list is handed over, not copied, so source must get a fresh one next, or both
        // objects would share one list.
        this.rep = localSource.rep;
        localSource.createNewRep();
    }

    @Override
    public final void add(int pos, T x) {
        assert x != null : "Violation of: x is not null";
        assert 0 <= pos : "Violation of: 0 <= pos";
        assert pos <= this.length() : "Violation of: pos <= |this|";

        // Later entries shift up one: add(1, x) on [a, b] gives [a, x, b], and pos equal to the
        // length appends.
        this.rep.add(pos, x);
    }

    @Override
    public final T remove(int pos) {
        assert 0 <= pos : "Violation of: 0 <= pos";
        assert pos < this.length() : "Violation of: pos < |this|";

        // The int argument selects the index overload, so the entry is removed by position and
        // returned.
        return this.rep.remove(pos);
    }

    @Override
    public final int length() {
        return this.rep.size();
    }

    @Override
    public final T entry(int pos) {
        assert 0 <= pos : "Violation of: 0 <= pos";
        assert pos < this.length() : "Violation of: pos < |this|";

        return this.rep.get(pos);
    }

    @Override
    public final T replaceEntry(int pos, T x) {
        assert x != null : "Violation of: x is not null";
        assert 0 <= pos : "Violation of: 0 <= pos";
        assert pos < this.length() : "Violation of: pos < |this|";

        // The list's set returns the entry it replaced, which is the old entry this reports.
        return this.rep.set(pos, x);
    }

    @Override
    public final Iterator<T> iterator() {
        return this.rep.iterator();
    }

    @Override
    public final boolean equals(Object obj) {
        // Entry by entry, in order, against any Sequence.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Sequence<?>)) {
            return false;
        }
        Sequence<?> other = (Sequence<?>) obj;
        if (this.length() != other.length()) {
            return false;
        }
        // The lengths are already equal, so it.next() cannot run past the end of other.
        Iterator<?> it = other.iterator();
        for (T x : this) {
            if (!x.equals(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.rep.hashCode();
    }

}
