/*
 * Implements the map as a hash table: an Array of Map1L buckets, where each key goes to the bucket
 * at its hashCode modulo the number of buckets. add, remove, value, hasKey and replaceValue each
 * find that bucket and pass the call on to it. count is kept in step with the buckets by add,
 * remove and removeAny, and size returns count directly. The iterator walks the buckets in index
 * order, and it uses count to decide when it has returned every pair.
 */
package components.map;

import components.array.Array;
import components.array.Array1L;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class Map4<K, V> extends MapSecondary<K, V> {

    /**
     * The buckets array.
     */
    private Array<Map<K, V>> buckets;
    /**
     * The number of entries in the map.
     */
    private int count;

    /**
     * Gives n modulo b, when b is greater than 0. The result is always in the
     * range 0 to b - 1, also for negative n.
     *
     * @param n number to operate modulo
     * @param b modulo
     * @return n mod b, in [0, b)
     *
     */
    private static int modulo(int n, int b) {
        assert b > 0 : "Violation of: b > 0";
        // Java's % keeps the sign of n. For example, with n = -7 and b = 5, n % b is -2, and
        // adding b gives 3.
        int ret = n % b;
        if (ret < 0) {
            ret += b;
        }
        return ret;
    }

    /**
     * Resets the map with as many empty buckets as given.
     */
    private void reset(int size) {
        // Each slot gets its own empty Map1L, so every bucket index from 0 to size - 1 can be used
        // without a null check.
        this.buckets = new Array1L<>(size);
        for (int i = 0; i < size; i++) {
            this.buckets.setEntry(i, new Map1L<>());
        }
        this.count = 0;
    }

    /**
     * Default constructor.
     */
    public Map4() {
        this.reset(100);
    }

    /**
     * Constructor given number of buckets to use.
     *
     * @param size the number of buckets to use
     */
    public Map4(int size) {
        this.reset(size);
    }

    @Override
    public final Map<K, V> newInstance() {
        try {
            return this.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        this.reset(100);
    }

    @Override
    public final void transferFrom(Map<K, V> source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof Map4<?, ?> : ""
                + "Violation of: source is of dynamic type Map4<?,?>";

        final Map4<K, V> localSource = (Map4<K, V>) source;

        this.buckets = localSource.buckets;
        this.count = localSource.count;
        // The source is left with a new set of 100 empty buckets and a count of 0.
        localSource.reset(100);

    }

    @Override
    public final void add(K key, V value) {
        assert key != null : "Violation of: key is not null";
        assert value != null : "Violation of: value is not null";
        assert !this.hasKey(key) : ""
                + "Violation of: key is not in DOMAIN(this)";

        // With 100 buckets, a hashCode of -250 gives -250 % 100 = -50, which modulo shifts to
        // bucket 50.
        int bucketIndex = modulo(key.hashCode(), this.buckets.length());
        this.buckets.entry(bucketIndex).add(key, value);
        this.count++;
    }

    @Override
    public final Pair<K, V> remove(K key) {
        assert key != null : "Violation of: key is not null";
        assert this.hasKey(key) : "Violation of: key is in DOMAIN(this)";

        int bucketIndex = modulo(key.hashCode(), this.buckets.length());
        // The key is guaranteed present, so decrementing before the removal still leaves count in
        // step with the buckets.
        this.count--;

        return this.buckets.entry(bucketIndex).remove(key);
    }

    @Override
    public final Pair<K, V> removeAny() {
        assert this.size() > 0 : "Violation of: this /= empty_set";

        // Find first non-empty bucket.
        int i = 0;
        // The size assertion ensures that some bucket is non-empty, so this scan stops before it
        // runs past the last index.
        while (this.buckets.entry(i).size() == 0) {
            i++;
        }
        this.count--;

        return this.buckets.entry(i).removeAny();
    }

    @Override
    public final V value(K key) {
        assert key != null : "Violation of: key is not null";
        assert this.hasKey(key) : "Violation of: key is in DOMAIN(this)";

        int index = modulo(key.hashCode(), this.buckets.length());
        return this.buckets.entry(index).value(key);
    }

    @Override
    public final boolean hasKey(K key) {
        assert key != null : "Violation of: key is not null";

        int index = modulo(key.hashCode(), this.buckets.length());
        return this.buckets.entry(index).hasKey(key);
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final Iterator<Map.Pair<K, V>> iterator() {
        return new BucketIterator();
    }

    @Override
    public final V replaceValue(K key, V value) {
        assert key != null : "Violation of: key is not null";
        assert value != null : "Violation of: value is not null";
        assert this.hasKey(key) : "Violation of: key is in DOMAIN(this)";

        int bucketIndex = modulo(key.hashCode(), this.buckets.length());

        return this.buckets.entry(bucketIndex).replaceValue(key, value);
    }

    /**
     * Returns every pair bucket by bucket. The map must not change during iteration, because
     * hasNext compares its progress with the owner's live count.
     */
    private final class BucketIterator
            implements Iterator<Map.Pair<K, V>> {

        /**
         * Counts the pairs returned so far, and hasNext compares it with the map's count.
         */
        private int returned;
        private int bucketIndex;
        private Iterator<Map.Pair<K, V>> current;
        private Map4<K, V> owner;

        public BucketIterator() {
            this.owner = Map4.this;
            this.returned = 0;
            this.bucketIndex = 0;
            this.current = Map4.this.buckets.entry(this.bucketIndex).iterator();
        }

        @Override
        public final boolean hasNext() {
            if (returned < this.owner.count) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }

        @Override
        public final Map.Pair<K, V> next() {
            assert this.hasNext() : "Violation of: ~this.unseen /= <>";
            if (!this.hasNext()) {
                /*
                 * Exception is thrown since there is no more values to return
                 */
                throw new NoSuchElementException();
            }

            this.returned++;

            if (this.current.hasNext()) {
                return this.current.next();
            } else {
                // Moves on to the next bucket until it finds one with pairs left. Since fewer than
                // count pairs have been returned, such a bucket must exist.
                while (!this.current.hasNext()) {
                    this.bucketIndex++;
                    this.current = this.owner.buckets.entry(this.bucketIndex)
                            .iterator();
                }
                return this.current.next();
            }
        }

    }

}
