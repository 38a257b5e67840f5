/*
 * Exercises the statement component through parsing, pretty-printing and kernel assembly. Token
 * queues built by q go to parse and parseBlock, and the resulting trees are checked by toString,
 * by equality, and by printing to a temporary file and reparsing it. The helpers call and block
 * build expected values without parsing, so kernel tests compare against structures assembled
 * directly. The precondition and parse-error tests expect failures as AssertionError or
 * RuntimeException with specific message text, and the tokenizer test checks which strings count
 * as identifiers and conditions and how whitespace separates tokens.
 */
package components.statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import components.queue.ListQueue;
import components.queue.Queue;
import components.simplereader.SimpleReader1L;
import components.simplewriter.SimpleWriter1L;
import components.statement.StatementKernel.Condition;
import components.statement.StatementKernel.Kind;
import components.utilities.Tokenizer;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Statement1Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Sentinel appended after the last real token; the tokenizer test expects Tokenizer.tokens to
     * end its queue with the same string, so q builds queues of the same shape.
     */
    private static final String EOI = "### END OF INPUT ###";

    /**
     * Splits on single spaces only, so the input must not contain doubled spaces or tabs; for
     * example "IF true THEN" yields IF, true, THEN, then EOI.
     */
    private static Queue<String> q(String s) {
        Queue<String> q = new ListQueue<>();
        for (String t : s.split(" ")) {
            q.enqueue(t);
        }
        q.enqueue(EOI);
        return q;
    }

    private static Statement call(String n) {
        Statement s = new Statement1();
        s.assembleCall(n);
        return s;
    }

    /**
     * Appends each argument at index lengthOfBlock(), so the block keeps argument order; block(a,
     * c) holds a then c.
     */
    private static Statement block(Statement... ss) {
        Statement b = new Statement1();
        for (Statement s : ss) {
            b.addToBlock(b.lengthOfBlock(), s);
        }
        return b;
    }

    /**
     * True only for a BLOCK of length zero; the tests use it to confirm that assemble and
     * disassemble calls leave their argument or receiver empty.
     */
    private static boolean emptyBlock(Statement s) {
        return s.kind() == Kind.BLOCK && s.lengthOfBlock() == 0;
    }

    @Test
    public void testParseBlockPrettyPrint() throws Exception {
        Statement s = new Statement1();
        Queue<String> toks = q("IF next-is-enemy THEN infect ELSE WHILE "
                + "next-is-not-wall DO move END WHILE END IF turnleft END");
        // parseBlock stops before the closing END and leaves it in the queue; the block holds two
        // statements, the IF and the turnleft call.
        s.parseBlock(toks);
        assertEquals("END", toks.dequeue());
        assertEquals(2, s.lengthOfBlock());
        // Removing index 1 takes out the turnleft call and leaves only the IF, so the printed text
        // below covers one statement.
        assertEquals("compose((CALL,?,turnleft),<>)",
                s.removeFromBlock(1).toString());
        File f = this.tmp.newFile();
        SimpleWriter1L out = new SimpleWriter1L(f.getPath());
        // Indent 2 puts the outer IF at two spaces, and each nested level adds four more, as the
        // expected lines show.
        s.prettyPrint(out, 2);
        out.close();
        List<String> text = Files.readAllLines(f.toPath());
        assertEquals(Arrays.asList("  IF next-is-enemy THEN", "      infect",
                "  ELSE", "      WHILE next-is-not-wall DO", "          move",
                "      END WHILE", "  END IF"), text);
        SimpleReader1L in = new SimpleReader1L(f.getPath());
        Statement t = new Statement1();
        // Reparsing the printed text must rebuild an equal statement, so prettyPrint and
        // parseBlock round-trip.
        t.parseBlock(Tokenizer.tokens(in));
        in.close();
        assertEquals(s, t);
        assertEquals(s.toString(), t.toString());
        Statement u = new Statement1();
        u.parse(q("IF next-is-enemy THEN infect ELSE skip END IF"));
        // Element 0 is the IF-ELSE whose else branch is the WHILE loop, so it differs from one
        // whose else branch is skip.
        assertFalse(s.removeFromBlock(0).equals(u));
    }

    @Test
    public void testKernelAssembleDisassemble() {
        Statement body = block(call("move"));
        Statement s = new Statement1();
        // assembleIf takes the content of body and leaves body an empty block, as the next
        // assertion checks.
        s.assembleIf(Condition.RANDOM, body);
        assertTrue(emptyBlock(body));
        assertEquals(Kind.IF, s.kind());
        assertEquals("compose((IF,RANDOM,?),<compose((BLOCK,?,?),<compose("
                + "(CALL,?,move),<>)>)>)", s.toString());
        // disassembleIf restores the block into body and turns s back into an empty block.
        assertEquals(Condition.RANDOM, s.disassembleIf(body));
        assertTrue(emptyBlock(s));
        assertEquals(block(call("move")), body);

        Statement e = block(call("skip"));
        s.assembleIfElse(Condition.NEXT_IS_FRIEND, body, e);
        assertTrue(emptyBlock(body) && emptyBlock(e));
        Statement b1 = new Statement1();
        Statement b2 = new Statement1();
        assertEquals(Condition.NEXT_IS_FRIEND, s.disassembleIfElse(b1, b2));
        assertEquals(block(call("move")), b1);
        assertEquals(block(call("skip")), b2);

        // b1 was refilled by disassembleIfElse; assembleWhile empties it again, and
        // disassembleWhile moves the loop body into b2.
        s.assembleWhile(Condition.TRUE, b1);
        assertEquals(Kind.WHILE, s.kind());
        assertEquals(Condition.TRUE, s.disassembleWhile(b2));
        assertEquals(block(call("move")), b2);

        s.assembleCall("go-1");
        assertEquals(Kind.CALL, s.kind());
        assertEquals("go-1", s.disassembleCall());
        assertTrue(emptyBlock(s));

        // Inserting at index 1 puts b between a and c; removing index 1 returns b and restores the
        // original order.
        Statement b = block(call("a"), call("c"));
        b.addToBlock(1, call("b"));
        assertEquals(3, b.lengthOfBlock());
        assertEquals(call("b"), b.removeFromBlock(1));
        assertEquals(block(call("a"), call("c")), b);
    }

    @Test
    public void testKernelPreconditions() {
        // Each lambda is expected to break a kernel precondition, for example handing a CALL where
        // the other tests pass a block, or naming a call IF, which Tokenizer.isIdentifier rejects.
        Runnable[] bad = {
            () -> new Statement1().addToBlock(0, new Statement1()),
            () -> new Statement1().assembleIf(Condition.TRUE, call("move")),
            () -> new Statement1().assembleWhile(Condition.TRUE, call("move")),
            () -> new Statement1().disassembleIf(new Statement1()),
            () -> new Statement1().assembleCall("IF") };
        for (Runnable r : bad) {
            try {
                r.run();
                fail();
            } catch (AssertionError e) {
                // Precondition failures must be AssertionError with a message starting "Violation
                // of"; any other exception type escapes and fails the test.
                assertTrue(e.getMessage().startsWith("Violation of"));
            }
        }
    }

    @Test
    public void testParseErrors() {
        // Each pair is an input and a substring its error message must contain; the inputs fail at
        // the first token, at an unknown condition, at a mismatched keyword after END, or at a
        // missing DO.
        String[][] cases = { { "THEN", "\"IF\" or \"WHILE\" or IDENTIFIER" },
            { "IF blue THEN move END IF", "CONDITION expected" },
            { "IF true THEN move END WHILE", "\"IF\" expected, found: \"WHILE\"" },
            { "IF true THEN move ELSE skip DO", "\"END\" expected, found: \"DO\"" },
            { "WHILE true move END WHILE", "\"DO\" expected, found: \"move\"" },
            { "WHILE true DO move END IF", "\"WHILE\" expected" } };
        for (String[] c : cases) {
            try {
                new Statement1().parse(q(c[0]));
                fail(c[0]);
            } catch (RuntimeException e) {
                // The actual message is passed as the assertion text, so a failure shows what the
                // parser reported.
                assertTrue(e.getMessage(), e.getMessage().contains(c[1]));
            }
        }
    }

    @Test
    public void testTokenizerRules() throws Exception {
        assertTrue(Tokenizer.isIdentifier("a-1b"));
        // A leading digit, a keyword, a condition name or an underscore fails the identifier
        // check, while hyphens and digits after a leading letter pass.
        for (String s : new String[] { "1a", "IF", "next-is-wall", "a_b" }) {
            assertFalse(s, Tokenizer.isIdentifier(s));
        }
        for (String c : new String[] { "next-is-empty", "next-is-not-empty",
            "next-is-wall", "next-is-not-wall", "next-is-friend",
            "next-is-not-friend", "next-is-enemy", "next-is-not-enemy",
            "random", "true" }) {
            assertTrue(c, Tokenizer.isCondition(c));
        }
        // Condition names are written in lowercase in source text; the uppercase enum spelling is
        // rejected.
        assertFalse(Tokenizer.isCondition("TRUE"));
        File f = this.tmp.newFile();
        // Spaces, tabs, blank lines and CRLF must all act as separators and produce no empty
        // tokens.
        Files.writeString(f.toPath(), "  IF\ttrue THEN\n\n\t move  \r\nEND IF");
        SimpleReader1L in = new SimpleReader1L(f.getPath());
        Queue<String> t = Tokenizer.tokens(in);
        in.close();
        List<String> got = new java.util.ArrayList<>();
        t.forEach(got::add);
        assertEquals(Arrays.asList("IF", "true", "THEN", "move", "END", "IF",
                EOI), got);
    }

}
