package components.map;

import components.standard.Standard;

/**
 * Map from keys of type {@code K} to values of type {@code V}; iteration
 * yields its pairs.
 *
 * @param <K>
 *            type of the keys
 * @param <V>
 *            type of the values
 */
public interface Map<K, V> extends Standard<Map<K, V>>, Iterable<Map.Pair<K, V>> {

    /**
     * A (key, value) pair of a {@code Map}.
     *
     * @param <K>
     *            type of the key
     * @param <V>
     *            type of the value
     */
    interface Pair<K, V> {

        /**
         * Returns the key of this pair.
         *
         * @return the key
         */
        K key();

        /**
         * Returns the value of this pair.
         *
         * @return the value
         */
        V value();

    }

    /**
     * Adds the pair ({@code key}, {@code value}) to {@code this}.
     *
     * @param key
     *            the key
     * @param value
     *            the value
     * @requires key and value are not null and key is not in DOMAIN(this)
     */
    void add(K key, V value);

    /**
     * Removes the pair whose key is {@code key} and returns it.
     *
     * @param key
     *            the key
     * @return the removed pair
     * @requires key is in DOMAIN(this)
     */
    Pair<K, V> remove(K key);

    /**
     * Removes any one pair from {@code this} and returns it.
     *
     * @return the removed pair
     * @requires |this| > 0
     */
    Pair<K, V> removeAny();

    /**
     * Reports the value paired with {@code key}.
     *
     * @param key
     *            the key
     * @return the value for {@code key}
     * @requires key is in DOMAIN(this)
     */
    V value(K key);

    /**
     * Reports whether there is a pair with key {@code key}.
     *
     * @param key
     *            the key
     * @return whether key is in DOMAIN(this)
     * @requires key is not null
     */
    boolean hasKey(K key);

    /**
     * Reports the number of pairs in {@code this}.
     *
     * @return |this|
     */
    int size();

    /**
     * Replaces the value paired with {@code key} by {@code value}.
     *
     * @param key
     *            the key
     * @param value
     *            the new value
     * @return the old value
     * @requires key is in DOMAIN(this) and value is not null
     */
    V replaceValue(K key, V value);

    /**
     * Reports a key paired with {@code value}.
     *
     * @param value
     *            the value
     * @return a key paired with {@code value}
     * @requires value is in RANGE(this)
     */
    K key(V value);

    /**
     * Reports whether some key is paired with {@code value}.
     *
     * @param value
     *            the value
     * @return whether value is in RANGE(this)
     * @requires value is not null
     */
    boolean hasValue(V value);

    /**
     * Reports whether {@code this} and {@code m} share a key.
     *
     * @param m
     *            the other map
     * @return whether DOMAIN(this) and DOMAIN(m) intersect
     * @requires m is not null and m is not this
     */
    boolean sharesKeyWith(Map<K, V> m);

    /**
     * Moves every pair of {@code m} into {@code this}.
     *
     * @param m
     *            the other map
     * @clears m
     * @requires m is not null, m is not this and DOMAIN(this) intersection
     *           DOMAIN(m) = {}
     */
    void combineWith(Map<K, V> m);

}
