package components.program;

import components.queue.Queue;
import components.sequence.Sequence;
import components.simplereader.SimpleReader;
import components.simplewriter.SimpleWriter;

/**
 * 
 * {@code ProgramKernel} enhanced with secondary methods.
 * <p>
 * The additional methods provide:
 * 
 * <ul>
 * <li>pretty printing</li>
 * <li>parsing</li>
 * <li>code generation</li>
 * </ul>
 * 
 */
public interface Program extends ProgramKernel {

    /**
     * 
     * Byte code values for the VM instructions.
     * <p>
     * {@code Integer}s in a {@code Sequence} representing the byte code of a VM program
     * 
     */
    public static enum Instruction {

        /**
         * 
         * Byte code value for MOVE
         * 
         */
        MOVE(0),

        /**
         * 
         * Byte code value for TURNLEFT
         * 
         */
        TURNLEFT(1),

        /**
         * 
         * Byte code value for TURNRIGHT
         * 
         */
        TURNRIGHT(2),

        /**
         * 
         * Byte code value for INFECT
         * 
         */
        INFECT(3),

        /**
         * 
         * Byte code value for SKIP
         * 
         */
        SKIP(4),

        /**
         * 
         * Byte code value for HALT
         * 
         */
        HALT(5),

        /**
         * 
         * Byte code value for JUMP
         * 
         */
        JUMP(6),

        /**
         * 
         * Byte code value for JUMP_IF_NOT_NEXT_IS_EMPTY
         * 
         */
        JUMP_IF_NOT_NEXT_IS_EMPTY(7),

        /**
         * 
         * Byte code value for JUMP_IF_NOT_NEXT_IS_NOT_EMPTY
         * 
         */
        JUMP_IF_NOT_NEXT_IS_NOT_EMPTY(8),

        /**
         * 
         * Byte code value for JUMP_IF_NOT_NEXT_IS_WALL
         * 
         */
        JUMP_IF_NOT_NEXT_IS_WALL(9),

        /**
         * 
         * Byte code value for JUMP_IF_NOT_NEXT_IS_NOT_WALL
         * 
         */
        JUMP_IF_NOT_NEXT_IS_NOT_WALL(10),

        /**
         * 
         * Byte code value for JUMP_IF_NOT_NEXT_IS_FRIEND
         * 
         */
        JUMP_IF_NOT_NEXT_IS_FRIEND(11),

        /**
         * 
         * Byte code value for JUMP_IF_NOT_NEXT_IS_NOT_FRIEND
         * 
         */
        JUMP_IF_NOT_NEXT_IS_NOT_FRIEND(12),

        /**
         * 
         * Byte code value for JUMP_IF_NOT_NEXT_IS_ENEMY
         * 
         */
        JUMP_IF_NOT_NEXT_IS_ENEMY(13),

        /**
         * 
         * Byte code value for JUMP_IF_NOT_NEXT_IS_NOT_ENEMY
         * 
         */
        JUMP_IF_NOT_NEXT_IS_NOT_ENEMY(14),

        /**
         * 
         * Byte code value for JUMP_IF_NOT_RANDOM
         * 
         */
        JUMP_IF_NOT_RANDOM(15),

        /**
         * 
         * Byte code value for JUMP_IF_NOT_TRUE
         * 
         */
        JUMP_IF_NOT_TRUE(16);

        /**
         * 
         * Need to store the given byte code value so a {@code Instruction
         * } can return this value.
         * <p>
         * the byte code value for this instruction
         * 
         */
        private final int code;

        /**
         * 
         * Enum constructor to store the byte code value for this instruction.
         * 
         * @param code
         *      the byte code value for this instruction
         * 
         */
        private Instruction(int code) {
            // Each constant is declared in the same order as its byte code, so the stored code
            // always equals the constant's ordinal, from MOVE as 0 to JUMP_IF_NOT_TRUE as 16. The
            // disassemblers in Program1 look an instruction up with Instruction.values()[code].
            // Reordering the constants, inserting one in the middle, or giving one a code that
            // differs from its position would make that lookup print the wrong instruction.
            this.code = code;
        }

        /**
         * 
         * Returns this instruction's byte code value.
         * 
         * @return this instruction's byte code value
         * 
         */
        public final int byteCode() {

            // This is the value generateCode appends to the byte code sequence. Every constant
            // whose name begins with JUMP is always followed in the sequence by one operand entry,
            // an absolute index into the same sequence, and that operand is not an Instruction.
            // The disassemblers decide whether to read an operand only by the "JUMP" name prefix,
            // so a new constant with that prefix will consume the entry after it.
            return this.code;
        }
    }

    /**
     * 
     * Number of spaces a program element is indented for pretty printing
     * 
     */
    public static final int INDENT_SIZE = 4;

    /**
     * 
     * Pretty prints to {@code out} this {@code Program}.
     * 
     * <pre>
     * PROGRAM x IS
     *
     *     INSTRUCTION i1 IS
     *         ...
     *     END i1
     *
     *     ...
     *
     * BEGIN
     *     ...
     * END x
     * </pre>
     *
     * @param out
     *      the output stream to which to print this {@code Program}
     * 
     */
    public void prettyPrint(SimpleWriter out);

    /**
     * 
     * Replaces {@code this} with the {@code Program} parsed from
     * input {@code in}.
     * 
     * @param in
     *      {@code SimpleReader} that contains the source code
     * 
     */
    public void parse(SimpleReader in);

    /**
     * 
     * Replaces {@code this} with the {@code Program} represented by
     * {@code tokens}.
     * 
     * @param tokens
     *      the source code as a queue of tokens
     * 
     */
    public void parse(Queue<String> tokens);

    /**
     * 
     * Creates and returns a sequence of byte codes for an equivalent program
     *     that can run on a reduced instruction set machine using a tiny
     *     machine language, specified as follows:
     *     
     *     HALT
     *     MOVE
     *     TURNLEFT
     *     TURNRIGHT
     *     INFECT
     *     SKIP
     *     JUMP
     *     JUMP_IF_NOT_NEXT_IS_EMPTY
     *     JUMP_IF_NOT_NEXT_IS_NOT_EMPTY
     *     JUMP_IF_NOT_NEXT_IS_WALL
     *     JUMP_IF_NOT_NEXT_IS_NOT_WALL
     *     JUMP_IF_NOT_NEXT_IS_FRIEND
     *     JUMP_IF_NOT_NEXT_IS_NOT_FRIEND
     *     JUMP_IF_NOT_NEXT_IS_ENEMY
     *     JUMP_IF_NOT_NEXT_IS_NOT_ENEMY
     *     JUMP_IF_NOT_RANDOM
     *     JUMP_IF_NOT_TRUE
     *
     * @return a sequence of byte codes for an equivalent program
     * 
     */
    public Sequence<Integer> generatedCode();

}
