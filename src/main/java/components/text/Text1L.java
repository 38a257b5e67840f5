package components.text;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Kernel implementation of {@code Text} backed by a {@code StringBuilder}.
 *
 */

public class Text1L extends TextSecondary {

    /*
     * Private fields --------------------------------------------------------
     */

    /**
     * Text represented by {@code this}.
     *
     * @dataInvariant chars /= null
     */
    private StringBuilder chars;

    /*
     * Kernel methods --------------------------------------------------------
     */

    /**
     * Sets {@code this} to a default state.
     *
     * @ensures this = DEFAULT_STATE
     */

    private void reset() {
        // A fresh buffer is made rather than the current one emptied, because transferFrom hands
        // the current buffer to another object and then resets the source.
        this.chars = new StringBuilder();
    }

    /**
     * No-argument constructor. Initializes all instance fields to default
     * values.
     */
    public Text1L() {
        reset();
    }

    /**
     * One-argument constructor. Sets {@code this} to represent {@code
     * s}.
     *
     * @param s
     *            the initial value of {@code this}
     * @requires {@code s} is not {@literal null}
     * @ensures this represents {@code s}
     */
    public Text1L(String s) {
        reset();
        // Reset comes first so chars is non-null before setFromString calls clear and add.
        setFromString(s);
    }

    /**
     * One-argument constructor. Sets {@code this} to represent the same Text
     * as {@code t}.
     *
     * @param t
     *            the Text used to initialize {@code this}
     * @requires {@code t} is not {@literal null}
     * @ensures this represents {@code t}
     */
    public Text1L(Text t) {
        reset();
        // The copyFrom precondition t != this always holds here, since this is still being
        // constructed.
        copyFrom(t);
    }

    @Override
    public final Text1L newInstance() {
        try {
            /*
             * The getClass() call gets the dynamic type of this, bearing in
             * mind that the dynamic type may be an extension of this.
             *
             * That is, this.getClass() returns a Class object representing this
             * class. Then calling newInstance() on Class object returns a new
             * object of that type. newInstance() throws an
             * InstantiationException if, for example, this is an abstract
             * class, or is an interface, or has no zero-argument constructor.
             */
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
    public final void transferFrom(Text source) {

        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof Text1L : ""
                + "Violation of: source is of dynamic type Text1L";
        final Text1L localSource = (Text1L) source;
        // The buffer moves by reference. The reset that follows gives the source a new buffer, so
        // the two objects never share one.
        this.chars = localSource.chars;
        localSource.reset();

    }

    @Override
    public final void add(int pos, char x) {

        assert pos >= 0 : "Violation of: 0 <= pos";
        assert pos <= this.length() : "Violation of: pos <= |this|";

        // Inserting at pos == length appends at the end.
        this.chars.insert(pos, x);
    }

    @Override
    public final char remove(int pos) {

        assert pos >= 0 : "Violation of: 0 <= pos";
        assert pos < this.length() : "Violation of: pos < |this|";

        final char a = this.chars.charAt(pos);
        this.chars.deleteCharAt(pos);
        return a;

    }

    @Override
    public final int length() {
        return this.chars.length();
    }

    /**
     * {@code Iterator} that returns the {@code Character}s in {@code this},
     * in order from the first position.
     */
    private final class CharIterator implements Iterator<Character> {

        /*
         * Private members --------------------------------------------------
         */

        /**
         * Reference to {@code this} {@code Text1L} object.
         */
        private Text1L owner;

        /**
         * Current position in {@code chars}.
         */
        private int position;

        /*
         * Constructors -----------------------------------------------------
         */

        /**
         * Class constructor.
         *
         */
        private CharIterator() {
            this.owner = Text1L.this;
            this.position = 0;
        }

        /*
         * Standard methods -------------------------------------------------
         */

        @Override
        public final boolean hasNext() {
            // Reads the owner's current buffer and length on every call, so edits made after the
            // iterator was created are seen; the iterator is not a snapshot.
            return this.position < this.owner.chars.length();
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException(
                    "remove operation not supported");
        }

        @Override
        public final Character next() {
            assert this.hasNext() : "Violation of: ~this.unseen /= <>";
            // The assert fires only when assertions are enabled. This explicit throw keeps the
            // Iterator contract when they are off.
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }
            // The char is boxed to Character to match Iterator<Character>.
            Character result = this.owner.chars.charAt(this.position);
            this.position++;
            return result;
        }

    }

    @Override
    public final Iterator<Character> iterator() {
        return new CharIterator();
    }

    /**
     * Reads the character directly from the underlying buffer.
     */
    @Override
    public final char character(int pos) {

        assert pos >= 0 : "Violation of: 0 <= pos";
        assert pos < this.length() : "Violation of: pos < |this|";

        // Reads the buffer directly instead of using the remove-then-add approach of the layered
        // version.
        return this.chars.charAt(pos);
    }

    /**
     * Replaces the character directly in the underlying buffer.
     */
    @Override
    public final char replaceCharacter(int pos, char x) {

        assert pos >= 0 : "Violation of: 0 <= pos";
        assert pos < this.length() : "Violation of: pos < |this|";

        char old = this.chars.charAt(pos);
        // Writes in place, so the length and the other positions are untouched.
        this.chars.setCharAt(pos, x);
        return old;
    }

}
