package components.map;

import components.bintree.BinarySearchTree;
import components.bintree.BinaryTree;

import java.util.Comparator;
import java.util.Iterator;

/**
 * MapOnTree implemented as a BST<Pair<K, V>>
 *
 * @param <K>
 * @param <V>
 */
public class MapOnTree<K, V> extends AbstractMap<K, V> {

	/*
	 * BST private members ------------------------------------------------
	 */
	private BinaryTree<Pair<K, V>> rep;

	private int size;

	private Comparator<K> order;

	/*
	 * Private Methods ------------------------------------------------------
	 */

	private Pair<K, V> findPairInTree(BinaryTree<Pair<K, V>> t, K key) {

		Pair<K, V> p = null;

		// An empty tree yields null, which hasKey() reads as absent.
		if (t.size() > 0) {

			// Matching uses equals. The comparator only chooses which subtree to search.
			if (key.equals(t.root().key())) {

				// The result is a new pair holding the argument key and the stored value.
				p = new SimplePair<K, V>(key, t.root().value());

			} else if (order.compare(key, t.root().key()) < 0 && t.left() != null) {

				// left() and right() return null rather than an empty tree, hence the null checks
				// before recursing.
				p = this.findPairInTree(t.left(), key);

			} else if (t.right() != null) {

				p = this.findPairInTree(t.right(), key);

			}

		}

		return p;

	}// findPairInTree()

	/*
	 * Clear and constructors -----------------------------------------------
	 */
	@Override
	public void clear() {

		this.rep = new BinarySearchTree<>();

		// size is tracked here rather than read from rep.
		this.size = 0;

		// Keys that implement Comparable use natural order. Other keys are ordered by hashCode.
		this.order = new Comparator<K>() {

			@SuppressWarnings("unchecked")
			@Override
			public int compare(K o1, K o2) {
				try {

					return ((Comparable<K>) o1).compareTo(o2);

				} catch (ClassCastException e) {

					return Integer.compare(o1.hashCode(), o2.hashCode());

				}

			}// compare()

		};

	}// clear()

	/**
	 * Constructor for an empty map.
	 */
	public MapOnTree() {

		this.clear();

	}// MapOnTree()

	/*
	 * Public Methods ------------------------------------------------------
	 */

	@Override
	public final void add(K key, V value) {

		assert key != null : "Violation of: key is not null";
		assert value != null : "Violation of: value is not null";
		assert !this.hasKey(key) : "Violation of: key is not in DOMAIN(this)";

		this.rep.insert(new SimplePair<K, V>(key, value));

		this.size++;

	}// add()

	@Override
	public final Pair<K, V> remove(K key) {

		assert key != null : "Violation of: key is not null";
		assert this.hasKey(key) : "Violation of: key is in DOMAIN(this)";

		Pair<K, V> p = this.findPairInTree(this.rep, key);

		// The tree locates p by the order of its pairs, which compares their keys the same way
		// as this map's comparator.
		this.rep.remove(p);

		this.size--;

		return p;

	}// remove()

	@Override
	public final V value(K key) {

		assert key != null : "Violation of: key is not null";
		assert this.hasKey(key) : "Violation of: key is in DOMAIN(this)";

		Pair<K, V> p = this.findPairInTree(this.rep, key);

		return p.value();

	}// value()

	@Override
	public final boolean hasKey(K key) {

		assert key != null : "Violation of: key is not null";

		Pair<K, V> p = this.findPairInTree(this.rep, key);

		if (p != null) {

			return true;

		} else {

			return false;

		}

	}// hasKey()

	@Override
	public final int size() {

		return this.size;

	}// size()

	@Override
	public final Iterator<Pair<K, V>> iterator() {

		// The tree's iterator yields its stored pairs in tree order.
		return this.rep.iterator();

	}// iterator()

}// class MapOnTree<K, V>
