package components.statement;

import components.queue.Queue;
import components.simplewriter.SimpleWriter;

/**
 * {@code StatementKernel} enhanced with secondary methods: pretty printing
 * and parsing.
 */
public interface Statement extends StatementKernel {

    /**
     * Pretty prints {@code this} to {@code out}, each line indented by
     * {@code offset} spaces or more.
     *
     * @param out
     *            the output stream
     * @param offset
     *            the indentation of the statement's own lines
     * @requires out.is_open and 0 <= offset
     */
    void prettyPrint(SimpleWriter out, int offset);

    /**
     * Replaces {@code this} with the statement, IF, IF_ELSE, WHILE or CALL,
     * that starts {@code tokens}, and removes its tokens.
     *
     * @param tokens
     *            the source code as a queue of tokens
     * @requires Tokenizer.END_OF_INPUT is a suffix of tokens
     */
    void parse(Queue<String> tokens);

    /**
     * Replaces {@code this} with the BLOCK of statements that starts
     * {@code tokens}, and removes its tokens.
     *
     * @param tokens
     *            the source code as a queue of tokens
     * @requires Tokenizer.END_OF_INPUT is a suffix of tokens
     */
    void parseBlock(Queue<String> tokens);

}
