/*
 * Adapts a java.util.HashMap to this project's Map operations. add, remove, value and hasKey check
 * their preconditions with assertions, then delegate to the backing map. Iteration wraps each
 * HashMap entry in a new SimplePair. clear replaces the backing map, and the constructor relies on
 * it to create the first one.
 */
package components.map;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * {@code Map<K,V>} implemented as an instance of Java HashMap.
 *
 * @param <K>
 * @param <V>
 */
public class MapOnJavaHashMap<K, V> extends AbstractMap<K, V> {

	/*
	 * Private members -----------------------------------------------------
	 */

	private java.util.Map<K, V> rep;

	/*
	 * Private classes ----------------------------------------------------
	 */

	private final class MapIterator implements Iterator<Pair<K, V>> {

		/**
		 * Instance of iterator from the representation.
		 */
		private final Iterator<java.util.Map.Entry<K, V>> iterator;

		private MapIterator() {

			// The iterator walks the map object that rep refers to at creation; a later clear
			// points rep at a new map and leaves this iterator on the old one.
			this.iterator = rep.entrySet().iterator();

		}// MapIterator()

		@Override
		public boolean hasNext() {

			return iterator.hasNext();

		}// hasNext()

		@Override
		public Pair<K, V> next() {

			if (!hasNext()) {

				throw new NoSuchElementException();

			}

			// HashMap gives no guaranteed order, so pairs come out in an unspecified order.
			java.util.Map.Entry<K, V> entry = iterator.next();

			return new SimplePair<K, V>(entry.getKey(), entry.getValue());

		}// next()

		@Override
		public void remove() {

			throw new UnsupportedOperationException("remove operation not supported");

		}// remove()

	}// class MapIterator

	/*
	 * Public methods ---------------------------------------------------
	 */
	@Override
	public void clear() {

		rep = new HashMap<K, V>();

	}// clear()

	/**
	 * Constructor.
	 */
	public MapOnJavaHashMap() {

		// rep stays null until clear runs, so this call must come before any other method is used.
		this.clear();

	}// MapOnJavaHashMap()

	@Override
	public final void add(K key, V value) {

		assert key != null : "Violation of: key is not null";
		assert value != null : "Violation of: value is not null";
		// This check matters because put would otherwise quietly overwrite the value already
		// stored under an equal key.
		assert !hasKey(key) : "Violation of: key is not in DOMAIN(this)";

		rep.put(key, value);

	}// add()

	@Override
	public final Pair<K, V> remove(K key) {

		assert key != null : "Violation of: key is not null";
		assert hasKey(key) : "Violation of: key is in DOMAIN(this)";

		K keyRemoved = null;

		// The linear scan finds the stored key that equals the argument, so the returned pair
		// carries the map's own key object rather than the caller's.
		for (K x : rep.keySet()) {

			if (x.equals(key)) {

				keyRemoved = x;

				break;

			}

		}

		V valueRemoved = rep.remove(keyRemoved);

		return new SimplePair<K, V>(keyRemoved, valueRemoved);

	}// remove()

	@Override
	public final V value(K key) {

		assert key != null : "Violation of: key is not null";
		assert hasKey(key) : "Violation of: key is in DOMAIN(this)";

		return rep.get(key);

	}// value()

	@Override
	public final boolean hasKey(K key) {

		assert key != null : "Violation of: key is not null";

		return rep.containsKey(key);

	}// hasKey()

	@Override
	public final int size() {

		return rep.size();

	}// size()

	@Override
	public final Iterator<Pair<K, V>> iterator() {

		return new MapIterator();

	}// iterator()

}// class MapOnJavaHashMap<K, V>
