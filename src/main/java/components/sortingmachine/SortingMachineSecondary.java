package components.sortingmachine;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Layered implementation of secondary methods for {@code SortingMachine}.
 */
public abstract class SortingMachineSecondary<T>
        implements SortingMachine<T> {

    @Override
    public final boolean equals(Object obj) {
        /*
         * If they point to the same place in memory it should function like the
         * equals function of the Object class.
         */
        if (obj == this) {
            return true;
        }
        /* If they are not pointing to the same location then we should
         * get rid of the null case.
         */
        if (obj == null) {
            return false;
        }
        /*
         * instanceof is used so that any implementation of the
         * SortingMachine interface may compare equal to this one.
         */
        if (!(obj instanceof SortingMachine)) {
            return false;
        }
        // Mode, size and order are checked before the entry-by-entry comparison, which is
        // quadratic in size. A comparator that does not override equals matches only the same
        // comparator object.
        SortingMachine<?> sm = (SortingMachine<?>) obj;
        /*
         * Need to compare the insertion mode of each.
         */
        if (this.isInInsertionMode()) {
            if (!sm.isInInsertionMode()) {
                return false;
            }
        } else {
            if (sm.isInInsertionMode()) {
                return false;
            }
        }
        /* 
         * Need to compare the size of each.
         */
        if (this.size() != sm.size()) {
            return false;
        }
        /*
         * Need to compare the order of each.
         */
        if (!this.order().equals(sm.order())) {
            return false;
        }
        // Entries are compared as a multiset: each entry of sm removes one equal entry from cc, so
        // duplicates must match in count and iteration order does not matter.
        Collection<T> cc = new LinkedList<T>();
        for (T t1 : this) {
            cc.add(t1);
        }
        for (Object t1 : sm) {
            if (!cc.contains(t1)) {
                return false;
            }
            cc.remove(t1);
        }
        if (cc.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // A sum does not depend on iteration order, matching the multiset equality; overflow
        // wraps. Example: hashes 1 and 2 in insertion mode give 3 * 37 + 17 = 128.
        for (T x : this) {
            hashCode = hashCode + x.hashCode();
        }
        hashCode = hashCode * 37;
        if (this.isInInsertionMode()) {
            hashCode = hashCode + 17;
        } else {
            hashCode = hashCode + 34;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("(");
        // Example: an insertion-mode machine iterating a then b prints (true,[order],{a,b}).
        result.append(this.isInInsertionMode() + ",");
        result.append("[order],");
        result.append("{");
        Iterator<T> it = this.iterator();
        while (it.hasNext()) {
            result.append(it.next());
            if (it.hasNext()) {
                result.append(",");
            }
        }
        result.append("})");
        return result.toString();
    }
}
