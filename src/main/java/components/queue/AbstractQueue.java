package components.queue;

/**
 * Base of the {@link Queue} realizations: the program's name for the size,
 * {@code length}, is answered by {@code size}.
 *
 * @param <E>
 *            type of the elements
 */
public abstract class AbstractQueue<E> implements Queue<E> {

    @Override
    public final int length() {
        return this.size();
    }

}
