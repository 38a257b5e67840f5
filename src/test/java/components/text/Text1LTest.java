/*
 * Exercises the Text1L editing operations by comparing toString output after each step, including
 * how operations that take a second Text move content between the two objects.
 */
package components.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Text1LTest {

    private static void check(String expected, Text t) {
        assertEquals(expected, t.toString());
    }

    @Test
    public void testEditing() {
        Text t = new Text1L("hello");
        t.add(5, '!');
        assertEquals('!', t.remove(5));
        Text u = new Text1L(" world");
        // append moves u's content onto the end of t and leaves u empty.
        t.append(u);
        check("hello world", t);
        check("", u);
        t.flip();
        check("dlrow olleh", t);
        t.flip();
        // extract(0, 6, u) moves positions 0 to 5, "hello ", into u and removes them from t.
        t.extract(0, 6, u);
        check("world", t);
        check("hello ", u);
        t.insert(5, u);
        check("worldhello ", t);
        // split(5, u) keeps the first five characters in t and moves the rest, "hello ", into u.
        t.split(5, u);
        check("hello ", u);
        check("world", t);
        assertEquals(2, t.indexOf(new Text1L("rl")));
        Text w = new Text1L("abc");
        // Positions 1 to 3 of "world", "orl", swap with w's content, so t becomes "w" + "abc" +
        // "d" and w receives "orl".
        t.replaceSubstring(1, 4, w);
        check("wabcd", t);
        check("orl", w);
        // Comparison is lexicographic: a proper prefix sorts first, and "b" sorts after "abc" even
        // though it is shorter.
        assertTrue(new Text1L("ab").compareTo(new Text1L("abc")) < 0);
        assertTrue(new Text1L("b").compareTo(new Text1L("abc")) > 0);
        Text p = new Text1L();
        Text a = new Text1L("a b ");
        a.removeFirstWord(p, u);
        check("a", u);
        check(" b ", a);
    }

    @Test
    public void testIndexOfPartialMatchAndAbsent() {
        Text t = new Text1L("aaab");
        Text s = new Text1L("aab");
        // The attempt at position 0 fails at the third character, so the match is found at 1;
        // neither text is changed.
        assertEquals(1, t.indexOf(s));
        assertEquals(-1, t.indexOf(new Text1L("abb")));
        // An empty pattern matches at position 0.
        assertEquals(0, t.indexOf(new Text1L()));
        check("aaab", t);
        check("aab", s);
    }

    @Test
    public void testReplaceSubstringEmptyRange() {
        Text t = new Text1L("abcdef");
        Text r = new Text1L("XY");
        // An empty range inserts r's content at position 2 and empties r.
        t.replaceSubstring(2, 2, r);
        check("abXYcdef", t);
        check("", r);
    }

    @Test
    public void testRemoveFirstWordSeparators() {
        Text t = new Text1L(" \t\nfoo bar ");
        Text p = new Text1L("old");
        Text w = new Text1L("old");
        // The leading separators go to p and the word to w, replacing their old content; the
        // separator after the word stays in t.
        t.removeFirstWord(p, w);
        check(" \t\n", p);
        check("foo", w);
        check(" bar ", t);
        t.setFromString("  ");
        // With only separators left, all of them go to p, and both w and t end empty.
        t.removeFirstWord(p, w);
        check("  ", p);
        check("", w);
        check("", t);
        Text x = new Text1L("no end");
        // A text whose last character is not a separator makes removeFirstWord raise
        // AssertionError.
        assertThrows(AssertionError.class, () -> x.removeFirstWord(p, w));
    }
}
