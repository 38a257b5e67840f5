/*
 * Reads programs of a small robot language from temporary files into Program1, then checks
 * pretty-printing, re-parsing, code generation, disassembly and error reporting. read and written
 * route text through real files via SimpleReader1L and SimpleWriter1L. array turns a generated
 * Sequence into an int array for comparison. The round-trip test compares a parsed program with
 * one re-parsed from its own pretty-printed text. The last test expects each malformed program to
 * raise a RuntimeException whose message carries a given fragment.
 */
package components.program;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import components.sequence.Sequence;
import components.simplereader.SimpleReader1L;
import components.simplewriter.SimpleWriter1L;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Program1Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The source mixes a blank line, a tab-indented body and an IF written on one line, so parsing
     * must not depend on layout. It defines two new instructions, a and b, and calls a, b and the
     * primitive skip.
     */
    private static final String SRC = "PROGRAM p IS\n\n"
            + "  INSTRUCTION a IS\n    IF next-is-wall THEN\n      turnleft\n"
            + "    ELSE\n      move\n    END IF\n  END a\n"
            + "  INSTRUCTION b IS\n\tinfect\n  END b\n"
            + "BEGIN\n  WHILE true DO\n    a\n    IF random THEN b END IF\n"
            + "  END WHILE\n  skip\nEND p\n";

    /**
     * The reader is closed in finally, so a parse that throws still releases the file before the
     * exception reaches the caller.
     */
    private Program1 read(String src) throws Exception {
        File f = this.tmp.newFile();
        Files.writeString(f.toPath(), src);
        SimpleReader1L in = new SimpleReader1L(f.getPath());
        Program1 p = new Program1();
        try {
            p.parse(in);
        } finally {
            in.close();
        }
        return p;
    }

    /**
     * The writer is closed before the file is read back, so output still buffered in it is
     * included in the returned lines.
     */
    private List<String> written(java.util.function.Consumer<SimpleWriter1L> w)
            throws Exception {
        File f = this.tmp.newFile();
        SimpleWriter1L out = new SimpleWriter1L(f.getPath());
        w.accept(out);
        out.close();
        return Files.readAllLines(f.toPath());
    }

    private static int[] array(Sequence<Integer> s) {
        int[] a = new int[s.length()];
        for (int i = 0; i < a.length; i++) {
            a[i] = s.entry(i);
        }
        return a;
    }

    @Test
    public void testParsePrettyPrintRoundTrip() throws Exception {
        Program1 p = this.read(SRC);
        // Pretty-printing indents four spaces per nesting level, as the asserted lines show:
        // instruction headers at 4, their IF at 8, and its branch at 12.
        List<String> text = this.written(p::prettyPrint);
        assertEquals("PROGRAM p IS", text.get(0));
        assertTrue(text.contains("    INSTRUCTION a IS"));
        assertTrue(text.contains("        IF next-is-wall THEN"));
        assertTrue(text.contains("            turnleft"));
        assertTrue(text.contains("        ELSE"));
        assertTrue(text.contains("    WHILE true DO"));
        assertEquals("END p", text.get(text.size() - 1));
        // Re-parsing the printed lines must give a program equal to the first one, with the same
        // toString. In that string the body appears as nested compose terms and calls appear as
        // CALL nodes.
        Program1 q = this.read(String.join("\n", text));
        assertEquals(p, q);
        assertEquals(p.toString(), q.toString());
        assertTrue(p.toString().startsWith("(p,{"));
        assertTrue(p.toString().endsWith(",compose((BLOCK,?,?),<compose((WHILE,"
                + "TRUE,?),<compose((BLOCK,?,?),<compose((CALL,?,a),<>),compose("
                + "(IF,RANDOM,?),<compose((BLOCK,?,?),<compose((CALL,?,b),<>)>)>)"
                + ">)>),compose((CALL,?,skip),<>)>))"));
        // Renaming alone makes the programs unequal, so the name takes part in equality.
        q.replaceName("r");
        assertFalse(p.equals(q));
    }

    @Test
    public void testGeneratedCodeAndDisassemble() throws Exception {
        Program1 p = this.read(SRC);
        String before = p.toString();
        // Fifteen cells. The disassembly below shows jump operands such as 13, 7 and 8 stored in
        // the cells after their instructions, and the code ends with the halt cell 5.
        int[] code = array(p.generatedCode());
        assertArrayEquals(new int[] { 16, 13, 9, 7, 1, 6, 8, 0, 15, 11, 3, 6, 0,
            4, 5 }, code);
        // Generating code must leave the program itself unchanged.
        assertEquals(before, p.toString());
        // Disassembly writes one line per cell: a right-aligned index, a tab, then either an
        // instruction name or a bare operand.
        List<String> lines = this.written(
                out -> Program1.disassembleProgram(out, p.generatedCode()));
        assertEquals(15, lines.size());
        assertEquals("  0\tJUMP_IF_NOT_TRUE", lines.get(0));
        assertEquals("  1\t13", lines.get(1));
        assertEquals("  3\t7", lines.get(3));
        assertEquals("  4\tTURNLEFT", lines.get(4));
        assertEquals("  6\t8", lines.get(6));
        assertEquals(" 12\t0", lines.get(12));
        assertEquals(" 14\tHALT", lines.get(14));
        assertEquals(lines,
                this.written(out -> Program1.disassembleProgram(out, code)));
        // Passing 2 marks cell 2 with a star in place of the index's leading space and leaves the
        // later lines as they were.
        List<String> marked = this.written(
                out -> Program1.disassembleProgram(out, code, 2));
        assertEquals("* 2\tJUMP_IF_NOT_NEXT_IS_WALL", marked.get(2));
        assertEquals(lines.subList(3, 15), marked.subList(3, 15));
        // An empty Program1 generates only the single halt cell.
        assertArrayEquals(new int[] { 5 }, array(new Program1().generatedCode()));
    }

    @Test
    public void testBadProgramsReportFatalErrors() throws Exception {
        String[][] cases = {
            { "PROGRAM x BEGIN move END x", "\"IS\" expected, found: \"BEGIN\"" },
            { "PROGRAM x IS BEGIN move END y",
                "\"y\" at end of program \"x\" must match" },
            { "PROGRAM x IS INSTRUCTION a IS move END b BEGIN a END x",
                "\"b\" at end of instruction \"a\" must match" },
            { "PROGRAM x IS INSTRUCTION move IS skip END move BEGIN move END x",
                "must not be name of primitive instruction \"move\"" },
            { "PROGRAM x IS INSTRUCTION a IS move END a INSTRUCTION a IS skip "
                    + "END a BEGIN a END x", "\"a\" cannot be already defined" },
            { "PROGRAM x IS BEGIN IF random move END IF END x",
                "\"THEN\" expected, found: \"move\"" },
            { "PROGRAM x IS BEGIN move END x END", "END-OF-INPUT expected" },
            { "PROGRAM x IS BEGIN foo END x",
                "\"foo\" must be defined and not be called recursively" },
            { "PROGRAM x IS INSTRUCTION a IS b END a INSTRUCTION b IS move a "
                    + "END b BEGIN a END x",
                "must be defined and not be called recursively" } };
        // fail throws AssertionError, which is not a RuntimeException. A program accepted without
        // error therefore escapes the catch and fails the test. The last case has a calling b and
        // b calling a, which must be reported as recursion.
        for (String[] c : cases) {
            try {
                this.read(c[0]).generatedCode();
                fail(c[0]);
            } catch (RuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(c[1]));
            }
        }
    }

}
