package components.program;

import components.map.Map;
import components.map.Map1L;
import components.sequence.Sequence;
import components.simplewriter.SimpleWriter;
import components.statement.Statement;
import components.statement.Statement1;
import components.statement.StatementKernel;
import components.utilities.Tokenizer;

import java.util.Iterator;

/**
 * 
 * Program built using a {@code Map<String, Statement>} and a
 * {@code Statement}.
 * <p>
 * The representation is the program name, a map from instruction names to
 * their bodies (the context), and the body of the main program block.
 * 
 */

public class Program1 extends ProgramSecondary {

    /**
     * Name of the program.
     * 
     * 
     */
    private String name;

    /**
     * The set of user-defined instructions.
     * 
     * 
     */
    private Map<String, Statement> context;

    /**
     * The body of the main program block.
     * 
     * 
     */
    private Statement body;

    /**
     * 
     * Returns true iff every key in the given {@code Map} is a valid IDENTIFIER.
     * 
     *
     * @param map
     *      the given {@code Map}
     * @return whether all names in map are valid IDENTIFIERs
     * 
     */
    private static boolean hasIdentifierNames(Map<String, Statement> map) {

        // Only the keys are checked. An empty map has no keys, so it returns true.
        Iterator<Map.Pair<String, Statement>> it = map.iterator();
        Map.Pair<String, Statement> pair;

        while (it.hasNext()) {

            pair = it.next();

            if (!Tokenizer.isIdentifier(pair.key())) {
                return false;
            }
        }

        return true;
    }

    /**
     * 
     * Returns true iff every map entry value for the given {@code Map} is a {@code BLOCK}.
     * 
     *
     * @param map
     *      the given {@code Map}
     * @return whether all bodies in map are BLOCK statements
     * 
     */
    private static boolean hasBlockBodies(Map<String, Statement> map) {

        Iterator<Map.Pair<String, Statement>> it = map.iterator();
        Map.Pair<String, Statement> pair;

        while (it.hasNext()) {
            pair = it.next();
            if (pair.value().kind() != StatementKernel.Kind.BLOCK) {
                return false;
            }
        }

        return true;
    }

    /*
     * Private members --------------------------------------------------------
     */

    /**
     * 
     * Creator of initial representation.
     * @ensures <pre>
     * [this is reset to the default program]
     * </pre>
     * 
     */
    private void reset() {
        // This is the single definition of the default state. The constructor, clear and the
        // source side of transferFrom all rely on it giving fresh objects that are shared with
        // nothing.
        this.name = "Unnamed";
        this.context = new Map1L<>();
        this.body = new Statement1();
    }

    /*
     * Constructors -----------------------------------------------------------
     */

    /**
     * 
     * No-argument constructor.
     * 
     * @ensures <pre>
     * [the name of this program is "Unnamed"]  and
     * [the Map of instructions is empty]  and
     * [the body of this program is an empty block]
     * </pre>
     * 
     */
    public Program1() {

        this.reset();
    }

    /*
     * Standard methods-------------------------------------------------------
     */

    @Override
    public final Program newInstance() {
        try {
            // The runtime class is used, so a subclass gets an instance of its own type. It must
            // have an accessible no-argument constructor, or the reflective failure is rethrown as
            // an AssertionError.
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
    public final void transferFrom(Program source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof Program1 : ""
                + "Violation of: source is of dynamic type Program1";

        // The representation references are moved, not copied.
        Program1 localSource = (Program1) source;
        this.name = localSource.name;
        this.context = localSource.context;
        this.body = localSource.body;
        // Resetting gives the source new objects, so the two programs never share a map or
        // statement afterwards.
        localSource.reset();
    }

    /**
     * 
     * Replaces the name of {@code this} with {@code s}.
     * 
     *
     * @param s
     *      the new name
     * @return the previous name
     * @requires s is a valid IDENTIFIER
     * 
     */
    @Override
    public final String replaceName(String s) {
        assert s != null : "Violation of: n is not null";
        assert Tokenizer.isIdentifier(s) : "Violation of: n is a valid IDENTIFIER";

        // The caller receives the old name. equals, toString and prettyPrint rely on this to swap
        // in a placeholder and put the original back.
        String oldName = this.name;
        this.name = s;
        return oldName;
    }

    @Override
    public final Map<String, Statement> newContext() {
        // The new map has the same dynamic type as the current context, which satisfies the Map1L
        // requirement of replaceContext.
        return this.context.newInstance();
    }

    /**
     * 
     * Replaces the context of {@code this} with {@code c}.
     * 
     *
     * @param c
     *      the new context
     * @return the previous context
     * @requires <pre>
     * (c is a Map1L<?, ?>)  and
     * (names in c are valid IDENTIFIERs)  and
     * (names in c do not match the names of primitive
     * instructions in the BL language)  and
     * (bodies in c are all BLOCK statements)
     * </pre>
     * 
     */
    @Override
    public final Map<String, Statement> replaceContext(Map<String, Statement> c) {
        assert c != null : "Violation of: c is not null";
        assert c instanceof Map1L<?, ?> : "Violation of: c is a Map1L<?, ?>";
        assert hasIdentifierNames(c) : "Violation of: names in c are valid IDENTIFIERs";
        // These five names must stay the same as the primitive calls that generateCode turns
        // directly into byte codes, and the same as the names that parse rejects.
        assert !c.hasKey("move") && !c.hasKey("turnleft") && !c
                .hasKey("turnright") && !c.hasKey("infect") && !c
                        .hasKey("skip") : ""
                                + "Violation of: names in c do not match the names of primitive "
                                + "instructions in the BL language";
        assert hasBlockBodies(c) : "Violation of: bodies in c are all BLOCK statements";

        // The entries of c are moved into a new map of the old context's type, so this never keeps
        // the reference c itself. The caller owns the returned previous map.
        Map<String, Statement> prevContext = this.context;
        this.context = prevContext.newInstance();
        this.context.transferFrom(c);
        return prevContext;
    }

    @Override
    public final Statement newBody() {
        return this.body.newInstance();
    }

    /**
     * 
     * Replaces the body of {@code this} with {@code b}.
     * 
     *
     * @param b
     *      the new body
     * @return the previous body
     * @requires <pre>
     * (b is a Statement1)  and  (b is a BLOCK statement)
     * </pre>
     * 
     */
    @Override
    public final Statement replaceBody(Statement b) {
        assert b != null : "Violation of: b is not null";
        assert b instanceof Statement1 : "Violation of: b is a Statement1";
        assert b.kind() == StatementKernel.Kind.BLOCK : "Violation of: b is a BLOCK statement";

        // The same ownership rule as replaceContext applies. The statement b is moved into a fresh
        // instance and the old body object is handed back.
        Statement oldBody = this.body;
        this.body = oldBody.newInstance();
        this.body.transferFrom(b);
        return oldBody;
    }

    /**
     * Spaces are prepended until the string reaches desiredLength. Longer numbers are never cut,
     * for example padLeft(7, 3) gives "  7" and padLeft(1234, 3) gives "1234".
     */
    private static String padLeft(int number, int desiredLength) {

        String numberString = Integer.toString(number);

        while (numberString.length() < desiredLength) {

            numberString = " " + numberString;
        }

        return numberString;
    }

    /**
     * @param out
     *      to use
     * @param opcodes
     *      to write to out
     */
    public static void disassembleProgram(SimpleWriter out, int[] opcodes) {

        // The width is the digit count of the length plus one spare column. For example, 120
        // entries give a width of 4, so every index up to 119 lines up.
        int locationWidth = Integer.toString(opcodes.length).length() + 1;
        for (int i = 0; i < opcodes.length; i++) {

            out.print(padLeft(i, locationWidth) + "\t");
            // An opcode outside 0..16 makes this array lookup throw.
            String currInstruction = Instruction.values()[opcodes[i]].toString();
            out.println(currInstruction);

            if (currInstruction.startsWith("JUMP")) {
                // The pre-increment makes the jump operand get its own line, printed as a raw
                // number rather than as an instruction name.
                out.println(padLeft(++i, locationWidth) + "\t" + opcodes[i]);
            }
        }

    }

    /**
     * @param out
     *      to use
     * @param opcodes
     *      to write to out
     */
    public static void disassembleProgram(SimpleWriter out, Sequence<Integer> opcodes) {

        // This follows the same layout rules as the array overload, reading entries from the
        // sequence instead.
        int locationWidth = Integer.toString(opcodes.length()).length() + 1;
        for (int i = 0; i < opcodes.length(); i++) {

            out.print(padLeft(i, locationWidth) + "\t");
            String currInstruction = Instruction.values()[opcodes.entry(i)].toString();
            out.println(currInstruction);

            if (currInstruction.startsWith("JUMP")) {
                out.println(padLeft(++i, locationWidth) + "\t" + opcodes.entry(i));
            }
        }

    }

    /**
     * @param out
     *      to use
     * @param opcodes
     *      to write to out
     * @param indexToMark
     *      location to mark with "*"
     */
    public static void disassembleProgram(SimpleWriter out, int[] opcodes, int indexToMark) {

        int locationWidth = Integer.toString(opcodes.length).length() + 1;
        for (int i = 0; i < opcodes.length; i++) {

            if (i == indexToMark) {
                // The "*" takes up the spare column, so the padding shrinks by one and marked
                // lines stay aligned. An operand line is never marked.
                out.print("*" + padLeft(i, locationWidth - 1) + "\t");
            } else {
                out.print(padLeft(i, locationWidth) + "\t");
            }

            String currInstruction = Instruction.values()[opcodes[i]].toString();
            out.println(currInstruction);

            if (currInstruction.startsWith("JUMP")) {
                out.println(padLeft(++i, locationWidth) + "\t" + opcodes[i]);
            }
        }

    }

}
