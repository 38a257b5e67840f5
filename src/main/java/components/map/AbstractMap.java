package components.map;

/**
 * Generic implementations, on top of the other {@code Map} methods, of the
 * members that the {@code Map} realizations do not write themselves.
 *
 * @param <K>
 *            type of the keys
 * @param <V>
 *            type of the values
 */
public abstract class AbstractMap<K, V> extends MapSecondary<K, V> {

    @Override
    public Map<K, V> newInstance() {
        try {
            return this.getClass().getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public void transferFrom(Map<K, V> source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";

        // The pairs are moved one by one, which also leaves source empty.
        this.clear();
        while (source.size() > 0) {
            Pair<K, V> p = source.removeAny();
            this.add(p.key(), p.value());
        }
    }

    @Override
    public Pair<K, V> removeAny() {
        assert this.size() > 0 : "Violation of: this /= empty_set";

        return this.remove(this.iterator().next().key());
    }

}
