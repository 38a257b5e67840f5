package components.program;

import components.map.Map;
import components.standard.Standard;
import components.statement.Statement;

/**
 * Kernel of a BL program: its name, its context (the user-defined
 * instructions, by name) and its body.
 */
public interface ProgramKernel extends Standard<Program> {

    /**
     * Replaces the name of {@code this} with {@code n}.
     *
     * @param n
     *            the new name
     * @return the old name
     * @requires n is a valid IDENTIFIER
     */
    String replaceName(String n);

    /**
     * Returns a new, empty context of the type that {@code replaceContext}
     * takes.
     *
     * @return a new empty context
     */
    Map<String, Statement> newContext();

    /**
     * Replaces the context of {@code this} with the pairs of {@code c}.
     *
     * @param c
     *            the new context
     * @return the old context
     * @requires names in c are valid IDENTIFIERs, none is the name of a
     *           primitive instruction, and bodies in c are BLOCK statements
     */
    Map<String, Statement> replaceContext(Map<String, Statement> c);

    /**
     * Returns a new, empty body of the type that {@code replaceBody} takes.
     *
     * @return a new empty BLOCK statement
     */
    Statement newBody();

    /**
     * Replaces the body of {@code this} with {@code b}.
     *
     * @param b
     *            the new body
     * @return the old body
     * @requires b is a BLOCK statement
     */
    Statement replaceBody(Statement b);

}
