package components.stack;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Elements live in rep[0..top] with the bottom at index 0; top is -1 when empty, so size is top +
 * 1.
 */
public class ArrayStack<E> extends AbstractStack<E> {

    /**
     * array implementing stack
     */
    private E[] rep;

    /**
     * current top of the stack
     */
    private int top;

    /*
     * Initial capacity of stack
     */

    private static final int INITIAL_CAPACITY = 10;

    /*
     * double array size to make room for additional elements
     */
    private void doubleArray() {
        E[] old = this.rep;
        // Capacity grows to twice plus one, so 10 slots become 21.
        this.rep = (E[]) new Object[this.rep.length*2+1];
        // Only indices below top are copied, because push has already moved top to the free slot
        // about to be filled.
        for (int i = 0; i < top; i++) {
            rep[i] = old[i];
        }

    }

    /**
     * creator of initial representation and initialize using a clear method
         */
    public ArrayStack() {
        clear();
    }

    /*
        places x on top of stack
         */
    @Override
    public void push(E x) {
        assert x != null : "Violation of: x is not null";
            // top moves up first and then names the slot for x; if it equals rep.length, that slot
            // does not exist yet.
            top += 1;

            //create new array if necessary
            if (top == rep.length) {
                doubleArray();
            }
            rep[top] = x;    }

    /*
    removes element from top of stack
    result is returned and rep is changed
     */
    @Override
    public E pop() {
        assert this.size() > 0 : "Violation of: this is not empty";
        // The popped slot keeps its reference; only top moves down.
        return rep[top--];
    }

    /*
        returns the number of elements in stack
         */
    @Override
    public int size() {
        return top+1;
    }

    /*
    returns the element at the top of stack
    rep is not changed by this method
     */
    @Override
    public E top() {
        return rep[top];
    }

    /*
    returns an iterator of the stack
    order of iterator does not matter
     */
    @Override
    public Iterator<E> iterator() {
        return new ArrayStackIterator();
    }

    /**
     * Implementation of iterator
     */
    private final class ArrayStackIterator implements Iterator<E> {
        /**
         * Index of next entry to return.
         */
        private int nextIndex = 0;

        private ArrayStackIterator() {
            while (nextIndex < rep.length && rep[this.nextIndex] == null) {
                nextIndex++;
            }

        }

        @Override
        public boolean hasNext() {
            // The bound is top, not rep.length, because slots above top may still hold popped
            // elements. Iteration runs from the bottom up.
            if (nextIndex <= top) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public E next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }

            /*
                nextIndex always indexes a non null entry
             */

            E entry = ArrayStack.this.rep[this.nextIndex];

            nextIndex++;

            while (nextIndex < rep.length && rep[this.nextIndex] == null) {
                nextIndex++;
            }
            return entry;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }

    }

    /*
    returns a stack back to its original state
     */
    @Override
    public void clear() {
        // Replacing the array drops every old reference, and top of -1 makes size 0.
        this.rep = (E[]) new Object[INITIAL_CAPACITY];
        this.top = -1;

    }
}
