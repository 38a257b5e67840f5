/*
 * Reads the same mixed data from a file path, a file URL and redirected standard input. It checks
 * that clear and transferFrom drop a peeked character and rebind the reader to standard input. It
 * also checks line-end handling and failures on bad input. Tests that replace System.in restore it
 * in finally, so later tests see the real stream.
 */
package components.simplereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleReader1LTest {

    /**
     * The first line ends in CR LF and the last line has no line end at all. 9000000000 exceeds
     * int range and needs nextLong.
     */
    private static final String DATA = "hi\r\n42\n9000000000\n2.5\ntrue\nend";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String s) throws Exception {
        File f = this.tmp.newFile();
        Files.writeString(f.toPath(), s);
        return f;
    }

    /**
     * The typed reads each consume their line end. Otherwise the nextLine after nextBoolean would
     * return an empty string instead of "end". Reading "end" leaves the reader at end of stream.
     */
    private static void readAll(SimpleReader in) {
        assertEquals("hi", in.nextLine());
        assertEquals(42, in.nextInteger());
        assertEquals(9000000000L, in.nextLong());
        assertEquals(2.5, in.nextDouble(), 0);
        assertTrue(in.nextBoolean());
        assertEquals("end", in.nextLine());
        assertTrue(in.atEOS());
        in.close();
        assertFalse(in.isOpen());
    }

    @Test
    public void testReadFilePathUrlAndStdin() throws Exception {
        File f = this.write(DATA);
        readAll(new SimpleReader1L(f.getPath()));
        readAll(new SimpleReader1L(f.toURI().toURL().toString()));
        InputStream old = System.in;
        System.setIn(new ByteArrayInputStream(DATA.getBytes()));
        try {
            readAll(new SimpleReader1L());
        } finally {
            System.setIn(old);
        }
    }

    @Test
    public void testClearAndTransferDropPeekedChar() throws Exception {
        String path = this.write("ab").getPath();
        InputStream old = System.in;
        try {
            SimpleReader in = new SimpleReader1L(path);
            assertEquals('a', in.peek());
            // System.in is replaced before clear so the reset reader has "y" to read. The peeked
            // 'a' is dropped rather than returned.
            System.setIn(new ByteArrayInputStream("y".getBytes()));
            in.clear();
            assertEquals('y', in.read());
            SimpleReader source = new SimpleReader1L(path);
            assertEquals('a', source.peek());
            // transferFrom leaves source reset to standard input in the same way, so source reads
            // 'z' and not its peeked 'a'.
            System.setIn(new ByteArrayInputStream("z".getBytes()));
            in.transferFrom(source);
            assertEquals('z', source.read());
        } finally {
            System.setIn(old);
        }
    }

    @Test
    public void testLineEndsAndBadInput() throws Exception {
        // A lone CR ends "a", LF ends "b", the next LF ends an empty line, and "x" is not an
        // integer. The failed nextInteger still consumes that last line, since the reader is at
        // end of stream afterwards and a further nextLine fails.
        SimpleReader in = new SimpleReader1L(this.write("a\rb\n\nx\r").getPath());
        assertEquals("a", in.nextLine());
        assertEquals("b", in.nextLine());
        assertEquals("", in.nextLine());
        assertThrows(AssertionError.class, in::nextInteger);
        assertTrue(in.atEOS());
        assertThrows(AssertionError.class, in::nextLine);
        in.close();
    }
}
