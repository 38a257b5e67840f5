/*
 * Keeps id-name pairs as Entry records in a single queue, in insertion order, with no index.
 * Lookups and membership tests scan the queue with its iterator. Removals first rotate the queue
 * until the target entry is at the front and then dequeue it, so a removal can change the order of
 * the remaining entries. add, removeId and removeName rely on the hasId and hasName scans to keep
 * every id and every name unique. The id and name iterators wrap the queue's iterator and report
 * the entries' fields in the current queue order.
 */
package components.idnametable;

import components.queue.Queue;
import components.queue.ListQueue;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Implementation of {@code IdNameTable} layered on {@code Queue}.
 * 
 */
public class IdNameTable1 extends IdNameTableSecondary {

    /*
     * Private members --------------------------------------------------------
     */

    private Queue<Entry> entries;

    /**
     * Moves entries from front to back until the front has id i, examining at most length entries;
     * if no entry matches, the full cycle leaves the queue in its original order. Example: with
     * <(1,a),(2,b),(3,c)> and i = 2, one rotation gives <(2,b),(3,c),(1,a)> and the loop returns.
     */
    private static void rotateToId(Queue<Entry> q, int i) {
        int count = q.length();
        Entry front = null;
        while (count > 0) {
            front = q.front();
            if (i == front.entryId) {
                return;
            }
            q.enqueue(q.dequeue());
            count--;
        }
    }

    private static void rotateToName(Queue<Entry> q, String n) {
        int count = q.length();
        Entry front = null;
        while (count > 0) {
            front = q.front();
            if (n.equals(front.entryName)) {
                return;
            }
            q.enqueue(q.dequeue());
            count--;
        }
    }

    /**
     * Returns null when no entry has id i, and callers treat that as absence; this works because
     * add refuses null names.
     */
    private static String nameOf(Queue<Entry> q, int i) {
        Iterator<Entry> iter = q.iterator();
        while (iter.hasNext()) {
            Entry entry = iter.next();
            if (entry.entryId == i) {
                return entry.entryName;
            }
        }
        return null;
    }

    /**
     * Boxed so that null can signal a missing name, since every int is a possible id.
     */
    private static Integer idOf(Queue<Entry> q, String n) {
        Iterator<Entry> iter = q.iterator();
        while (iter.hasNext()) {
            Entry entry = iter.next();
            if (entry.entryName.equals(n)) {
                return entry.entryId;
            }
        }
        return null;
    }

    private void reset() {
        // A fresh empty queue, used by the constructor, clear and transferFrom to leave this table
        // empty.
        this.entries = new ListQueue<Entry>();
    }

    /**
     * No-argument constructor.
     */
    public IdNameTable1() {
        this.reset();
    }

    /*
     * Private class ----------------------------------------------------------
     */

    private static final class Entry {

        /**
         * Entry ID.
         */
        private final int entryId;

        /**
         * Entry name.
         */
        private final String entryName;

        /**
         * Constructor.
         * 
         * @param id
         *            given entry ID
         * @param name
         *            given entry name
         */
        private Entry(int id, String name) {
            this.entryId = id;
            this.entryName = name;
        }

    }

    /*
     * Private class ----------------------------------------------------------
     */

    private final class IdIterator implements Iterator<Integer> {

        private final Iterator<Entry> entryIterator;

        public IdIterator() {
            this.entryIterator = IdNameTable1.this.entries.iterator();
        }

        @Override
        public final boolean hasNext() {
            return this.entryIterator.hasNext();
        }

        @Override
        public final Integer next() {
            assert this.hasNext() : "Violation of: ~this.unseen /= <>";
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }
            return this.entryIterator.next().entryId;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }
    }

    /**
     * Same as IdIterator but yields names; both follow the queue's current order, which removals
     * may have rotated.
     */
    private final class NameIterator implements Iterator<String> {

        private final Iterator<Entry> entryIterator;

        public NameIterator() {
            this.entryIterator = IdNameTable1.this.entries.iterator();
        }

        @Override
        public final boolean hasNext() {
            return this.entryIterator.hasNext();
        }

        @Override
        public final String next() {
            assert this.hasNext() : "Violation of: ~this.unseen /= <>";
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }
            return this.entryIterator.next().entryName;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }
    }

    /*
     * Kernel methods ---------------------------------------------------------
     */

    @Override
    public final IdNameTable newInstance() {
        try {
            return this.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        this.reset();
    }

    @Override
    public final void transferFrom(IdNameTable source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof IdNameTable1 : ""
                + "Violation of: source is of dynamic type IdNameTable1";

        IdNameTable1 localSource = (IdNameTable1) source;
        // Takes the source's queue by reference and gives the source a new empty one, so no queue
        // is shared afterwards.
        this.entries = localSource.entries;
        localSource.reset();
    }

    @Override
    public final void add(int id, String name) {
        assert name != null : "Violation of: name is not null";
        assert !this.hasId(id) : ""
                + "Violation of: id is not in ID_DOMAIN(this)";
        assert !this.hasName(name) : ""
                + "Violation of: name is not in NAME_DOMAIN(this)";

        Entry entry = new Entry(id, name);
        // New pairs go to the back, so iteration shows them in the order added unless a removal
        // has rotated the queue.
        this.entries.enqueue(entry);
    }

    @Override
    public final String removeId(int id) {
        assert this.hasId(id) : ""
                + "Violation of: id is in ID_DOMAIN(this)";

        rotateToId(this.entries, id);
        // After the rotation the matching entry is at the front, so dequeue removes exactly that
        // entry and the other entries stay, rotated. Continuing the rotateToId example, dequeue
        // returns (2,b) and leaves <(3,c),(1,a)>.
        Entry entry = this.entries.dequeue();
        return entry.entryName;
    }

    @Override
    public final int removeName(String name) {
        assert name != null : "Violation of: name is not null";
        assert this.hasName(name) : ""
                + "Violation of: name is in NAME_DOMAIN(this)";

        rotateToName(this.entries, name);
        Entry entry = this.entries.dequeue();
        return entry.entryId;
    }

    @Override
    public final String name(int id) {
        // Looks the name up by scanning, so the null result doubles as the membership check in the
        // assertion.
        String name = nameOf(this.entries, id);
        assert name != null : "Violation of: id is in ID_DOMAIN(this)";

        return name;
    }

    @Override
    public final int id(String name) {
        assert name != null : "Violation of: name is not null";

        Integer id = idOf(this.entries, name);
        assert id != null : "Violation of: name is in NAME_DOMAIN(this)";

        return id;
    }

    @Override
    public final boolean hasId(int id) {
        // Each membership test is a linear scan of the queue, so add with its two asserted checks
        // takes time linear in the size when assertions are on.
        return nameOf(this.entries, id) != null;
    }

    @Override
    public final boolean hasName(String name) {
        assert name != null : "Violation of: name is not null";

        return idOf(this.entries, name) != null;
    }

    @Override
    public final int size() {
        return this.entries.length();
    }

    @Override
    public final Iterator<Integer> iterator() {
        return new IdIterator();
    }

    @Override
    public final Iterator<Integer> idIterator() {
        return new IdIterator();
    }

    @Override
    public final Iterator<String> nameIterator() {
        return new NameIterator();
    }

}
