package components.stack;

/**
 * Base of the {@link Stack} realizations.
 *
 * @param <E>
 *            type of the elements
 */
public abstract class AbstractStack<E> implements Stack<E> {

}
