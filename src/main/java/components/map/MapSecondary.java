/*
 * Supplies the Map operations that can be built from the primary ones, namely iteration, hasKey,
 * value, add, remove, size and clear, so each implementation only writes its core. equals,
 * hashCode and toString all walk the pairs through iteration, and key and hasValue scan those
 * pairs through findKey. replaceValue uses remove and add, and combineWith uses add and clear on
 * the argument, so this class's default versions behave correctly in any subclass whose primary
 * methods keep their contracts. SimplePair is the pair type that the implementations create.
 */
package components.map;

import java.util.Iterator;

public abstract class MapSecondary<K, V> implements Map<K, V> {

    /**
     * Returns the key of the first pair, in iteration order, whose value equals the given one, or
     * null if there is no such pair. When several keys share the value, which one comes back
     * depends on the iteration order.
     */
    private static <K, V> K findKey(Map<K, V> m, V value) {

        assert m != null : "Violation of: m is not null";
        assert value != null : "Violation of: value is not null";

        K ret = null;
        for (Pair<K, V> p : m) {
            if (p.value().equals(value)) {
                ret = p.key();
                break;
            }
        }
        return ret;
    }

    @Override
    public final boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof Map<?, ?>)) {
            return false;
        }

        // The cast only gives access to size, hasKey and value. Comparing sizes first and then
        // checking each of this map's pairs in the other map proves that the two hold the same
        // pairs.
        final Map<K, V> parObj = (Map<K, V>) obj;

        if (this.size() != parObj.size()) {
            return false;
        }

        for (Iterator<Pair<K, V>> iter = this.iterator(); iter.hasNext();) {
            Pair<K, V> pair = iter.next();
            if (!parObj.hasKey(pair.key())) {
                return false;
            } else if (!pair.value().equals(parObj.value(pair.key()))) {
                return false;
            }
        }

        return true;

    }

    @Override
    public int hashCode() {
        int ret = 0;

        for (Pair<K, V> p : this) {
            // Summing the terms makes the result independent of iteration order, so maps that are
            // equal get equal hash codes. For example, a key hash of 2 and a value hash of 3 add
            // 17*3 + 37*2 = 125.
            ret += (17 * p.value().hashCode() + 37 * p.key().hashCode());
        }

        return ret;
    }

    @Override
    public String toString() {
        // Produces a form such as {(a,1),(b,2)}, with commas and no spaces, and an empty map gives
        // {}.
        final StringBuilder ret = new StringBuilder("{");
        boolean first = true;

        for (Pair<K, V> p : this) {
            if (first) {
                first = false;
            } else {
                ret.append(",");
            }
            ret.append("(");
            ret.append(p.key());
            ret.append(",");
            ret.append(p.value());
            ret.append(")");
        }
        ret.append("}");

        return ret.toString();
    }

    @Override
    public V replaceValue(K key, V value) {
        assert key != null : "Violation of: key is not null";
        assert value != null : "Violation of: value is not null";
        assert this.hasKey(key) : "Violation of: key is in DOMAIN(this)";

        // Removing the pair and adding it back keeps the stored key object from the removed pair,
        // and the old value goes back to the caller.
        Pair<K, V> p = this.remove(key);
        this.add(p.key(), value);

        return p.value();
    }

    @Override
    public K key(V value) {
        assert value != null : "Violation of: value is not null";

        final K ret = findKey(this, value);

        // findKey returns null only when no pair has the value, because keys are never null.
        assert ret != null : "Violation of: value is in RANGE(this)";
        return ret;
    }

    @Override
    public boolean hasValue(V value) {
        assert value != null : "Violation of: value is not null";

        return findKey(this, value) != null;
    }

    @Override
    public boolean sharesKeyWith(Map<K, V> m) {
        assert m != null : "Violation of: m is not null";
        assert m != this : "Violation of: m is not this";

        boolean ret = false;
        // Stops at the first key of this map that m also holds, and an empty map never shares a
        // key.
        for (Pair<K, V> t : this) {
            if (m.hasKey(t.key())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    public void combineWith(Map<K, V> m) {
        assert m != null : "Violation of: m is not null";
        assert m != this : "Violation of: m is not this";
        assert !this.sharesKeyWith(m) : ""
                + "Violation of: DOMAIN(this) intersection DOMAIN(m) = {}";

        // Copies every pair of m into this map and then empties m, so the pairs move from m to
        // this map. The assertion above guarantees that add never receives a key that is already
        // present.
        final Iterator<Pair<K, V>> iterator = m.iterator();
        while (iterator.hasNext()) {
            final Pair<K, V> next = iterator.next();
            this.add(next.key(), next.value());
        }
        m.clear();
    }

    /**
     * Immutable pair. equals compares with any Pair by key and value, and hashCode sums both,
     * consistent with equals. Both fields must be non-null for equals and hashCode. Pairs order
     * by key alone, as MapOnTree orders its keys: by natural order, else by hashCode.
     */
    protected static final class SimplePair<K, V>
            implements Pair<K, V>, Comparable<Pair<K, V>> {

        private final K key;
        private final V value;

        public SimplePair(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final K key() {
            return this.key;
        }

        @Override
        public final V value() {
            return this.value;
        }

        /**
         * Natural key order is used when the key is Comparable. Otherwise the ClassCastException
         * leads to comparing the two keys' hashCode values.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final int compareTo(Pair<K, V> pair) {
            try {
                return ((Comparable<K>) this.key).compareTo(pair.key());
            } catch (ClassCastException e) {
                return Integer.compare(this.key.hashCode(), pair.key().hashCode());
            }
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            if (!(obj instanceof Pair<?, ?>)) {
                return false;
            }

            final Pair<K, V> pair = (Pair<K, V>) obj;

            // Compares against any Pair implementation, not only another SimplePair.
            if (this.key.equals(pair.key()) && this.value.equals(pair.value())) {
                return true;
            }

            return false;
        }

        @Override
        public final int hashCode() {
            // The hash code is the sum of the two hash codes. For example, a key hash of 4 and a
            // value hash of 6 give 10.
            return this.key.hashCode() + this.value.hashCode();
        }

        @Override
        public final String toString() {
            // Produces a form such as (a, 1), with a space after the comma, unlike the map's own
            // toString.
            StringBuilder builder = new StringBuilder("(");
            builder.append(this.key);
            builder.append(", ");
            builder.append(this.value);
            builder.append(")");
            return builder.toString();
        }

    }

}
