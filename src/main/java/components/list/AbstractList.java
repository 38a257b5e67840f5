package components.list;

/**
 * Base of the {@link List} realizations.
 *
 * @param <E>
 *            type of the elements
 */
public abstract class AbstractList<E> implements List<E> {

}
