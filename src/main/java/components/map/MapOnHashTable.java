package components.map;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A {@code Map<K,V>} represented as a Hashtable.
 *
 * @param <K>
 * @param <V>
 */
public class MapOnHashTable<K, V> extends AbstractMap<K, V> {

	/*
	 * Default size of the hash table.
	 */
	private static final int DEFAULT_HASH_TABLE_SIZE = 101;

	/*
	 * Private members -----------------------------------------------------
	 */
	private Map<K, V>[] hashTable;

	/*
	 * The number of entries in this map.
	 */
	private int size;

	/**
	 * Buckets are walked in index order, and iteration stops once numberSeen reaches size.
	 */
	private final class MapIterator implements Iterator<Pair<K, V>> {

		/**
		 * Number of entries seen so far by the iterator.
		 */
		private int numberSeen = 0;

		/**
		 * The bucket currently being iterated through.
		 */
		private int currentBucket = 0;

		/**
		 * Iterator currently from the bucket currently being iterated through.
		 */
		private Iterator<Pair<K, V>> bucketIterator;

		MapIterator() {

			// The array always has at least one bucket, since each slot is filled when the rep is
			// created.
			this.bucketIterator = hashTable[0].iterator();

		}// MapIterator()

		@Override
		public boolean hasNext() {

			// size is read live, so changes made during iteration are not detected.
			if (numberSeen < size) {

				return true;

			} else {

				return false;

			}

		}// hasNext()

		@Override
		public Pair<K, V> next() {

			assert hasNext() : "Violation of: ~this.unseen /= <>";

			Pair<K, V> entry;

			if (!hasNext()) {

				throw new NoSuchElementException();

			}

			// hasNext() guaranteed an unseen entry, so the bucket scan below finds a non-empty
			// bucket before the end of the array.
			this.numberSeen++;

			// To see if we are still in the current bucket
			if (bucketIterator.hasNext()) {

				// There are still unseen elements in this bucket.
				entry = bucketIterator.next();

			} else {

				// Moving to the next bucket.
				while (!bucketIterator.hasNext()) {

					// Move to the next bucket.
					currentBucket++;

					// Iterator on the next bucket.
					bucketIterator = hashTable[currentBucket].iterator();

				}

				// Getting the next element in the new bucket.
				entry = bucketIterator.next();

			}

			return entry;

		}// next()

		@Override
		public void remove() {

			throw new UnsupportedOperationException("remove operation not supported");

		}// remove()

	}// class MapIterator

	/*
	 * Private methods
	 * -----------------------------------------------------------------
	 */
	/**
	 * Mod function works as expected for negative integers.
	 */
	private static int mod(int a, int b) {

		assert b > 0 : "Violation of: b > 0";

		// Java's % keeps the sign of the dividend. For example, -7 % 101 is -7, and adding 101
		// gives bucket 94.
		int result = a % b;

		if (result < 0) {

			result += b;

		}

		return result;

	}// mod()

	@SuppressWarnings("unchecked")
	private void createNewRep(int hashTableSize) {

		// The array has a raw type because Java cannot create generic arrays.
		this.hashTable = new Map[hashTableSize];

		for (int i = 0; i < hashTableSize; i++) {

			// Every slot gets its own bucket map, so lookups and the iterator never meet a null
			// slot.
			hashTable[i] = new MapOnJavaHashMap<K, V>();

		}

		this.size = 0;

	}// createNewRep()

	/*
	 * Constructors ---------------------------------------------------------
	 */

	/**
	 * Constructor of HashTable with DEFAULT_HASH_TABLE_SIZE, i.e. 101 buckets
	 */
	public MapOnHashTable() {

		this.createNewRep(DEFAULT_HASH_TABLE_SIZE);

	}// MapOnHashTable()

	/**
	 * Constructor of HashTable with the given number of buckets.
	 *
	 * @param hashTableSize
	 *            Size of hash table desired
	 */
	public MapOnHashTable(int hashTableSize) {

		// hashTableSize must be at least 1, because mod() needs a positive divisor and the
		// iterator opens bucket 0.
		this.createNewRep(hashTableSize);

	}// MapOnHashTable()

	/*
	 * Public methods
	 * --------------------------------------------------------------
	 */
	@Override
	public void clear() {

		// clear() always returns to 101 buckets, even when the map was built with another count.
		this.createNewRep(DEFAULT_HASH_TABLE_SIZE);

	}// clear()

	@Override
	public final void add(K key, V value) {

		assert key != null : "Violation of: key is not null";
		assert value != null : "Violation of: value is not null";
		assert !hasKey(key) : "Violation of: key is not in DOMAIN(this)";

		// Equal keys must have equal hashCodes to land in the same bucket.
		int bucketNo = mod(key.hashCode(), hashTable.length);

		hashTable[bucketNo].add(key, value);

		// Buckets keep their own counts, so the total is tracked here for size() and the iterator.
		this.size++;

	}// add()

	@Override
	public final Pair<K, V> remove(K key) {

		assert key != null : "Violation of: key is not null";
		assert hasKey(key) : "Violation of: key is in DOMAIN(this)";

		int bucketNo = mod(key.hashCode(), hashTable.length);

		Pair<K, V> result = hashTable[bucketNo].remove(key);

		this.size--;

		return result;

	}// remove()

	@Override
	public final V value(K key) {

		assert key != null : "Violation of: key is not null";
		assert hasKey(key) : "Violation of: key is in DOMAIN(this)";

		int bucket = mod(key.hashCode(), hashTable.length);

		return hashTable[bucket].value(key);

	}// value()

	@Override
	public final boolean hasKey(K key) {

		assert key != null : "Violation of: key is not null";

		int bucket = mod(key.hashCode(), hashTable.length);

		return hashTable[bucket].hasKey(key);

	}// hasKey()

	@Override
	public final int size() {

		return this.size;

	}// size()

	@Override
	public final Iterator<Pair<K, V>> iterator() {

		return new MapIterator();

	}// iterator()

}// class MapOnHashTable<K, V>
