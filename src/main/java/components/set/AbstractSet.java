package components.set;

/**
 * Base of the {@link Set} realizations.
 *
 * @param <E>
 *            type of the elements
 */
public abstract class AbstractSet<E> implements Set<E> {

}
