package components.sortingmachine;

import components.array.Array;
import components.array.Array1L;
import components.queue.Queue;
import components.queue.ListQueue;

import java.lang.reflect.Constructor;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * {@code SortingMachine} represented as a {@link Queue} in insertion mode and
 * as a heap stored in an {@link Array} in extraction mode.
 */
public class SortingMachine5<T> extends SortingMachineSecondary<T> {

    /*
     * Private members -----------------------------------------------------
     */

    /**
     * Order for {@code this}.
     */
    private Comparator<T> order;

    /**
     * Insertion mode flag.
     */
    private boolean insertionMode;

    /**
     * Queue for representing this when in insertion mode.
     */
    private Queue<T> queue;

    /**
     * Array for representing this when in extraction mode. Its first
     * {@code heapSize} entries form a heap; the rest are unexaminable.
     */
    private Array<T> heap;

    /**
     * The size of the heap, which is initially {@code this.heap.length} but
     * decreases with each removeFirst operation.
     */
    private int heapSize;

    /**
     * Private helper methods ---------------------------------------------
     */

    /**
     * Sifts down the heap portion of an array.
     *
     * @param <T>
     *      The type of the entries.
     * @param array
     *      The array with the heap to sift down.
     * @param top
     *      The top of the heap to sift down.
     * @param last
     *      The index of the last entry of the heap.
     * @param order
     *      The order for the entries.
     * @ensures
     *
     *      <pre>
     *          array.entries is a permutation of #array.entries and
     *          SUBTREE_IS_HEAP(array, top, last, [relation computed by order.compare method])
     *      </pre>
     */
    private static <T> void siftDown(Array<T> array, int top, int last,
          Comparator<T> order) {
        assert array != null : "Violation of: array is not null";
        assert order != null : "Violation of: order is not null";
        assert 0 <= top : "Violation of: 0 <= top";
        assert last < array.length() : "Violation of: last < |array.entries|";

        for (int i = 0; i <= last; i++) {
        assert array.mayBeExamined(i) : "Violation of: NATURAL_NUMBER_INTERVAL_SET(last + 1) is subset of array.examinableIndices";
        }

        // isHeap returns true for a root with no child inside last, so a missing child meets this
        // precondition.
        assert isHeap(array, 2 * top + 1, last,
        order) : "Violation of: SUBTREE_IS_HEAP(array, 2 * top + 1, last, [relation computed by order.compare method])";
        assert isHeap(array, 2 * top + 2, last,
        order) : "Violation of: SUBTREE_IS_HEAP(array, 2 * top + 2, last, [relation computed by order.compare method])";

        int left = 2 * top + 1;
        // left < last means right = left + 1 is also in the heap. Example: top = 0, last = 4 gives
        // children 1 and 2.
        if (left < last) {
            int right = left + 1;
            // On a tie the left child is chosen. The parent swaps only with the smaller child, so
            // the new parent is no greater than either child.
            if (order.compare(array.entry(left), array.entry(
                  right)) <= 0) {
                // A swap happens only when the parent is strictly greater, so equal entries stay
                // put and the recursion stops.
                if (order.compare(array.entry(top),
                      array.entry(left)) > 0) {
                    array.exchangeEntries(top, left);
                    siftDown(array, left, last, order);
                }
            } else {
                if (order.compare(array.entry(top), array
                      .entry(right)) > 0) {
                    array.exchangeEntries(top, right);
                    siftDown(array, right, last, order);
                }
            }
        } else if (left <= last) {
            // Here left == last: one child, which is a leaf, so a single swap finishes the sift
            // with no recursion.
            if (order.compare(array.entry(top), array
                  .entry(left)) > 0) {
                array.exchangeEntries(top, left);
            }
        }
    }
    /**
     * Heapify the entries of the heap.
     * 
     * @param <T>
     *      The type of the entries.
     * @param array
     *      The array to heapify.
     * @param top
     *      The top of the subtree to heapify.
     * @param order
     *      The order for the entries.
     * @ensures
     *
     *      <pre>
     *          array.entries is a permutation of #array.entries and
     *          SUBTREE_IS_HEAP(array, top, |array.entries| - 1, [relation computed by order.compare method])
     *      </pre>
     */
    private static <T> void heapify(Array<T> array, int top,
          Comparator<T> order) {
        assert array != null : "Violation of: array is not null";
        assert order != null : "Violation of: order is not null";
        assert 0 <= top : "Violation of: 0 <= top";

        for (int i = 0; i < array.length(); i++) {
        assert array.mayBeExamined(i) : "Violation of: |array.examinableIndices| = |array.entries|";
        }

        // Indices past the end have no subtree; for an empty array top = 0 already stops here.
        if(top>array.length()-1)
        {
            return;
        }
        // Both child subtrees are made heaps first, as siftDown requires before it fixes the root.
        heapify(array, 2*top + 1, order);
        heapify(array, 2*top + 2, order); 
        // The whole array is the heap here, so the last index is length - 1.
        siftDown(array, top, array.length() -1, order);
    }

    /**
     * Transform the queue into a heap for all entries. Return the heap
     *
     * @param <T>
     *      The type of the entries
     * @param q
     *      The queue to transform into a heap
     * @param order
     *      The ordering for the entries
     * @return
     *      The heap
     * @ensures
     *      <pre>
     *      Permutation(q, result) and
     *          IS_HEAP(result, 0, length(result) - 1, compare(order))
     *      </pre>
     */
    private static <T> Array<T> toHeapArray(Queue<T> q,
            Comparator<T> order) {
        assert q != null : "Violation of: q is not null";
        assert order != null : "Violation of: order is not null";

        // Every dequeue shrinks the queue, so the machine's queue is left empty, as checkRep
        // requires in extraction mode.
        Array<T> array = new Array1L<>(q.length());
        // An empty queue gives a zero-length array and skips heapify.
        if(q.length() > 0){
            for(int i = 0; i < array.length(); i++){
                array.setEntry(i, q.dequeue());
            }
            heapify(array, 0, order);
        }
        return array;
    }
    /**
     * Checks if the subtree of the array rooted at {@code top} is a heap in
     * the specified order.
     * 
     * @param <T>
     *      The type of the entries.
     * @param array
     *      The array to check.
     * @param top
     *      The root of the subtree to check.
     * @param last
     *      The index of the last entry of the heap.
     * @param order
     *      The order for the entries.
     * @return
     *      whether SUBTREE_IS_HEAP(array, top, last, [relation computed by order.compare method])
     */
    private static <T> boolean isHeap(Array<T> array, int top, int last,
          Comparator<T> order) {
        assert array != null : "Violation of: array is not null";
        assert 0 <= top : "Violation of: 0 <= top";
        assert last < array.length() : "Violation of: last < |array.entries|";

        for (int i = 0; i <= last; i++) {
        assert array.mayBeExamined(i) : "Violation of: NATURAL_NUMBER_INTERVAL_SET(last + 1) is subset of array.examinableIndices";
        }

        boolean b = true;
        // A top with no child inside last counts as a heap, so leaves and out-of-range roots
        // return true.
        int left = 2 * top +1;
        if(left <= last){
            // A parent must not exceed its child under order, so the least entry sits at the root.
            b = (order.compare(array.entry(top), array.entry(left)) <= 0);
            if(b){
                b = isHeap(array, left, last, order);
            }
            int right = left + 1;
            if(b && right <= last){
                b = (order.compare(array.entry(top), array.entry(right)) <= 0);
                if(b){
                    b = isHeap(array, right, last, order);
                }
            }
        }

        return b;
    }

    /**
     * Checks the class invariant.
     * @ensures
     *      <pre>
     *      if not $this.insertionMode then
     *          [$this.entries = <> and 0 <= $this.heapSize and
     *           $this.heapSize <= |$this.heap.entries| and
     *           $this.heap.examinableIndices =
     *               NATURAL_NUMBER_INTERVAL_SET($this.heapSize) and
     *           SUBTREE_IS_HEAP($this.heap, 0, $this.heapSize - 1,
     *               [relation computed by $this.machineOrder.compare method]) ]
     *      else
     *          [$this.heapSize = 0]
     * 
     *      result = [the class invariant of $this holds]
     *      </pre>
     */
    private boolean checkRep() {
        
        if(!insertionMode){
            assert this.queue.length() == 0 : "Violation of: if not "
                  + "$this.insertionMode then $this.entries = <>";
            assert this.heapSize >= 0 : "Violation of: if not "
                  + "$this.insertionMode then 0 <= $this.heapSize";
            assert this.heapSize <= this.heap.length() : "Violation of: if not "
                  + "$this.insertionMode then $this.heapSize <= |$this.heap.entries|";
            for(int i = 0; i < this.heapSize; i++){
                assert this.heap.mayBeExamined(i) : "Violation of: $this.heap.examinableIndices = NATURAL_NUMBER_INTERVAL_SET($this.heapSize)";
            }
            for(int i = heapSize; i < this.heap.length(); i++){
                assert !this.heap.mayBeExamined(i) : "Violation of: $this.heap.examinableIndices = NATURAL_NUMBER_INTERVAL_SET($this.heapSize)";
            }    
            // With heapSize 0, last is -1 and isHeap returns true.
            assert isHeap(this.heap, 0, this.heapSize - 1, this.order) : "Violation of: if not $this.insertionMode "+
                "then SUBTREE_IS_HEAP($this.heap, 0, $this.heapSize - 1, "+
                "[relation computed by $this.machineOrder.compare method])";
        } else {
            assert this.heapSize == 0 : "Violation of: if $this.insertionMode "+
                "then $this.heapSize = 0";
        }

        // Always true so callers can write assert this.checkRep(), which skips every check when
        // assertions are off. With them on, isHeap visits every heap entry, so each public call,
        // including hasNext, takes time linear in the size.
        return true;
    }

    

    /**
     * Initializes the sorting machine.
     * @param order
     *     the order for the entries
     * @ensures
     *     <pre>
     *     $this.machineOrder = order and
     *     $this.insertionMode = true and
     *     $this.heapSize = 0 and
     *     $this.entries = <>
     *     </pre>
    */
    private void initialize(Comparator<T> order) {
        this.insertionMode = true;
        this.order = order;
        this.queue = new ListQueue<T>();
        // heapSize must be 0 in insertion mode; only queue and heapSize are checked then, and
        // changeToExtractionMode assigns a new heap.
        this.heapSize = 0;
    }

    /**
     * Constructor -----------------------------------------------------------
     */

    /**
     * Creator of initial representation.
     * 
     * @param order
     * {@code Comparator} the total ordering for the entries
     */
    public SortingMachine5(Comparator<T> order) {
        this.initialize(order);
        assert this.checkRep();
    }

    /*
     * Standard methods ----------------------------------------------------
     */

    @Override
    public final SortingMachine<T> newInstance() {
        try {
            Constructor<? extends SortingMachine5> c = this.getClass()
                    .getConstructor(Comparator.class);
            return c.newInstance(this.order);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        this.initialize(this.order);
        assert this.checkRep();
    }

    @Override
    public final void transferFrom(SortingMachine<T> source) {

        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof SortingMachine5<?> : ""
                + "Violation of: source is of dynamic type SortingMachine5<?>";

        /*
         * This cast cannot fail since the assert above would have stopped
         * execution in that case: source must be of dynamic type
         * SortingMachine5<?>, and the ? must be T or the call would not have
         * compiled.
         */
        SortingMachine5<T> localSource = (SortingMachine5<T>) source;
        this.insertionMode = localSource.insertionMode;
        this.order = localSource.order;
        this.queue = localSource.queue;
        this.heap = localSource.heap;
        this.heapSize = localSource.heapSize;
        // The source gets a new empty queue, so the two machines do not share a queue afterwards.
        localSource.initialize(localSource.order);
        assert this.checkRep();
        assert localSource.checkRep();
    }

    @Override
    public final void add(T x) {
        assert x != null : "Violation of: x is not null";
        assert this.isInInsertionMode() : "Violation of: this.insertion_mode";

        this.queue.enqueue(x);
        assert this.checkRep();
  
    }

    @Override
    public final void changeToExtractionMode() {
        assert this.isInInsertionMode() : "Violation of: this.insertion_mode";

        this.heap = toHeapArray(this.queue, this.order);
        // All entries start in the heap; heapSize then shrinks with each removeFirst while the
        // array length stays fixed.
        this.heapSize = this.heap.length();
        this.insertionMode = false;
        assert this.checkRep();
    }

    @Override
    public final T removeFirst() {
        assert !this.isInInsertionMode() : ""
                + "Violation of: not this.insertion_mode";
        assert this.size() > 0 : "Violation of: this.contents /= {}";
        T first = this.heap.entry(0);  
        // The removed root swaps with the last heap entry. Example: heapSize 5 drops to 4, entries
        // 0 and 4 exchange, and indices 0..3 are sifted.
        this.heapSize--;
        // When the last entry is taken there is nothing to swap or sift.
        if(this.heapSize > 0){
            this.heap.exchangeEntries(0, heapSize);
            siftDown(this.heap, 0, this.heapSize-1, this.order);
        }
        // The slot just past the heap becomes unexaminable, keeping the examinable indices exactly
        // 0..heapSize-1 for checkRep.
        this.heap.makeUnexaminable(this.heapSize);
        assert this.checkRep();
        return first;
    }

    @Override
    public final boolean isInInsertionMode() {
        assert this.checkRep();
        return this.insertionMode;
    }

    @Override
    public final Comparator<T> order() {
        assert this.checkRep();
        return this.order;
    }

    @Override
    public final int size() {
        int result;
        // In extraction mode the array keeps its full length, so the size is heapSize, not
        // heap.length().
        if(this.insertionMode){
            result = this.queue.length();
        } else {
            result = this.heapSize;
        }
        assert this.checkRep();
        return result;
    }

    @Override
    public final Iterator<T> iterator() {
        return new HeapIterator();
    }

    /**
     * Implementation of {@code iterator()}.
     */
    private final class HeapIterator implements Iterator<T> {

        /**
         * Private members -------------------------------------------------
         */

        /**
         * Iterator over {@code queue} or {@code heap}.
         */
        private final Iterator<T> iterator;

        /**
         * Entries still to be returned in extraction mode; unused in insertion mode.
         */
        private int remaining;

        private SortingMachine5 machine;

        /*
         * Constructor -----------------------------------------------------
         */

        HeapIterator() {
            this.machine = SortingMachine5.this;
            if (SortingMachine5.this.insertionMode) {
                this.iterator = SortingMachine5.this.queue.iterator();
            } else {
                // Entries come in heap-array order, which is not sorted order.
                this.iterator = SortingMachine5.this.heap.iterator();
                // Removed entries stay in the array past heapSize, so this count stops iteration
                // after the live entries.
                this.remaining = SortingMachine5.this.heapSize;
            }
            assert SortingMachine5.this.checkRep();
        }
        /*
         * Iterator methods ------------------------------------------------
         */

        @Override
        public final boolean hasNext() {
            /* If we are in extraction mode, we will only iterate over 
             * the first heapSize entries of the heap array.
             * remaining stores the number of remaining entries that we
             * need to iterate over.
             **/
            if(this.machine.insertionMode || this.remaining != 0){
                assert this.machine.checkRep();
                return this.iterator.hasNext();   
            }
            assert this.machine.checkRep();
            return false;
        }

        @Override
        public final T next() {
            assert this.hasNext() : "Violation of: ~this.unseen /= <>";
            if (!this.hasNext()) {
                /*
                 * This exception would be thrown based on the precondition, but
                 * the precondition is checked only if assertion-checking is
                 * enabled; giving the caller an exception with which to handle
                 * the loop end is best practice.
                 */
                throw new NoSuchElementException();
            }
            if(!this.machine.insertionMode){
                this.remaining--;
            }
            assert this.machine.checkRep();
            return this.iterator.next();
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }

    }
}
