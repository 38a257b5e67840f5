/*
 * Stores key-value pairs in a java.util.HashMap held in one field, and each map operation checks
 * its contract with assertions and then makes a single call on that table. reset gives the map a
 * fresh empty table, and clear, the constructor and transferFrom all use it. transferFrom hands
 * the table object over to the receiver and then resets the source. Iteration wraps the table's
 * entry iterator and copies each entry into a new SimplePair, so callers never hold the table's
 * own entries.
 */
package components.map;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Map1L<K, V> extends MapSecondary<K, V> {

    /**
     * Holds every key-value pair of this map, and every method except the constructor expects it
     * to be non-null.
     */
    private java.util.Map<K, V> table;

    private void reset() {
        // Makes a new table instead of emptying the old one, so a map that has just received this
        // table through transferFrom keeps its contents.
        table = new HashMap<K, V>();
    }

    public Map1L() {
        this.reset();
    }

    @Override
    public final Map<K, V> newInstance() {
        try {
            // Uses the no-argument constructor through reflection, so a subclass without an
            // accessible no-argument constructor ends up in the AssertionError below.
            return this.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        this.reset();
    }

    @Override
    public final void transferFrom(Map<K, V> source) {
        // Contract
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof Map1L<?, ?> : ""
                + "Violation of: source is of dynamic type Map1L<?,?>";

        final Map1L<K, V> localSource = (Map1L<K, V>) source;
        // Body
        this.table = localSource.table;
        localSource.reset();
    }

    @Override
    public final void add(K key, V value) {
        // Contract
        assert key != null : "Violation of: key is not null";
        assert value != null : "Violation of: value is not null";
        assert !this.hasKey(key) : ""
                + "Violation of: key is not in DOMAIN(this)";

        // Body
        this.table.put(key, value);
    }

    @Override
    public final Pair<K, V> remove(K key) {
        assert key != null : "Violation of: key is not null";
        assert this.hasKey(key) : "Violation of: key is in DOMAIN(this)";
        // Find the stored key that equals the given one
        K keyTemp = null;

        // Scans the key set for the stored key that equals the given one, so the returned pair
        // holds the map's own key object and not the caller's argument.
        for (K k : this.table.keySet()) {
            if (k.equals(key)) {
                keyTemp = k;
                break;
            }
        }
        // keyTemp is non-null here because the assertion above requires the key to be present.
        V value = this.table.remove(keyTemp);

        return new SimplePair<>(keyTemp, value);
    }

    @Override
    public final Pair<K, V> removeAny() {
        assert this.size() > 0 : "Violation of: this /= empty_set";

        // Get arbitrary entry from the table.
        Iterator<java.util.Map.Entry<K, V>> iter = this.table.entrySet()
                .iterator();
        // The size assertion guarantees that next() has an entry to return, and which entry comes
        // first depends on the HashMap's ordering.
        java.util.Map.Entry<K, V> entry = iter.next();

        // Remove from the hash table (via the iterator).
        iter.remove();

        // Reads the key and value from the entry after iter.remove(), and the copy into a
        // SimplePair means the caller holds no reference into the table.
        return new SimplePair<>(entry.getKey(), entry.getValue());
    }

    @Override
    public final V value(K key) {
        assert key != null : "Violation of: key is not null";
        assert this.hasKey(key) : "Violation of: key is in DOMAIN(this)";
        return this.table.get(key);
    }

    @Override
    public final boolean hasKey(K key) {
        assert key != null : "Violation of: key is not null";
        return this.table.containsKey(key);
    }

    @Override
    public final int size() {
        return this.table.size();
    }

    @Override
    public final Iterator<Map.Pair<K, V>> iterator() {
        return new PairIterator();
    }

    @Override
    public final V replaceValue(K key, V value) {
        assert key != null : "Violation of: key is not null";
        assert value != null : "Violation of: value is not null";
        assert this.hasKey(key) : "Violation of: key is in DOMAIN(this)";

        // HashMap.put returns the previous value, which is the old value this method must return.
        return this.table.put(key, value);
    }

    /**
     * Iterates over the map's current table, copying each entry into a new SimplePair, and rejects
     * remove.
     */
    private final class PairIterator implements Iterator<Map.Pair<K, V>> {

        private  final Iterator<java.util.Map.Entry<K, V>> entries;

        private PairIterator() {
            entries = Map1L.this.table.entrySet().iterator();
        }

        @Override
        public final boolean hasNext() {


            return entries.hasNext();
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");

        }

        @Override
        public final Pair<K, V> next() {
            // The explicit check after the assertion still throws NoSuchElementException when
            // assertions are disabled.
            assert this.hasNext() : "Violation of: ~this.unseen /= <>";
            if (!this.hasNext()) {
                /*
                 * Exception is thrown since there is no more values to return
                 */
                throw new NoSuchElementException();
            }

            final java.util.Map.Entry<K, V> entry = entries.next();
            return new SimplePair<>(entry.getKey(), entry.getValue());
        }
    }
}
