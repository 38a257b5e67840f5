package components.stack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The end of the list is the top of the stack, so push and pop work at the last index and nothing
 * has to shift.
 */
public class ListStack<E> extends AbstractStack<E> {

    /*
    representation of ListStack
     */

    private ArrayList<E> rep;

    public ListStack() {
        this.clear();
    }

    /*
        places x on top of stack
         */
    @Override
    public void push(E x) {
        assert x != null : "Violation of: x is not null";
         rep.add(x);

    }

    /*
    removes element from top of stack
    result is returned and rep is changed
     */
    @Override
    public E pop() {
        assert this.size() > 0 : "Violation of: this is not empty";

        // Removing the last index returns that element and shrinks the list by one.
        return rep.remove(rep.size() - 1);
    }

    /*
        returns the number of elements in stack
         */
    @Override
    public int size() {
        return rep.size();
    }

    /*
    returns the element at the top of stack
    rep is not changed by this method
     */
    @Override
    public E top() {
        assert this.size() > 0 : "Violation of: this is not empty";

        /*
        return top of stack
         */
        return rep.get(rep.size()-1);
    }

    /*
    returns an iterator of the stack
    order of iterator does not matter
     */
    @Override
    public Iterator<E> iterator() {
        return new ListStackIterator();
    }

    /**
     * Implementation of iterator
     */
    private final class ListStackIterator implements Iterator<E> {

        /**
         * Holds iterator for used list
         */
        private final Iterator<E> iterator;

        /*
        creates iterator from rep
         */
        private ListStackIterator() {
            // This wraps the list's own iterator, so elements come from bottom to top. A push or
            // pop during iteration makes the next call typically throw
            // ConcurrentModificationException.
            this.iterator = rep.iterator();
        }

        /**
         * @return true if there is a next element and false otherwise
         */
        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        /**
         * @return next element from rep
         */
        @Override
        public E next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }

            return this.iterator.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }

    }

    /*
    returns a stack back to its original state
    by overwriting old list with new list
     */
    @Override
    public void clear() {
        // Iterators created before this call keep walking the replaced list.
        this.rep = new ArrayList<E>();
    }
            }
