package components.statement;

import components.queue.Queue;
import components.simplewriter.SimpleWriter;
import components.utilities.Reporter;
import components.utilities.Tokenizer;

/**
 * Secondary methods for {@code Statement}, layered on top of its kernel
 * methods.
 */
public abstract class StatementSecondary implements Statement {

    /**
     * Convert condition to its string representation.
     *
     * @param c
     *            the {@code Condition}
     * @return its string representation
     * @requires c is not null
     * @ensures conditionToString = c.toString in lower case, with '_'
     *          replaced by '-'
     */
    private static String conditionToString(Condition c) {
        // Underscores become hyphens and the text is lower-cased, so a constant named FOO_BAR
        // would print as foo-bar; stringToCondition reverses this mapping.
        assert c != null : "Violation of: c is not null";

        return c.toString().replace('_', '-').toLowerCase();
    }

    /**
     * Convert from a string to an equivalent {@code Condition}.
     *
     * @param s
     *            the {@code String}
     * @return its {@code Condition} value
     * @requires s is not null and s is a condition string
     */
    private static Condition stringToCondition(String s) {
        assert s != null : "Violation of: c is not null";
        assert Tokenizer.isCondition(s) : "Violation of: c is a condition string";

        // Inverse of conditionToString: foo-bar becomes FOO_BAR before the enum lookup, so the
        // token must already pass Tokenizer.isCondition.
        return Condition.valueOf(s.replace('-', '_').toUpperCase());
    }

    /**
     * Output {@code n} spaces.
     *
     * @param out
     *            the {@code SimpleWriter} to which the spaces are output
     * @param n
     *            the number of spaces to be output
     * @updates out.content
     * @requires 0 <= n
     * @ensures out.content = #out.content * [n spaces]
     */
    private static void indent(SimpleWriter out, int n) {
        // When n is 0 nothing is printed, which is how top-level lines stay flush left.
        for (int i = 0; i < n; i++) {
            out.print(' ');
        }
    }

    /**
     * Parses an IF or IF_ELSE statement from {@code tokens} into {@code s}.
     *
     * @param s
     *            the resulting statement
     * @param tokens
     *            the input tokens
     * @requires tokens is not null, s is not null, and "IF" is a proper
     *           prefix of tokens
     */
    private static void parseIfHelper(Statement s, Queue<String> tokens) {
        assert tokens != null : "Violation of: tokens is not null";
        assert s != null : "Violation of: s is not null";
        assert tokens.length() > 0 && tokens.front().equals("IF") : ""
                + "Violation of: <\"IF\"> is proper prefix of tokens";

        // Drops the IF keyword the precondition guarantees, so the next token must be the
        // condition.
        tokens.dequeue();
        String condition = tokens.dequeue();
        Reporter.assertElseFatalError(Tokenizer.isCondition(condition),
                "Error: CONDITION expected, found: \"" + condition + "\"");
        Condition cond = stringToCondition(condition);
        String then = tokens.dequeue();
        Reporter.assertElseFatalError(then.equals("THEN"),
                "Error: Keyword \"THEN\" expected, found: \"" + then + "\"");
        Statement ifBlock = s.newInstance();
        // parseBlock stops at the first token that cannot begin a statement, leaving ELSE or END
        // in the queue for the check below.
        ifBlock.parseBlock(tokens);
        String token = tokens.dequeue();
        Reporter.assertElseFatalError(
                token.equals("END") || token.equals("ELSE"),
                "Error: Keywords \"END\" or \"ELSE\" expected, found: \""
                        + token + "\"");
        // In the plain IF case the END has already been read into token, so nothing more is
        // dequeued before the shared END check.
        if (token.equals("END")) {
            s.assembleIf(cond, ifBlock);
        } else {
            Statement elseBlock = s.newInstance();
            elseBlock.parseBlock(tokens);
            s.assembleIfElse(cond, ifBlock, elseBlock);
            // The ELSE branch has to read its own terminator here so that both paths reach the END
            // check with it in token.
            token = tokens.dequeue();
        }
        Reporter.assertElseFatalError(token.equals("END"),
                "Error: Keyword \"END\" expected, found: \"" + token + "\"");
        // A statement is closed by two tokens, END and then the repeated keyword, and both are
        // checked.
        String closing = tokens.dequeue();
        Reporter.assertElseFatalError(closing.equals("IF"),
                "Error: Keyword \"IF\" expected, found: \"" + closing + "\"");
    }

    /**
     * Parses a WHILE statement from {@code tokens} into {@code s}.
     *
     * @param s
     *            the resulting statement
     * @param tokens
     *            the input tokens
     * @requires tokens is not null, s is not null, and "WHILE" is a proper
     *           prefix of tokens
     */
    private static void parseWhileHelper(Statement s, Queue<String> tokens) {
        assert tokens != null : "Violation of: tokens is not null";
        assert s != null : "Violation of: s is not null";
        assert tokens.length() > 0 && tokens.front().equals("WHILE") : ""
                + "Violation of: <\"WHILE\"> is proper prefix of tokens";

        // Drops the WHILE keyword the precondition guarantees.
        tokens.dequeue();
        String condition = tokens.dequeue();
        Reporter.assertElseFatalError(Tokenizer.isCondition(condition),
                "Error: CONDITION expected, found: \"" + condition + "\"");
        Condition cond = stringToCondition(condition);
        String doToken = tokens.dequeue();
        Reporter.assertElseFatalError(doToken.equals("DO"),
                "Error: Keyword \"DO\" expected, found: \"" + doToken + "\"");
        Statement body = s.newInstance();
        body.parseBlock(tokens);
        // The loop is assembled before its END WHILE is checked, so s already holds it if that
        // check fails fatally.
        s.assembleWhile(cond, body);
        String end = tokens.dequeue();
        Reporter.assertElseFatalError(end.equals("END"),
                "Error: Keyword \"END\" expected, found: \"" + end + "\"");
        String closing = tokens.dequeue();
        Reporter.assertElseFatalError(closing.equals("WHILE"),
                "Error: Keyword \"WHILE\" expected, found: \"" + closing
                        + "\"");
    }

    /**
     * Parses a CALL statement from {@code tokens} into {@code s}.
     *
     * @param s
     *            the resulting statement
     * @param tokens
     *            the input tokens
     * @requires tokens is not null, s is not null, and an identifier string
     *           is a proper prefix of tokens
     */
    private static void parseCallHelper(Statement s, Queue<String> tokens) {
        assert tokens != null : "Violation of: tokens is not null";
        assert s != null : "Violation of: s is not null";
        assert tokens.length() > 0 && Tokenizer.isIdentifier(tokens.front()) : ""
                + "Violation of: identifier string is proper prefix of tokens";

        // The identifier token is used as the call name, with no further check.
        s.assembleCall(tokens.dequeue());
    }

    @Override
    public final boolean equals(Object obj) {
        /*
         * General equality test cases
         */
        if (obj == this) {
            // Returning here also keeps the code below from taking apart the same object twice,
            // since s1 and s2 are disassembled one after the other.
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Statement)) {
            return false;
        }

        /*
         * Equality test cases involving subtypes
         */
        Statement s1 = this;
        Statement s2 = (Statement) obj;
        /*
         * Compare kind components
         */
        boolean result = s1.kind() == s2.kind();
        /*
         * Compare other components
         */
        if (result) {
            switch (s1.kind()) {
                case BLOCK: {
                    /*
                     * The compositions of the two kernels should have the same
                     * length
                     */
                    result = s1.lengthOfBlock() == s2.lengthOfBlock();
                    /*
                     * The statements in the two kernels should be equal
                     */
                    for (int i = 0; i < s1.lengthOfBlock() && result; i++) {
                        // Each child is taken out at index i and put back at the same index, so
                        // both blocks keep their order and contents after the comparison.
                        Statement sub1 = s1.removeFromBlock(i);
                        Statement sub2 = s2.removeFromBlock(i);
                        result = sub1.equals(sub2);
                        s1.addToBlock(i, sub1);
                        s2.addToBlock(i, sub2);
                    }
                    break;
                }
                case IF: {
                    /*
                     * Extract from kernels, compare, and restore
                     * components/values
                     */
                    Statement sub1 = s1.newInstance();
                    Statement sub2 = s2.newInstance();
                    // Both statements are taken apart and rebuilt with the same condition and
                    // body, so equals leaves its arguments unchanged whatever the result.
                    Condition c1 = s1.disassembleIf(sub1);
                    Condition c2 = s2.disassembleIf(sub2);
                    result = c1 == c2 && sub1.equals(sub2);
                    s1.assembleIf(c1, sub1);
                    s2.assembleIf(c2, sub2);
                    break;
                }
                case IF_ELSE: {
                    /*
                     * Extract from kernels, compare, and restore
                     * components/values
                     */
                    Statement sub1If = s1.newInstance();
                    Statement sub1Else = s1.newInstance();
                    Statement sub2If = s2.newInstance();
                    Statement sub2Else = s2.newInstance();
                    Condition c1 = s1.disassembleIfElse(sub1If, sub1Else);
                    Condition c2 = s2.disassembleIfElse(sub2If, sub2Else);
                    result = c1 == c2 && sub1If.equals(sub2If)
                            && sub1Else.equals(sub2Else);
                    s1.assembleIfElse(c1, sub1If, sub1Else);
                    s2.assembleIfElse(c2, sub2If, sub2Else);
                    break;
                }
                case WHILE: {
                    /*
                     * Extract from kernels, compare, and restore
                     * components/values
                     */
                    Statement sub1 = s1.newInstance();
                    Statement sub2 = s2.newInstance();
                    Condition c1 = s1.disassembleWhile(sub1);
                    Condition c2 = s2.disassembleWhile(sub2);
                    result = c1 == c2 && sub1.equals(sub2);
                    s1.assembleWhile(c1, sub1);
                    s2.assembleWhile(c2, sub2);
                    break;
                }
                case CALL: {
                    /*
                     * Extract from kernels, compare, and restore
                     * components/values
                     */
                    String id1 = s1.disassembleCall();
                    String id2 = s2.disassembleCall();
                    // Call names are compared by content, not by reference.
                    result = id1.equals(id2);
                    s1.assembleCall(id1);
                    s2.assembleCall(id2);
                    break;
                }
                default: {
                    /*
                     * Unreachable
                     */
                    throw new AssertionError("Unreachable branch.");
                }
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Equal statements build the same toString text, so this stays consistent with equals.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // The text is built from the nested structure. A call named move gives
        // compose((CALL,?,move),<>), and a block holding only that call gives
        // compose((BLOCK,?,?),<compose((CALL,?,move),<>)>).
        result.append("compose(");

        switch (kind()) {
            case BLOCK: {
                result.append("(BLOCK,?,?),<");
                for (int i = 0; i < lengthOfBlock(); i++) {
                    Statement sub = removeFromBlock(i);
                    // The comma goes before every child except the first, so an empty block prints
                    // as <>.
                    if (i > 0) {
                        result.append(",");
                    }
                    result.append(sub.toString());
                    // The child goes back at the index it came from, so the block is restored in
                    // its original order.
                    addToBlock(i, sub);
                }
                result.append(">");
                break;
            }
            case IF: {
                Statement sub = this.newInstance();
                Condition cond = disassembleIf(sub);
                // Uses the enum name (for example FOO_BAR), not the hyphenated form that
                // prettyPrint writes.
                result.append("(IF," + cond.name() + ",?),<");
                result.append(sub.toString());
                result.append(">");
                // The statement is reassembled after printing so that toString leaves this
                // unchanged.
                assembleIf(cond, sub);
                break;
            }
            case IF_ELSE: {
                Statement sub1 = this.newInstance();
                Statement sub2 = this.newInstance();
                Condition cond = disassembleIfElse(sub1, sub2);
                result.append("(IF_ELSE," + cond.name() + ",?),<");
                result.append(sub1.toString());
                result.append(",");
                result.append(sub2.toString());
                result.append(">");
                assembleIfElse(cond, sub1, sub2);
                break;
            }
            case WHILE: {
                Statement sub = this.newInstance();
                Condition cond = disassembleWhile(sub);
                result.append("(WHILE," + cond.name() + ",?),<");
                result.append(sub.toString());
                result.append(">");
                assembleWhile(cond, sub);
                break;
            }
            case CALL: {
                String inst = disassembleCall();
                result.append("(CALL,?," + inst + "),<>");
                assembleCall(inst);
                break;
            }
            default: {
                /*
                 * Unreachable
                 */
                throw new AssertionError("Unreachable branch.");
            }
        }

        result.append(")");
        return result.toString();
    }

    @Override
    public void prettyPrint(SimpleWriter out, int indentation) {
        assert out != null : "Violation of: out is not null";
        assert out.isOpen() : "Violation of: out.is_open";
        assert 0 <= indentation : "Violation of: 0 <= offset";

        switch (kind()) {
            case BLOCK: {
                // A block writes no indentation of its own. Each child indents itself at the same
                // level.
                for (int i = 0; i < lengthOfBlock(); i++) {
                    Statement sub = removeFromBlock(i);
                    sub.prettyPrint(out, indentation);
                    addToBlock(i, sub);
                }
                break;
            }
            case IF: {
                Statement sub = this.newInstance();
                Condition cond = disassembleIf(sub);
                indent(out, indentation);
                out.println("IF " + conditionToString(cond) + " THEN");
                // Bodies are indented 4 more than their header, so an IF at indentation 2 prints
                // its body at 6 and END IF back at 2.
                sub.prettyPrint(out, indentation + 4);
                indent(out, indentation);
                out.println("END IF");
                assembleIf(cond, sub);
                break;
            }
            case IF_ELSE: {
                Statement sub1 = this.newInstance();
                Statement sub2 = this.newInstance();
                Condition cond = disassembleIfElse(sub1, sub2);
                indent(out, indentation);
                out.println("IF " + conditionToString(cond) + " THEN");
                sub1.prettyPrint(out, indentation + 4);
                indent(out, indentation);
                out.println("ELSE");
                sub2.prettyPrint(out, indentation + 4);
                indent(out, indentation);
                out.println("END IF");
                assembleIfElse(cond, sub1, sub2);
                break;
            }
            case WHILE: {
                Statement sub = this.newInstance();
                Condition cond = disassembleWhile(sub);
                indent(out, indentation);
                out.println("WHILE " + conditionToString(cond) + " DO");
                sub.prettyPrint(out, indentation + 4);
                indent(out, indentation);
                out.println("END WHILE");
                assembleWhile(cond, sub);
                break;
            }
            case CALL: {
                String inst = disassembleCall();
                indent(out, indentation);
                // A call is written as its bare name on its own indented line.
                out.println(inst);
                assembleCall(inst);
                break;
            }
            default: {
                /*
                 * Unreachable
                 */
                throw new AssertionError("Unreachable branch.");
            }
        }
    }

    @Override
    public void parse(Queue<String> tokens) {
        assert tokens != null : "Violation of: tokens is not null";
        assert tokens.length() > 0 : "Violation of: Tokenizer.END_OF_INPUT is"
                + " a suffix of tokens";

        /*
         * Check the first token
         */
        Reporter.assertElseFatalError(tokens.front().equals("IF")
                || tokens.front().equals("WHILE")
                || Tokenizer.isIdentifier(tokens.front()), "Error: Keywords "
                        + "\"IF\" or \"WHILE\" or IDENTIFIER " + "expected, found: \""
                        + tokens.front() + "\"");

        // IF and WHILE are tested before the identifier case, so these keywords always pick their
        // own parser.
        if (tokens.front().equals("IF")) {
            /*
             * Call helper method to parse an if statement
             */
            parseIfHelper(this, tokens);
        } else if (tokens.front().equals("WHILE")) {
            /*
             * Call helper method to parse an while statement
             */
            parseWhileHelper(this, tokens);
        } else {
            /*
             * Call helper method to parse a call statement
             */
            parseCallHelper(this, tokens);
        }
    }

    @Override
    public void parseBlock(Queue<String> tokens) {
        assert tokens != null : "Violation of: tokens is not null";
        assert tokens.length() > 0 : "Violation of: Tokenizer.END_OF_INPUT is"
                + " a suffix of tokens";

        /*
         * Clear any content kernel
         */
        this.clear();

        /*
         * Parse a block statement from tokens
         */
        while (tokens.front().equals("IF") || tokens.front().equals("WHILE")
                || Tokenizer.isIdentifier(tokens.front())) {
            Statement sub = this.newInstance();
            sub.parse(tokens);
            // Each statement is appended at the end, so the block keeps source order.
            this.addToBlock(this.lengthOfBlock(), sub);
        }
    }

}
