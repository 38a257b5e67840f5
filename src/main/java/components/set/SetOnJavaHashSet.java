/*
 * Wraps a java.util.HashSet and forwards each operation to it, so membership follows hashCode and
 * equals, and iteration order is the HashSet's own. SetOnHashTable creates one of these for every
 * bucket.
 */
package components.set;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Implementation of {@link Set} using a Java {@link HashSet}.
 */
public class SetOnJavaHashSet<E> extends AbstractSet<E> {

    private HashSet<E> rep;

    private void createNewRep() {
        rep = new HashSet<E>();
    }

    /**
     * Constructor.
     */
    public SetOnJavaHashSet() {
        this.createNewRep();
    }

    @Override
    public void add(E x) {
        assert x != null : "Violation of: x is not null";
        assert !this.contains(x) : "Violation of: x is not in this";

        // HashSet.add would ignore a repeat anyway; the assertion above states the caller's
        // precondition instead.
        rep.add(x);
    }

    @Override
    public void remove(E x) {
        assert x != null : "Violation of: x is not null";
        assert this.contains(x) : "Violation of: x is in this";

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
        // Returns the HashSet's own iterator, so its remove changes this set directly.
        return rep.iterator();
    }
}
