/*
 * Implements pretty printing, parsing, byte-code generation, equality, hashing and text form for
 * any program, reaching its name, context and body only through the replace and new methods. Each
 * public method swaps a part out for a fresh empty one, works on the detached value, then swaps
 * the original back in, so the program is unchanged when the method returns. Parsing reads tokens
 * and checks every keyword and name with fatal errors, and installs the result only after the
 * whole input is read. Code generation walks the body recursively and expands user instructions in
 * place at each call site.
 */
package components.program;

import components.map.Map;
import components.queue.Queue;
import components.sequence.Sequence;
import components.sequence.Sequence1L;
import components.simplereader.SimpleReader;
import components.simplewriter.SimpleWriter;
import components.statement.Statement;
import components.statement.StatementKernel;
import components.utilities.Reporter;
import components.utilities.Tokenizer;

import java.util.Iterator;

/**
 * 
 * Layered implementations of secondary methods for {@code Program}.
 * 
 */

public abstract class ProgramSecondary implements Program {

    /*
     * Helper Methods ---------------------------------------------------------
     */

    /**
     * 
     * Prints to {@code out} {@code INDENT_SIZE} spaces.
     * 
     *
     * @param out
     *      target output stream
     * @param indent
     *      the depth of indentation (not used)
     * @updates out.content
     * @requires out.is_open
     * @ensures out.content = #out.content +
     *                      [{@code INDENT_SIZE} spaces]
     * 
     */
    private static void printIndent(SimpleWriter out, int indent) {

        // Every call writes exactly one indentation level, so the instruction headers and END
        // lines in the pretty printer start at column four whatever depth is passed.
        for (int i = 0; i < ProgramSecondary.INDENT_SIZE; i++) {
            out.print(' ');
        }

    }

    /**
     * 
     * Returns the jump instruction corresponding to a given condition.
     * 
     *
     * @param c
     *      the condition
     * @return the jump instruction
     * @requires {@code c} is not null
     * @ensures jump_instruction_for = [the jump instruction corresponding
     *                               to {@code c}]
     * 
     */
    private static Instruction jumpInstructionFor(StatementKernel.Condition c) {
        assert c != null : "Violation of: c is not null";

        Instruction retInstruction;

        // Each chosen jump is emitted just before the code of a body, with an operand holding the
        // address right after that body, so taking the jump skips the body.
        switch (c) {

            case NEXT_IS_EMPTY:
                retInstruction = Instruction.JUMP_IF_NOT_NEXT_IS_EMPTY;
                break;
            case NEXT_IS_NOT_EMPTY:
                retInstruction = Instruction.JUMP_IF_NOT_NEXT_IS_NOT_EMPTY;
                break;
            case NEXT_IS_WALL:
                retInstruction = Instruction.JUMP_IF_NOT_NEXT_IS_WALL;
                break;
            case NEXT_IS_NOT_WALL:
                retInstruction = Instruction.JUMP_IF_NOT_NEXT_IS_NOT_WALL;
                break;
            case NEXT_IS_FRIEND:
                retInstruction = Instruction.JUMP_IF_NOT_NEXT_IS_FRIEND;
                break;
            case NEXT_IS_NOT_FRIEND:
                retInstruction = Instruction.JUMP_IF_NOT_NEXT_IS_NOT_FRIEND;
                break;
            case NEXT_IS_ENEMY:
                retInstruction = Instruction.JUMP_IF_NOT_NEXT_IS_ENEMY;
                break;
            case NEXT_IS_NOT_ENEMY:
                retInstruction = Instruction.JUMP_IF_NOT_NEXT_IS_NOT_ENEMY;
                break;
            case RANDOM:
                retInstruction = Instruction.JUMP_IF_NOT_RANDOM;
                break;
            case TRUE:
                retInstruction = Instruction.JUMP_IF_NOT_TRUE;
                break;
            // Reached only if a condition value is added that this switch does not list.
            default:
                throw new AssertionError("Unreachable branch");
        }

        return retInstruction;
    }

    /**
     * 
     * Appends to {@code program} the generated code for the statement
     * {@code ds}. A called instruction is removed from {@code c} while its
     * body is generated, so a recursive call is reported as an error.
     * 
     *
     * @param ds
     *      the statement whose code is to be generated
     * @param c
     *      the context of user-defined instructions
     * @param program
     *      the sequence of instructions generated so far
     * @updates program
     * @requires <pre>
     * ds is not null  and  c is not null  and  program is not null
     * </pre>
     * @ensures <pre>
     * #program is proper prefix of program  and
     * program[|#program| .. |program|) = [generated code for ds]
     * </pre>
     * 
     */
    private static void generateCode(Statement ds, Map<String, Statement> c, Sequence<Integer> program) {
        // Every branch takes ds apart into new temporaries and assembles it again after
        // generating, so ds is left with the same content it had on entry.
        switch (ds.kind()) {
            case BLOCK:
                for (int i = 0; i < ds.lengthOfBlock(); i++) {
                    // The child is removed and put back at the same index, so the block keeps its
                    // order and length and the index i stays valid for the next pass.
                    Statement tmp = ds.removeFromBlock(i);
                    generateCode(tmp, c, program);
                    ds.addToBlock(i, tmp);
                }
                break;

            case IF: {
                Statement tmp = ds.newInstance();
                StatementKernel.Condition fc = ds.disassembleIf(tmp);
                Instruction jumpInstr = jumpInstructionFor(fc);
                program.add(program.length(), jumpInstr.byteCode());
                int loc = program.length();
                // The operand is set to 0 for now because the target, the first address after the
                // body, is known only once the body's code has been appended.
                program.add(program.length(), 0);
                generateCode(tmp, c, program);
                // Example: with 3 codes already present, the jump goes at 3 and its operand at 4;
                // a body of two codes fills 5 and 6, so the length is 7 and the operand at 4
                // becomes 7.
                program.replaceEntry(loc, program.length());
                ds.assembleIf(fc, tmp);
                break;
            }

            case IF_ELSE: {
                Statement tmpIf = ds.newInstance();
                Statement tmpElse = ds.newInstance();
                StatementKernel.Condition fc = ds.disassembleIfElse(tmpIf, tmpElse);
                Instruction jumpIfInstr = jumpInstructionFor(fc);
                program.add(program.length(), jumpIfInstr.byteCode());
                int loc = program.length();
                program.add(program.length(), 0);
                generateCode(tmpIf, c, program);
                // The unconditional JUMP ends the if branch so that control passes over the else
                // code instead of falling into it.
                program.add(program.length(), Instruction.JUMP.byteCode());
                program.add(program.length(), 0);
                // The conditional jump now targets the first address of the else code, which
                // begins right after the operand just added.
                program.replaceEntry(loc, program.length());
                // Points at the operand of the JUMP added above, to be set once the else code's
                // length is known.
                loc = program.length() - 1;
                generateCode(tmpElse, c, program);
                // Example: starting empty, the conditional jump is at 0 with operand 1; a one-code
                // if branch sits at 2, the JUMP at 3 with operand 4, so entry 1 becomes 5; a
                // one-code else branch sits at 5, and entry 4 becomes 6.
                program.replaceEntry(loc, program.length());
                ds.assembleIfElse(fc, tmpIf, tmpElse);
                break;
            }

            case WHILE: {
                Statement tmp = ds.newInstance();
                StatementKernel.Condition c2 = ds.disassembleWhile(tmp);
                // The address of the conditional jump itself is kept so the back jump returns to
                // it and the condition is tested again on every pass.
                int locJumpIf = program.length();
                Instruction jumpInstr = jumpInstructionFor(c2);
                program.add(program.length(), jumpInstr.byteCode());
                int loc = program.length();
                program.add(program.length(), 0);
                generateCode(tmp, c, program);
                program.add(program.length(), Instruction.JUMP.byteCode());
                program.add(program.length(), locJumpIf);
                // Example: starting at length 10, the test is at 10 with operand 11, the body
                // fills 12 and 13, JUMP is at 14 with operand 10, and entry 11 becomes 16, the
                // first address after the loop.
                program.replaceEntry(loc, program.length());
                ds.assembleWhile(c2, tmp);
                break;
            }

            case CALL: {
                String instruction = ds.disassembleCall();
                if (instruction.equals("move")) {
                    program.add(program.length(), Instruction.MOVE.byteCode());
                } else if (instruction.equals("turnleft")) {
                    program.add(program.length(), Instruction.TURNLEFT.byteCode());
                } else if (instruction.equals("turnright")) {
                    program.add(program.length(), Instruction.TURNRIGHT.byteCode());
                } else if (instruction.equals("infect")) {
                    program.add(program.length(), Instruction.INFECT.byteCode());
                } else if (instruction.equals("skip")) {
                    program.add(program.length(), Instruction.SKIP.byteCode());
                } else {
                    // The same fatal error covers an undefined name and a recursive call, since an
                    // instruction under expansion has been removed from c and so is missing during
                    // its own body.
                    Reporter.assertElseFatalError(c.hasKey(instruction), ""
                            + "Error: Instruction \"" + instruction
                            + "\" must be defined and not be called recursively");
                    // Removing the definition while its body is generated makes any direct or
                    // indirect call back to it fail the check above; it is added back afterwards
                    // so c ends as it started. Each call site gets its own copy of the body, so an
                    // instruction called twice appears twice in the code.
                    Map.Pair<String, Statement> mapPair = c.remove(instruction);
                    Statement tmp = mapPair.value();
                    generateCode(tmp, c, program);
                    c.add(mapPair.key(), tmp);
                }
                ds.assembleCall(instruction);
                break;
            }
            default:
                throw new AssertionError("Unreachable branch.");
        }
    }

    /*
     * Standard methods-------------------------------------------------------
     */

    @Override
    public final boolean equals(Object obj) {
        // Needed before the swaps below: if obj were this, taking the name twice would yield "tmp"
        // the second time, the names would compare unequal, and the restore would leave the name
        // as "tmp".
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Program)) {
            return false;
        }

        Program other = (Program) obj;
        boolean conclusion = false;

        /*
         * Name, body and context of both programs are temporarily swapped out
         * to be compared, and are restored afterwards.
         */
        String thisName = this.replaceName("tmp");
        // "tmp" serves only as a valid IDENTIFIER to hold the place while the real names are
        // compared; both names are put back at the end.
        String otherName = other.replaceName("tmp");
        if (thisName.equals(otherName)) {
            Statement thisBody = this.replaceBody(this.newBody());
            Statement otherBody = other.replaceBody(other.newBody());
            // Parts are compared in order name, body, context, and a later part is taken out only
            // when the earlier ones match; each part taken out is restored before returning,
            // whatever the outcome.
            if (thisBody.equals(otherBody)) {
                Map<String, Statement> thisContext = this
                        .replaceContext(this.newContext());
                Map<String, Statement> otherContext = other
                        .replaceContext(other.newContext());
                conclusion = thisContext.equals(otherContext);

                /* restore the contexts */
                this.replaceContext(thisContext);
                other.replaceContext(otherContext);
            }
            /* restore the bodies */
            this.replaceBody(thisBody);
            other.replaceBody(otherBody);
        }
        /* restore the names */
        this.replaceName(thisName);
        other.replaceName(otherName);

        return conclusion;
    }

    @Override
    public int hashCode() {
        // Builds the whole text form on each call, so its cost grows with the size of the program.
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder strBuild = new StringBuilder();
        // The text form is "(name,context,body)", using each part's own toString.
        strBuild.append("(");

        String name = this.replaceName("tmp");
        strBuild.append(name + ",");
        this.replaceName(name);

        Map<String, Statement> context = this.replaceContext(this.newContext());
        strBuild.append(context.toString() + ",");
        this.replaceContext(context);

        Statement body = this.replaceBody(this.newBody());
        strBuild.append(body.toString() + ")");
        this.replaceBody(body);

        return strBuild.toString();
    }

    /*
     * Public members --------------------------------------------------------
     */

    @Override
    public void prettyPrint(SimpleWriter out) {
        assert out != null : "Violation of: out is not null";
        assert out.isOpen() : "Violation of: out.is_open";

        // "x" is only a valid placeholder; all three parts are detached for the print and put back
        // at the end in the same order.
        String programName = this.replaceName("x");
        Map<String, Statement> definitionsMap = this.replaceContext(this.newContext());
        Statement programBody = this.replaceBody(this.newBody());

        out.println("PROGRAM " + programName + " IS");
        out.println();

        Iterator<Map.Pair<String, Statement>> it = definitionsMap.iterator();

        while (it.hasNext()) {
            Map.Pair<String, Statement> currentPair = it.next();
            String key = currentPair.key();
            Statement definition = currentPair.value();

            printIndent(out, ProgramSecondary.INDENT_SIZE);
            out.println("INSTRUCTION " + key + " IS");
            // Instruction bodies are printed two levels deep, eight spaces, under headers at four;
            // the main body below is printed one level deep.
            definition.prettyPrint(out, ProgramSecondary.INDENT_SIZE * 2);

            printIndent(out, ProgramSecondary.INDENT_SIZE);
            out.println("END " + key);
            out.println();
        }

        out.println("BEGIN");
        programBody.prettyPrint(out, ProgramSecondary.INDENT_SIZE);

        out.println("END " + programName);

        this.replaceName(programName);
        this.replaceContext(definitionsMap);
        this.replaceBody(programBody);

    }

    @Override
    public void parse(SimpleReader in) {
        assert in != null : "Violation of: in is not null";
        assert in.isOpen() : "Violation of: in.is_open";

        // The tokenizer turns the whole reader into tokens, and parsing then works only on that
        // queue.
        Queue<String> tokens = Tokenizer.tokens(in);
        this.parse(tokens);
    }

    @Override
    public void parse(Queue<String> tokens) {
        assert tokens != null : "Violation of: tokens is not null";
        // Only a non-empty queue is checked here; the end-of-input marker is required as the last
        // token consumed below.
        assert tokens.length() > 0 : ""
                + "Violation of: Tokenizer.END_OF_INPUT is a suffix of tokens";

        String tmpStore;

        // keyword check - PROGRAM
        tmpStore = tokens.dequeue();
        Reporter.assertElseFatalError(tmpStore.equals("PROGRAM"), ""
                + "Error: Keyword \"PROGRAM\" expected, found: \"" + tmpStore
                + "\"");

        // name check
        String programName;
        programName = tokens.dequeue();
        Reporter.assertElseFatalError(Tokenizer.isIdentifier(programName), ""
                + "Error: IDENTIFIER expected, found: \"" + programName + "\"");

        // keyword check - IS
        tmpStore = tokens.dequeue();
        Reporter.assertElseFatalError(tmpStore.equals("IS"), ""
                + "Error: Keyword \"IS\" expected, found: \"" + tmpStore
                + "\"");

        Map<String, Statement> newDefinitionsMap = this.newContext();

        // After the header, anything other than an instruction definition or the main block is a
        // fatal error, before the loop reads further.
        Reporter.assertElseFatalError(tokens.front().equals("BEGIN")
                || tokens.front().equals("INSTRUCTION"), ""
                        + "Error: Keywords \"BEGIN\" or \"INSTRUCTION\" expected, found: \"" + tokens
                                .front() + "\"");

        // Each pass reads one whole definition, from INSTRUCTION to its closing name, into a fresh
        // body, and the loop stops at the first token that is not INSTRUCTION.
        while (tokens.front().equals("INSTRUCTION")) {

            Statement tmpBody = this.newBody();

            { // parse one instruction definition

                {

                    // keyword - "INSTRUCTION"
                    assert tokens != null : "Violation of: tokens is not null";
                    assert tmpBody != null : "Violation of: body is not null";
                    assert tokens.length() > 0  && tokens
                            .front()
                            .equals("INSTRUCTION") : ""
                                    + "Violation of: <\"INSTRUCTION\"> is proper prefix of tokens";
                    // The INSTRUCTION keyword was already checked by the loop condition, so the
                    // token is just discarded.
                    tmpStore = tokens.dequeue();

                    // IDENTIFIER - instruction name
                    String id = tokens.dequeue();
                    Reporter.assertElseFatalError(Tokenizer.isIdentifier(id), ""
                            + "Error: IDENTIFIER expected, found: \"" + id + "\"");
                    // The primitive names are rejected here, which keeps the parsed context within
                    // the conditions that replaceContext asserts and lets code generation treat
                    // those names as single opcodes.
                    Reporter.assertElseFatalError(!id.equals("move")
                            && !id.equals("turnleft") && !id
                                    .equals("turnright") && !id
                                            .equals("infect") && !id
                                                    .equals("skip"), ""
                                                            + "Error: New instruction name must not be name of primitive instruction \"" + id
                                                            + "\"");

                    // keyword - "IS"
                    tmpStore = tokens.dequeue();
                    Reporter.assertElseFatalError(tmpStore.equals("IS"), ""
                            + "Error: Keyword \"IS\" expected, found: \"" + tmpStore
                            + "\"");

                    // body definition for instruction parsed here
                    tmpBody.parseBlock(tokens);

                    // keyword - "END"
                    tmpStore = tokens.dequeue();
                    Reporter.assertElseFatalError(tmpStore.equals("END"), ""
                            + "Error: Keyword \"END\" expected, found: \"" + tmpStore
                            + "\"");

                    // IDENTIFIER - must repeat the instruction name
                    tmpStore = tokens.dequeue();
                    Reporter.assertElseFatalError(Tokenizer.isIdentifier(tmpStore), ""
                            + "Error: IDENTIFIER expected, found: \"" + tmpStore + "\"");
                    // The name after END must repeat the one after INSTRUCTION, e.g. INSTRUCTION a
                    // IS ... END b fails here.
                    Reporter.assertElseFatalError(tmpStore.equals(id), ""
                            + "Error: IDENTIFIER \"" + tmpStore
                            + "\" at end of instruction \"" + id + "\" must match instruction name");

                    // A repeated definition is found only after its body has been read, so the
                    // error appears at the end of the second definition.
                    Reporter.assertElseFatalError(!newDefinitionsMap.hasKey(id), ""
                            + "Error: Instruction \"" + id
                            + "\" cannot be already defined");

                    newDefinitionsMap.add(id, tmpBody);

                }

            }

        } // end loop

        // The loop ends only on a token other than INSTRUCTION, and that token must be BEGIN.
        tmpStore = tokens.dequeue();
        Reporter.assertElseFatalError(tmpStore.equals("BEGIN"), ""
                + "Error: Keyword \"BEGIN\" expected, found: \"" + tmpStore + "\"");

        Statement tmpBody = this.newBody();

        tmpBody.parseBlock(tokens);

        tmpStore = tokens.dequeue();
        Reporter.assertElseFatalError(tmpStore.equals("END"), ""
                + "Error: Keyword \"END\" expected, found: \"" + tmpStore + "\"");

        tmpStore = tokens.dequeue();
        Reporter.assertElseFatalError(Tokenizer.isIdentifier(tmpStore), ""
                + "Error: IDENTIFIER expected, found: \"" + tmpStore + "\"");
        Reporter.assertElseFatalError(tmpStore.equals(programName), ""
                + "Error: IDENTIFIER \"" + tmpStore
                + "\" at end of program \"" + programName + "\" must match program name");

        tmpStore = tokens.dequeue();
        // Any token left after the closing program name fails this check, so trailing text is
        // rejected.
        Reporter.assertElseFatalError(tmpStore.equals("### END OF INPUT ###"), ""
                + "Error: END-OF-INPUT expected, found: \"" + tmpStore + "\"");

        // The program is changed only here, after every check above has passed, so a rejected
        // input never leaves a partly built program in this.
        this.replaceName(programName);
        this.replaceContext(newDefinitionsMap);
        this.replaceBody(tmpBody);

    }

    @Override
    public Sequence<Integer> generatedCode() {
        Sequence<Integer> program = new Sequence1L<>();
        Statement tmp = this.newBody();
        Map<String, Statement> c = this.newContext();
        // Body and context are detached into locals so that generateCode can take them apart;
        // generateCode reassembles them before they are restored.
        tmp = this.replaceBody(tmp);
        c = this.replaceContext(c);
        generateCode(tmp, c, program);
        this.replaceBody(tmp);
        this.replaceContext(c);
        // HALT is always the last code, so a program whose body is just move yields the codes 0
        // then 5.
        program.add(program.length(), Instruction.HALT.byteCode());
        return program;
    }

}
