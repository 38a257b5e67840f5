/*
 * Keeps a set in an ArrayList, in the order elements were added, and forwards each operation to
 * the list. The list accepts repeats, so uniqueness depends on the precondition asserted in add.
 * Both contains and remove scan the list with equals.
 */
package components.set;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *
 * Realization of {@link Set} using unsorted {@link ArrayList}
 *
 * 
 */
public class SetOnArrayList<E> extends AbstractSet<E> {

    private ArrayList<E> rep;

    private void createNewRep() {
        rep = new ArrayList<E>();
    }

    /**
     * Constructor.
     */
    public SetOnArrayList() {
        this.createNewRep();
    }

    /**
     * Add x to this set 
     */
    @Override
    public void add(E x) {
        assert x != null : "Violation of: x is not null";
        assert !this.contains(x) : "Violation of: x is not in this";

        rep.add(x);
    }

    /**
     * Removes x from this set.
     */
    @Override
    public void remove(E x) {
        assert x != null : "Violation of: x is not null";
        assert this.contains(x) : "Violation of: x is in this";

        // Because x is typed as E, this call resolves to remove(Object) and deletes the first
        // equal element, not an element by index.
        rep.remove(x);
    }

    @Override
    public boolean contains(E x) {
        assert x != null : "Violation of: x is not null";
        return rep.contains(x);
    }

    @Override
    public int size() {
        return rep.size();
    }

    @Override
    public void clear() {
        this.createNewRep();
    }

    @Override
    public Iterator<E> iterator() {
        // This is the list's own iterator, so its remove changes this set directly.
        return rep.iterator();
    }
}
