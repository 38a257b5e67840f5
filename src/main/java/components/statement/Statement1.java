package components.statement;

import components.sequence.Sequence;
import components.sequence.Sequence1L;
import components.utilities.Tokenizer;

/**
 * {@code Statement} represented as its kind, its condition or instruction
 * name, and a {@code Sequence} of child statements, with implementations of
 * primary methods.
 *
 * @convention <pre>
 * [a BLOCK holds IF, IF_ELSE, WHILE and CALL children in order]  and
 * [an IF and a WHILE hold their body, an IF_ELSE its two bodies, all BLOCKs]  and
 * [a CALL holds no children]  and
 * [condition is not null exactly for IF, IF_ELSE and WHILE]  and
 * [instruction is not null exactly for CALL]
 * </pre>
 */
public class Statement1 extends StatementSecondary {

    /*
     * Private members --------------------------------------------------------
     */

    /**
     * Kind of this statement.
     */
    private Kind kind;

    /**
     * Condition of an IF, IF_ELSE or WHILE; null otherwise.
     */
    private Condition condition;

    /**
     * Name of the instruction of a CALL; null otherwise.
     */
    private String instruction;

    /**
     * Children: the statements of a BLOCK, or the bodies of an IF, IF_ELSE or
     * WHILE.
     */
    private Sequence<Statement> children;

    /**
     * Creator of initial representation: an empty BLOCK.
     */
    private void createNewRep() {
        this.kind = Kind.BLOCK;
        this.condition = null;
        this.instruction = null;
        this.children = new Sequence1L<Statement>();
    }

    /**
     * Returns a new statement holding the value of {@code s}, which is left
     * an empty BLOCK.
     *
     * @param s
     *            the statement to take over
     * @return the new statement
     */
    private Statement takeOver(Statement s) {
        Statement result = this.newInstance();
        result.transferFrom(s);
        return result;
    }

    /**
     * Replaces {@code this} with a compound statement of the given kind and
     * condition, whose bodies are taken over from {@code bodies}.
     *
     * @param k
     *            the kind
     * @param c
     *            the condition
     * @param bodies
     *            the bodies, each a BLOCK, left empty BLOCKs
     */
    private void assembleCompound(Kind k, Condition c, Statement... bodies) {
        assert c != null : "Violation of: c is not null";
        for (Statement s : bodies) {
            assert s != null : "Violation of: s is not null";
            assert s != this : "Violation of: s is not this";
            assert s instanceof Statement1 : "Violation of: s is a Statement1";
            assert s.kind() == Kind.BLOCK : "Violation of: s is a BLOCK statement";
        }

        Sequence<Statement> newChildren = new Sequence1L<Statement>();
        for (Statement s : bodies) {
            newChildren.add(newChildren.length(), this.takeOver(s));
        }
        this.createNewRep();
        this.kind = k;
        this.condition = c;
        this.children = newChildren;
    }

    /**
     * Takes the compound statement {@code this} of the given kind apart: its
     * bodies go to {@code bodies}, its condition is returned, and {@code this}
     * is left an empty BLOCK.
     *
     * @param k
     *            the kind {@code this} must have
     * @param bodies
     *            receive the bodies
     * @return the condition
     */
    private Condition disassembleCompound(Kind k, Statement... bodies) {
        assert this.kind == k : "Violation of: this is a " + k + " statement";
        for (Statement s : bodies) {
            assert s != null : "Violation of: s is not null";
            assert s != this : "Violation of: s is not this";
            assert s instanceof Statement1 : "Violation of: s is a Statement1";
        }

        Condition result = this.condition;
        for (int i = 0; i < bodies.length; i++) {
            bodies[i].transferFrom(this.children.entry(i));
        }
        this.createNewRep();
        return result;
    }

    /*
     * Constructors -----------------------------------------------------------
     */

    /**
     * No-argument constructor: an empty BLOCK.
     */
    public Statement1() {
        this.createNewRep();
    }

    /*
     * Standard methods -------------------------------------------------------
     */

    @Override
    public final Statement newInstance() {
        try {
            return this.getClass().getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(
                    "Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        this.createNewRep();
    }

    @Override
    public final void transferFrom(Statement source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof Statement1 : ""
                + "Violation of: source is of dynamic type Statement1";

        Statement1 localSource = (Statement1) source;
        this.kind = localSource.kind;
        this.condition = localSource.condition;
        this.instruction = localSource.instruction;
        this.children = localSource.children;
        localSource.createNewRep();
    }

    /*
     * Kernel methods ---------------------------------------------------------
     */

    @Override
    public final Kind kind() {
        return this.kind;
    }

    @Override
    public final void addToBlock(int pos, Statement s) {
        assert s != null : "Violation of: s is not null";
        assert s != this : "Violation of: s is not this";
        assert s instanceof Statement1 : "Violation of: s is a Statement1";
        assert this.kind == Kind.BLOCK : ""
                + "Violation of: [this is a BLOCK statement]";
        assert 0 <= pos : "Violation of: 0 <= pos";
        assert pos <= this.lengthOfBlock() : ""
                + "Violation of: pos <= [length of this BLOCK]";
        assert s.kind() != Kind.BLOCK : "Violation of: [s is not a BLOCK statement]";

        this.children.add(pos, this.takeOver(s));
    }

    @Override
    public final Statement removeFromBlock(int pos) {
        assert this.kind == Kind.BLOCK : ""
                + "Violation of: [this is a BLOCK statement]";
        assert 0 <= pos : "Violation of: 0 <= pos";
        assert pos < this.lengthOfBlock() : ""
                + "Violation of: pos < [length of this BLOCK]";

        return this.children.remove(pos);
    }

    @Override
    public final int lengthOfBlock() {
        assert this.kind == Kind.BLOCK : ""
                + "Violation of: [this is a BLOCK statement]";

        return this.children.length();
    }

    @Override
    public final void assembleIf(Condition c, Statement s) {
        this.assembleCompound(Kind.IF, c, s);
    }

    @Override
    public final Condition disassembleIf(Statement s) {
        return this.disassembleCompound(Kind.IF, s);
    }

    @Override
    public final void assembleIfElse(Condition c, Statement s1, Statement s2) {
        assert s1 != s2 : "Violation of: s1 is not s2";

        this.assembleCompound(Kind.IF_ELSE, c, s1, s2);
    }

    @Override
    public final Condition disassembleIfElse(Statement s1, Statement s2) {
        assert s1 != s2 : "Violation of: s1 is not s2";

        return this.disassembleCompound(Kind.IF_ELSE, s1, s2);
    }

    @Override
    public final void assembleWhile(Condition c, Statement s) {
        this.assembleCompound(Kind.WHILE, c, s);
    }

    @Override
    public final Condition disassembleWhile(Statement s) {
        return this.disassembleCompound(Kind.WHILE, s);
    }

    @Override
    public final void assembleCall(String inst) {
        assert inst != null : "Violation of: inst is not null";
        assert Tokenizer.isIdentifier(inst) : ""
                + "Violation of: inst is a valid IDENTIFIER";

        this.createNewRep();
        this.kind = Kind.CALL;
        this.instruction = inst;
    }

    @Override
    public final String disassembleCall() {
        assert this.kind == Kind.CALL : ""
                + "Violation of: [this is a CALL statement]";

        String result = this.instruction;
        this.createNewRep();
        return result;
    }

}
