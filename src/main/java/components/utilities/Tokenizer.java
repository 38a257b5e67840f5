package components.utilities;

import components.queue.ListQueue;
import components.queue.Queue;
import components.simplereader.SimpleReader;

/**
 * Splitting of BL source code into tokens, and the classification of tokens.
 */
public final class Tokenizer {

    /**
     * Token that ends every queue of tokens made by {@link #tokens}.
     */
    private static final String END_OF_INPUT = "### END OF INPUT ###";

    /**
     * Keywords of the BL language, which are not identifiers.
     */
    private static final String[] KEYWORDS = { "PROGRAM", "IS", "INSTRUCTION",
        "BEGIN", "END", "IF", "THEN", "ELSE", "WHILE", "DO" };

    /**
     * Conditions of the BL language, in their source form.
     */
    private static final String[] CONDITIONS = { "next-is-empty",
        "next-is-not-empty", "next-is-wall", "next-is-not-wall",
        "next-is-friend", "next-is-not-friend", "next-is-enemy",
        "next-is-not-enemy", "random", "true" };

    /**
     * Private constructor so this utility class cannot be instantiated.
     */
    private Tokenizer() {
    }

    /**
     * Reports whether {@code s} is one of {@code words}.
     *
     * @param s
     *            the string
     * @param words
     *            the words
     * @return whether s is in words
     */
    private static boolean isOneOf(String s, String[] words) {
        for (String w : words) {
            if (w.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the tokens of the input {@code in}: its words, split at white
     * space, followed by the end-of-input token.
     *
     * @param in
     *            the input
     * @return the queue of tokens
     * @updates in
     * @requires in.is_open
     * @ensures in.content = <> and tokens ends with the end-of-input token
     */
    public static Queue<String> tokens(SimpleReader in) {
        assert in != null : "Violation of: in is not null";
        assert in.isOpen() : "Violation of: in.is_open";

        Queue<String> tokens = new ListQueue<String>();
        while (!in.atEOS()) {
            for (String word : in.nextLine().trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    tokens.enqueue(word);
                }
            }
        }
        tokens.enqueue(END_OF_INPUT);
        return tokens;
    }

    /**
     * Reports whether {@code s} is an IDENTIFIER: a letter followed by
     * letters, digits and '-', that is neither a keyword nor a condition.
     *
     * @param s
     *            the token
     * @return whether s is an IDENTIFIER
     * @requires s is not null
     */
    public static boolean isIdentifier(String s) {
        assert s != null : "Violation of: s is not null";

        return s.matches("[a-zA-Z][a-zA-Z0-9-]*") && !isOneOf(s, KEYWORDS)
                && !isCondition(s);
    }

    /**
     * Reports whether {@code s} is a CONDITION, in its source form.
     *
     * @param s
     *            the token
     * @return whether s is a CONDITION
     * @requires s is not null
     */
    public static boolean isCondition(String s) {
        assert s != null : "Violation of: s is not null";

        return isOneOf(s, CONDITIONS);
    }

}
