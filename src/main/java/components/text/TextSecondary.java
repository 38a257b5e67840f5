/*
 * Implements the secondary operations of Text using only kernel calls (add, remove, length, clear,
 * iterator), which a concrete subclass supplies, plus calls between the secondary methods
 * themselves. Several methods work by taking characters out of this or out of an argument and
 * putting them back, so their inputs end unchanged. Others (append, insert, replaceSubstring)
 * deliberately consume the argument t. Subclasses such as Text1L may override character and
 * replaceCharacter with direct buffer access.
 */
package components.text;

import java.util.Iterator;

/**
 * Layered implementations of secondary methods for {@code Text}.
 *
 */
public abstract class TextSecondary implements Text {

    /*
     * Overridden methods ---------------------------------------------------
     */

    @Override
    public final boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof Text)) {
            return false;
        }

        Text o = (Text) obj;

        if (this.length() != o.length()) {
            return false;
        }

        // The lengths already match, so oIt.next() cannot run out while thisIt still has
        // characters.
        Iterator<Character> thisIt = this.iterator();
        Iterator<Character> oIt = o.iterator();
        while (thisIt.hasNext()) {
            if (!(thisIt.next().equals(oIt.next()))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {

        // The hash uses at most the first two characters, so equal texts always hash alike. For
        // "ab": 17*97 = 1649, then 37*1649 + 17*98 = 62679.
        final int a = 37;
        final int b = 17;
        int result = 0;
        int count = 0;
        Iterator<Character> it = this.iterator();

        while (count < 2 && it.hasNext()) {
            count++;
            result = a * result + b * it.next().hashCode();
        }

        return result;
    }

    @Override
    public String toString() {

        StringBuilder str = new StringBuilder();
        for (Character chr : this) {
            str.append(chr);
        }
        return str.toString();
    }

    @Override
    public int compareTo(Text t) {

        // for null
        if (t == null) {
            throw new NullPointerException();
        }

        if (this == t) {
            return 0;
        }

        final int thisLen = this.length();
        final int tLen = t.length();

        // Characters are compared by their char code; the first difference decides. For example,
        // "ab" vs "ac" gives -1, and "ab" vs "abc" falls through to the length test below and
        // gives -1.
        for (int i = 0; i < thisLen && i < tLen; i++) {
            char a = this.character(i);
            char b = t.character(i);
            if (a < b) {
                return -1;
            } else if (a > b) {
                return 1;
            }
        }

        if (thisLen < tLen) {
            return -1;
        } else if (thisLen > tLen) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public void setFromString(String s) {

        assert s != null : "Violation of: s is not null";

        // Clearing first makes the result exactly s; the characters are appended in order at index
        // i.
        this.clear();
        final int len = s.length();
        for (int i = 0; i < len; i++) {
            this.add(i, s.charAt(i));
        }
    }

    @Override
    public void copyFrom(Text t) {

        assert t != null : "Violation of: t is not null";
        assert t != this : "Violation of: t is not this";

        this.clear();

        // The assertion t != this matters here, because adding to the text being iterated would
        // disturb the iteration.
        for (char val : t) {
            this.add(this.length(), val);
        }

    }

    @Override
    public char character(int pos) {

        assert pos >= 0 : "Violation of: 0 <= pos";
        assert pos < this.length() : "Violation of: pos < |this|";

        // Removing and re-adding at the same position leaves this unchanged and yields the
        // character.
        char a = this.remove(pos);
        this.add(pos, a);

        return a;
    }

    @Override
    public char replaceCharacter(int pos, char x) {

        assert pos >= 0 : "Violation of: 0 <= pos";
        assert pos < this.length() : "Violation of: pos < |this|";

        char a = this.remove(pos);
        this.add(pos, x);

        return a;

    }

    @Override
    public void append(Text t) {

        assert t != null : "Violation of: t is not null";
        assert t != this : "Violation of: t is not this";

        // Each call moves one character from the front of t to the end of this, so t ends empty
        // and the recursion is as deep as |t|.
        if (t.length() > 0) {
            char a = t.remove(0);
            this.add(this.length(), a);
            this.append(t);
        }

    }

    @Override
    public void flip() {

        // Moves the first character to the end after reversing the rest. For "abc": remove 'a',
        // flip "bc" to "cb", then append to get "cba". Lengths 0 and 1 are left as they are.
        if (this.length() > 1) {
            char a = this.remove(0);
            this.flip();
            this.add(this.length(), a);
        }

    }

    @Override
    public void insert(int pos, Text t) {

        assert t != null : "Violation of: t is not null";
        assert t != this : "Violation of: t is not this";
        assert pos >= 0 : "Violation of: 0 <= pos";
        assert pos <= this.length() : "Violation of: pos <= |this|";

        // Advancing i keeps t's characters in their original order; t is emptied.
        int i = pos;
        while (t.length() > 0) {
            char a = t.remove(0);
            this.add(i, a);
            i++;
        }

    }

    @Override
    public void extract(int pos1, int pos2, Text t) {

        assert t != null : "Violation of: t is not null";
        assert t != this : "Violation of: t is not this";
        assert pos1 >= 0 : "Violation of: 0 <= pos1";
        assert pos1 <= pos2 : "Violation of: pos1 <= pos2";
        assert pos2 <= this.length() : "Violation of: pos2 <= |this|";

        char a;
        t.clear();
        // Works from pos2-1 down to pos1 and prepends each character to t, so t keeps the original
        // order. For "hello" with pos1=1 and pos2=3: t goes "l" then "el", and this becomes "hlo".
        int i = pos2;
        while (pos1 < i) {
            a = this.remove(i - 1);
            t.add(0, a);
            i--;
        }

    }

    @Override
    public void split(int pos, Text t) {

        assert t != null : "Violation of: t is not null";
        assert t != this : "Violation of: t is not this";
        assert pos >= 0 : "Violation of: 0 <= pos";
        assert pos <= this.length() : "Violation of: pos <= |this|";

        char a;
        t.clear();
        // Moves the tail from the end, prepending to t, until this has exactly pos characters.
        while (this.length() > pos) {
            a = this.remove(this.length() - 1);
            t.add(0, a);
        }

    }

    @Override
    public void replaceSubstring(int pos1, int pos2, Text t) {

        assert t != null : "Violation of: t is not null";
        assert t != this : "Violation of: t is not this";
        assert pos1 >= 0 : "Violation of: 0 <= pos1";
        assert pos1 <= pos2 : "Violation of: pos1 <= pos2";
        assert pos2 <= this.length() : "Violation of: pos2 <= |this|";

        /* Base case: nothing left to remove, so move t's characters in. */
        int i = pos1;
        // Inserting t's characters from last to first at the same index i rebuilds t's order. For
        // t="XY": insert 'Y', then 'X' in front of it.
        if (pos1 == pos2) {
            while (t.length() > 0) {
                char a = t.remove(t.length() - 1);
                this.add(i, a);
            }
            t.clear();
            return;
        }

        char a;

        /* Remove one character, recurse, then hand it back through t. */
        a = this.remove(i);
        // Example: this="abcd", pos1=1, pos2=3, t="XY". Remove 'b', then 'c', insert "XY" to get
        // "aXYd", and the unwinding calls prepend 'c' and then 'b', so t="bc".
        this.replaceSubstring(i, pos2 - 1, t);
        t.add(0, a);
    }

    @Override
    public int indexOf(Text t) {

        assert t != null : "Violation of: t is not null";
        assert t != this : "Violation of: t is not this";

        // The empty text is found at index 0.
        if (t.length() == 0) {
            return 0;
        } else if (this.length() < t.length()) {
            return -1;
        } else {
            char a;
            char b;

            assert this.length() > 0;
            assert t.length() > 0;

            // With this's first character removed, a match at 0 needs a == t[0] and the rest of t
            // at index 0 of the rest of this. Otherwise the whole of t is searched in the
            // remainder and the result is shifted by one. Both texts are restored before
            // returning, and -1 is passed back unchanged.
            a = this.remove(0);
            int temp = -1;
            if (a == t.character(0)) {
                b = t.remove(0);
                temp = this.indexOf(t);
                t.add(0, b);
                if (temp == 0) /* The rest of t matches right after a */ {
                    this.add(0, a);
                    return 0;
                }
            }

            temp = this.indexOf(t);
            this.add(0, a);
            if (temp >= 0) {
                temp++;
            }
            return temp;

        }
    }

    @Override
    public void removeFirstWord(Text prefixSeparators, Text word) {

        assert prefixSeparators != null : "Violation of: prefixSeparators is not null";
        assert prefixSeparators != this : "Violation of: prefixSeparators is not this";
        assert word != null : "Violation of: word is not null";
        assert word != this : "Violation of: word is not this";
        assert word != prefixSeparators : "Violation of: word is not prefixSeparators";
        // The trailing separator required here is what stops the word loop below.
        assert this.length() > 0 && (this.character(this.length()
                - 1) == ' ' || this.character(this.length()
                - 1) == '\t' || this.character(this.length() - 1)
                        == '\n') : ""
                                + "Violation of: there exists c: character (c is in SEPARATORS  "
                                + "and  <c> is suffix of this)";

        prefixSeparators.clear();
        word.clear();

        // Sentinel non-separator so the prefix scan always stops.
        this.add(this.length(), 'X');
        char a;
        while (this.character(0) == ' ' || this.character(0) == '\t' || this.character(0) == '\n') {
            a = this.remove(0);
            prefixSeparators.add(prefixSeparators.length(), a);
        }
        // Removes the sentinel again. If only separators were present, this is now empty and the
        // length check skips the word scan.
        this.remove(this.length() - 1);
        if (this.length() > 1) {
            while (!(this.character(0) == ' ' || this.character(0) == '\t' || this.character(0) == '\n')) {
                a = this.remove(0);
                word.add(word.length(), a);
            }
        }

    }

}
