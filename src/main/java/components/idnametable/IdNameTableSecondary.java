/*
 * Builds equality, hashing and a text form for any IdNameTable from only its size, iterator, hasId
 * and name methods. Equality ignores order and compares each id's name in both tables. The hash is
 * a sum over the pairs, so it is also independent of iteration order.
 */
package components.idnametable;

import java.util.Iterator;

/**
 * Abstract class implementing secondary methods for {@code IdNameTable}.
 * 
 */
public abstract class IdNameTableSecondary implements IdNameTable {

    /*
     * Public methods ---------------------------------------------------------
     */

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!(obj instanceof IdNameTable)) {
            return false;
        } else {
            /*
             * obj is a non-null object of some kind of IdNameTable
             */
            IdNameTable obj2 = (IdNameTable) obj;
            // Sizes are equal and ids are unique, so if every id of this is found in obj2 with the
            // same name, the two tables hold the same pairs.
            if (this.size() != obj2.size()) {
                return false;
            } else {
                Iterator<Integer> it = this.iterator();
                while (it.hasNext()) {
                    int id = it.next();
                    if (!obj2.hasId(id) || !this.name(id).equals(obj2.name(id))) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        Iterator<Integer> i = this.iterator();
        int m = 37;
        int k = 17;
        int hashcode = 0;
        while (i.hasNext()){
            int n = i.next().intValue();
            // Addition gives the same result for any iteration order, which matches equals;
            // overflow just wraps.
            hashcode += n * m + k * this.name(n).hashCode();
        }
        return hashcode;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("{");
        Iterator<Integer> iter = this.iterator();
        // Handling the first pair on its own puts commas only between pairs, e.g. {(1,a),(2,b)};
        // an empty table gives {}.
        if (iter.hasNext()) {
            int id = iter.next();
            result.append("(")
                    .append(id)
                    .append(",")
                    .append(this.name(id))
                    .append(")");
            while (iter.hasNext()) {
                id = iter.next();
                result.append(",").append("(").append(id).append(",")
                        .append(this.name(id)).append(")");
            }

        }
        result.append("}");
        return result.toString();
    }

}
