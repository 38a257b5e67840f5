/*
 * Writes through SimpleWriter1L to temporary files and to a redirected standard output, and checks
 * the exact text produced. It covers number formatting and what clear, transferFrom and close do
 * to output already written. The default locale and System.out are restored in finally.
 */
package components.simplewriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleWriter1LTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void testWriteFile() throws Exception {
        File f = this.tmp.newFile();
        Locale old = Locale.getDefault();
        // Fixed to US so decimals are written with a point whatever the machine's locale.
        Locale.setDefault(Locale.US);
        SimpleWriter out = new SimpleWriter1L(f.getPath());
        try {
            out.print("a");
            out.print(1);
            out.print('c');
            out.println(true);
            // The digit count sets the precision. With false, 3.14159 is written in fixed notation
            // as 3.14. With true, 1234.5 is written in scientific notation as 1.2e+03.
            out.println(3.14159, 2, false);
            out.println(1234.5, 1, true);
            out.println("z");
            out.close();
        } finally {
            Locale.setDefault(old);
        }
        assertFalse(out.isOpen());
        assertEquals("a1ctrue\n3.14\n1.2e+03\nz\n",
                Files.readString(f.toPath()));
    }

    @Test
    public void testClearAndTransferKeepBufferedOutput() throws Exception {
        File f = this.tmp.newFile();
        SimpleWriter out = new SimpleWriter1L(f.getPath());
        out.write('x');
        // clear must push the buffered 'x' to the file before the writer lets go of it.
        out.clear();
        assertEquals("x", Files.readString(f.toPath()));
        // Opening a second writer on the same path empties the file, since the final text is "y"
        // and not "xy". Its buffered 'y' reaches the file during transferFrom.
        SimpleWriter other = new SimpleWriter1L(f.getPath());
        other.write('y');
        other.transferFrom(out);
        assertEquals("y", Files.readString(f.toPath()));
    }

    @Test
    public void testStandardOutputStaysOpen() {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(buf);
        System.setOut(ps);
        try {
            // Built after setOut, so it writes to ps. close marks the writer closed but leaves ps
            // usable, as the "!" printed afterwards shows.
            SimpleWriter out = new SimpleWriter1L();
            out.print("x=");
            out.println(5);
            out.close();
            assertFalse(out.isOpen());
        } finally {
            System.setOut(old);
        }
        ps.print("!");
        ps.flush();
        assertEquals("x=5\n!", buf.toString());
    }
}
