package components.set;

import components.util.Utilities;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Realization of {@link Set} using a hash table with separate chaining.
 *
 * It is assumed that the elements have a correct implementation of
 * {@link Object#hashCode} and {@link Object#equals}
 *
 * @param <E> type of the elements
 */
public class SetOnHashTable<E> extends AbstractSet<E> {

    /**
     * Default size of the hash table.
     */
    private static final int DEFAULT_HASH_TABLE_SIZE = 101;

    /**
     * Hash table of the set, where each position is a bucket for the elements
     * that hash to that bucket. Colliding elements are stored in the same
     * bucket.
     */
    private Set<E>[] hashTable;

    /**
     * Number of elements currently in the set.
     */
    private int size;

    /**
     * Creates the representation of the object.
     *
     * @param hashTableSize
     *            initial size of the hash table.
     */
    @SuppressWarnings("unchecked")
    private void createNewRep(int hashTableSize) {
        // Java cannot create generic arrays, so a raw Set array is cast unchecked.
        hashTable = new Set[hashTableSize];

        for (int i = 0; i < hashTableSize; i++) {
            hashTable[i] = new SetOnJavaHashSet<E>();
        }

        size = 0;
    }

    /**
     * Default constructor.
     */
    public SetOnHashTable() {
        this.createNewRep(DEFAULT_HASH_TABLE_SIZE);
    }

    /**
     * Constructor which receives the size of the hash table.
     *
     * @param hashTableSize
     *            size of the hash table
     */
    public SetOnHashTable(int hashTableSize) {
        // The iterator reads hashTable[0], so at least one bucket is needed.
        this.createNewRep(hashTableSize);
    }

    @Override
    public final void add(E x) {
        assert x != null : "Violation of: x is not null";
        assert !this.contains(x) : "Violation of: x is not in this";

        // add, remove and contains must use the same bucket formula. Otherwise an element is
        // looked for in a different bucket from where it was stored.
        int bucket = Utilities.mod(x.hashCode(), hashTable.length);
        hashTable[bucket].add(x);
        size++;
    }

    @Override
    public final void remove(E x) {
        assert x != null : "Violation of: x is not null";
        assert this.contains(x) : "Violation of: x is in this";

        int bucket = Utilities.mod(x.hashCode(), hashTable.length);
        // The precondition guarantees x is present, so decrementing before the bucket removal
        // keeps size correct.
        size--;
        hashTable[bucket].remove(x);
    }

    @Override
    public final boolean contains(E x) {
        assert x != null : "Violation of: x is not null";

        int bucket = Utilities.mod(x.hashCode(), hashTable.length);
        return hashTable[bucket].contains(x);
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public void clear() {
        // clear() always returns to the default table size, even when a different size was given
        // to the constructor.
        this.createNewRep(DEFAULT_HASH_TABLE_SIZE);
    }

    @Override
    public final Iterator<E> iterator() {
        return new HashSetIterator();
    }

    /**
     * The iterator for the hash set.
     */
    private final class HashSetIterator implements Iterator<E> {
        
        /**
         * numberSeen bounds the iteration, so trailing empty buckets are never scanned.
         */
        private int numberSeen;
        
        private int currentBucket;
        
        private Iterator<E> bucketIterator;
        
        HashSetIterator() {
            //Initialize the iterator
            numberSeen = 0;
            currentBucket = 0;
            bucketIterator = hashTable[0].iterator();
        }

        @Override
        public boolean hasNext() {
            //True while not all elements have been returned
            if (numberSeen < size) {
                 return true;
            } else {
                return false;
            }
        }

        @Override
        public E next() {
            // The assert fires only when assertions are enabled. The explicit throw applies either
            // way.
            assert this.hasNext() : "Violation of: ~this.unseen /= <>";
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }

            // The count is taken before the element is found. The bucket scan below relies on
            // numberSeen <= size, which guarantees a later non-empty bucket exists.
            numberSeen++;

            if (bucketIterator.hasNext()) {
                return bucketIterator.next();
            } else {
                //Move on to the next non-empty bucket
                while (!bucketIterator.hasNext()) {
                    currentBucket++;
                    bucketIterator = hashTable[currentBucket].iterator();
                }

                return bucketIterator.next();
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }
    }
}
