package components.statement;

import components.standard.Standard;

/**
 * Kernel of a BL statement: a BLOCK of statements, an IF, an IF_ELSE, a WHILE
 * or a CALL of an instruction.
 */
public interface StatementKernel extends Standard<Statement> {

    /**
     * The kinds of statements.
     */
    enum Kind {
        BLOCK, IF, IF_ELSE, WHILE, CALL
    }

    /**
     * The conditions that IF, IF_ELSE and WHILE test.
     */
    enum Condition {
        NEXT_IS_EMPTY, NEXT_IS_NOT_EMPTY, NEXT_IS_WALL, NEXT_IS_NOT_WALL,
        NEXT_IS_FRIEND, NEXT_IS_NOT_FRIEND, NEXT_IS_ENEMY, NEXT_IS_NOT_ENEMY,
        RANDOM, TRUE
    }

    /**
     * Reports the kind of {@code this}.
     *
     * @return the kind of this statement
     */
    Kind kind();

    /**
     * Adds {@code s} to the BLOCK {@code this} at position {@code pos}.
     *
     * @param pos
     *            the position
     * @param s
     *            the statement to add
     * @clears s
     * @requires this is a BLOCK, s is not a BLOCK and 0 <= pos <=
     *           [length of this BLOCK]
     */
    void addToBlock(int pos, Statement s);

    /**
     * Removes and returns the statement at position {@code pos} of the BLOCK
     * {@code this}.
     *
     * @param pos
     *            the position
     * @return the removed statement
     * @requires this is a BLOCK and 0 <= pos < [length of this BLOCK]
     */
    Statement removeFromBlock(int pos);

    /**
     * Reports the number of statements in the BLOCK {@code this}.
     *
     * @return the length of this BLOCK
     * @requires this is a BLOCK
     */
    int lengthOfBlock();

    /**
     * Replaces {@code this} with IF {@code c} THEN {@code s} END IF.
     *
     * @param c
     *            the condition
     * @param s
     *            the body
     * @clears s
     * @requires s is a BLOCK
     */
    void assembleIf(Condition c, Statement s);

    /**
     * Takes the IF {@code this} apart into its condition, returned, and its
     * body, put in {@code s}; {@code this} is left an empty BLOCK.
     *
     * @param s
     *            receives the body
     * @return the condition
     * @requires this is an IF
     */
    Condition disassembleIf(Statement s);

    /**
     * Replaces {@code this} with IF {@code c} THEN {@code s1} ELSE {@code s2}
     * END IF.
     *
     * @param c
     *            the condition
     * @param s1
     *            the body of the THEN part
     * @param s2
     *            the body of the ELSE part
     * @clears s1, s2
     * @requires s1 and s2 are BLOCKs
     */
    void assembleIfElse(Condition c, Statement s1, Statement s2);

    /**
     * Takes the IF_ELSE {@code this} apart into its condition, returned, and
     * its bodies, put in {@code s1} and {@code s2}; {@code this} is left an
     * empty BLOCK.
     *
     * @param s1
     *            receives the body of the THEN part
     * @param s2
     *            receives the body of the ELSE part
     * @return the condition
     * @requires this is an IF_ELSE
     */
    Condition disassembleIfElse(Statement s1, Statement s2);

    /**
     * Replaces {@code this} with WHILE {@code c} DO {@code s} END WHILE.
     *
     * @param c
     *            the condition
     * @param s
     *            the body
     * @clears s
     * @requires s is a BLOCK
     */
    void assembleWhile(Condition c, Statement s);

    /**
     * Takes the WHILE {@code this} apart into its condition, returned, and
     * its body, put in {@code s}; {@code this} is left an empty BLOCK.
     *
     * @param s
     *            receives the body
     * @return the condition
     * @requires this is a WHILE
     */
    Condition disassembleWhile(Statement s);

    /**
     * Replaces {@code this} with a CALL of instruction {@code inst}.
     *
     * @param inst
     *            the name of the instruction
     * @requires inst is a valid IDENTIFIER
     */
    void assembleCall(String inst);

    /**
     * Takes the CALL {@code this} apart; {@code this} is left an empty BLOCK.
     *
     * @return the name of the instruction called
     * @requires this is a CALL
     */
    String disassembleCall();

}
