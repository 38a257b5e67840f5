/*
 * Stores the map as a binary search tree of pairs, where keys that compare less than a node's key
 * go into its left subtree and all other keys go into its right subtree. Every tree operation
 * takes the node apart with disassemble, works on a subtree recursively and then puts the node
 * back together with assemble, so a finished call leaves a complete tree. hasKey and value both
 * call lookup, and they read a null result as "key absent", which is why add never accepts null
 * values. The comparator is kept through clear and transferFrom, and newInstance passes it to the
 * new map's constructor.
 */
package components.map;

import components.binarytree.BinaryTree;
import components.binarytree.BinaryTree1;

import java.lang.reflect.Constructor;
import java.util.Comparator;
import java.util.Iterator;

public class Map3<K, V> extends MapSecondary<K, V> {

    /**
     * The implementation of the map
     */
    private BinaryTree<Pair<K, V>> tree;
    /**
     * the comparator to use to compare keys
     */
    private Comparator<K> comparator;

    /**
     * Returns the value stored for the key, or null when the tree is empty or the key is not
     * found. Equality is tested with equals at each node, and the comparator only chooses which
     * subtree to search next.
     */
    private static <K, V> V lookup(final BinaryTree<Pair<K, V>> tree, final K key,
                                   final Comparator<K> comparator) {

        V ret = null;

        if (tree.size() > 0) {
            if (key.equals(tree.root().key())) {
                ret = tree.root().value();
            } else {
                final BinaryTree<Pair<K, V>> left;
                final BinaryTree<Pair<K, V>> right;
                final Pair<K, V> rootBackup;
                left = tree.newInstance();
                right = tree.newInstance();
                rootBackup = tree.disassemble(left, right);

                if (comparator.compare(key, rootBackup.key()) < 0) {
                    ret = lookup(left, key, comparator);
                } else {
                    ret = lookup(right, key, comparator);
                }

                // Puts the node back together after the recursive search, so the lookup leaves the
                // tree exactly as it found it.
                tree.assemble(rootBackup, left, right);
            }
        }

        return ret;
    }

    /**
     * Places the pair as a new leaf. For example, with root key 5, key 3 goes left and keys 5 and
     * 8 go right, because only a negative compare result chooses the left side.
     */
    private static <K, V> void insert(final BinaryTree<Pair<K, V>> tree,
                                      final Pair<K, V> pair, final Comparator<K> comparator) {

        final BinaryTree<Pair<K, V>> left;
        final BinaryTree<Pair<K, V>> right;
        final Pair<K, V> rootBackup;
        left = tree.newInstance();
        right = tree.newInstance();

        if (tree.size() == 0) {
            // An empty tree becomes a single node holding the pair, with the two fresh empty trees
            // as its children.
            tree.assemble(pair, left, right);
        } else {
            rootBackup = tree.disassemble(left, right);

            if (comparator.compare(pair.key(), rootBackup.key()) < 0) {
                insert(left, pair, comparator);
            } else {
                insert(right, pair, comparator);
            }

            tree.assemble(rootBackup, left, right);
        }
    }

    /**
     * Removes and returns the pair with the leftmost position, which is the smallest key under the
     * comparator. The tree must be non-empty, because disassemble is called without a size check.
     */
    private static <K, V> Pair<K, V> removeMin(
            final BinaryTree<Pair<K, V>> tree) {

        final BinaryTree<Pair<K, V>> left;
        final BinaryTree<Pair<K, V>> right;
        final Pair<K, V> rootBackup;
        Pair<K, V> ret;
        left = tree.newInstance();
        right = tree.newInstance();

        ret = tree.disassemble(left, right);
        rootBackup = ret;
        if (left.size() > 0) {
            ret = removeMin(left);
            tree.assemble(rootBackup, left, right);
        } else {
            // With no left child, the root is the minimum, so the tree is replaced by its right
            // subtree.
            tree.transferFrom(right);
        }

        return ret;
    }

    /**
     * Removes the node whose key equals the given key, which the caller must guarantee is present.
     * A node with a right subtree is replaced by that subtree's minimum. For example, deleting
     * root 5 with left child 3 and right child 8, where 8 has left child 7, makes 7 the new root
     * with 3 and 8 as its children.
     */
    private static <K, V> Pair<K, V> removeKey(
            final BinaryTree<Pair<K, V>> tree, final K key,
            final Comparator<K> comparator) {

        Pair<K, V> ret = null;

        final BinaryTree<Pair<K, V>> left;
        final BinaryTree<Pair<K, V>> right;
        Pair<K, V> rootBackup;
        left = tree.newInstance();
        right = tree.newInstance();

        rootBackup = tree.disassemble(left, right);

        if (key.equals(rootBackup.key())) {
            ret = rootBackup;
            if (right.size() > 0) {
                // The minimum of the right subtree is still greater than or equal to every key on
                // the left, so using it as the new root keeps the ordering rule.
                rootBackup = removeMin(right);
            } else {
                tree.transferFrom(left);
                // Returns early because the tree now holds the left subtree, and the assemble call
                // below must not run on it.
                return ret;
            }
        } else {
            if (comparator.compare(key, rootBackup.key()) < 0) {
                ret = removeKey(left, key, comparator);
            } else {
                ret = removeKey(right, key, comparator);
            }
        }

        tree.assemble(rootBackup, left, right);
        return ret;
    }

    /**
     * Initializes the map with the given comparator
     *
     * @param comparator
     *            the comparator to use to order the keys
     */
    private void init(final Comparator<K> comparator) {
        this.tree = new BinaryTree1<>();
        // A new empty tree is installed while the given comparator is kept, and clear relies on
        // this to keep the map's ordering.
        this.comparator = comparator;
    }

    /**
     * Default constructor
     */
    public Map3() {
        this.init(new Comparator<K>() {

            @Override
            public final int compare(K o1, K o2) {
                try {
                    // Uses the keys' natural ordering, and when a key is not Comparable it orders
                    // the keys by their hashCode values instead.
                    return ((Comparable) o1).compareTo(o2);
                } catch (ClassCastException e) {
                    return Integer.compare(o1.hashCode(), o2.hashCode());
                }
            }

        });
    }

    /**
     * Constructor for given comparator
     *
     * @param comparator
     *            the comparator to use to order the keys
     */
    public Map3(final Comparator<K> comparator) {
        this.init(comparator);
    }

    @Override
    public final Map<K, V> newInstance() {
        try {
            /*
             * Grab the constructor
             */
            Constructor<? extends Map3> cons = this.getClass()
                    .getConstructor(Comparator.class);
            /*
             * Use the constructor to create a new object
             */
            return cons.newInstance(this.comparator);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        this.init(this.comparator);
    }

    @Override
    public final void transferFrom(Map<K, V> source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof Map3<?, ?> : ""
                + "Violation of: source is of dynamic type Map3<?,?>";

        final Map3<K, V> localSource = (Map3<K, V>) source;
        this.tree = localSource.tree;
        this.comparator = localSource.comparator;
        // The source gets an empty tree while keeping the comparator it already had, because this
        // map's comparator was just copied from it.
        localSource.init(this.comparator);
    }

    @Override
    public final void add(K key, V value) {
        assert key != null : "Violation of: key is not null";
        assert value != null : "Violation of: value is not null";
        assert !this.hasKey(key) : ""
                + "Violation of: key is not in DOMAIN(this)";

        /*
         * add to the root node. If there are no children, this.tree is empty
         * Otherwise, if this.tree's root node belongs in subtree, then call the
         * appropriate side to add it to the correct child.
         */
        final Pair<K, V> newMapping = new SimplePair<>(key, value);

        insert(this.tree, newMapping, this.comparator);
    }

    @Override
    public final Pair<K, V> remove(K key) {
        assert key != null : "Violation of: key is not null";
        assert this.hasKey(key) : "Violation of: key is in DOMAIN(this)";
        return removeKey(this.tree, key, this.comparator);
    }

    @Override
    public final Pair<K, V> removeAny() {
        assert this.size() > 0 : "Violation of: this /= empty_set";
        /*
         * Disassemble current root, then check the left side. If there are no
         * children on the leftmost side, the replace the root with the right
         * child
         */

        return removeMin(this.tree);
    }

    @Override
    public final V value(K key) {
        assert key != null : "Violation of: key is not null";

        final V ret = lookup(this.tree, key, this.comparator);

        // Because add rejects null values, a null result here can only mean that the key was not
        // found.
        assert ret != null : "Violation of: key is in DOMAIN(this)";
        return ret;
    }

    @Override
    public final boolean hasKey(K key) {
        assert key != null : "Violation of: key is not null";

        final V ret = lookup(this.tree, key, this.comparator);

        return ret != null;
    }

    @Override
    public final int size() {
        return this.tree.size();
    }

    @Override
    public final Iterator<Pair<K, V>> iterator() {
        // Returns the tree's own iterator over its pairs, so the order of iteration is whatever
        // BinaryTree gives.
        return this.tree.iterator();
    }
}
