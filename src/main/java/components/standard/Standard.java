package components.standard;

/**
 * The "Standard methods" that every kernel-style component interface shares.
 *
 * @param <T>
 *            type of the component that implements this interface
 */
public interface Standard<T> {

    /**
     * Returns a new object with the same <i>dynamic</i> type as {@code this},
     * having an initial value.
     *
     * @return new object "like" {@code this}, with an initial value
     */
    T newInstance();

    /**
     * Resets {@code this} to an initial value.
     *
     * @clears this
     */
    void clear();

    /**
     * Sets {@code this} to the incoming value of {@code source}, and resets
     * {@code source} to an initial value.
     *
     * @param source
     *            object whose value is to be transferred
     * @replaces this
     * @clears source
     * @requires source is not null and source is not this and source is of
     *           the same dynamic type as this
     */
    void transferFrom(T source);

}
