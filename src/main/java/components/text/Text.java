package components.text;

import components.standard.Standard;

/**
 * Editable string of characters, compared character by character; iteration
 * goes from the first position.
 */
public interface Text extends Standard<Text>, Comparable<Text>, Iterable<Character> {

    /**
     * Adds {@code x} at position {@code pos} of {@code this}.
     *
     * @param pos
     *            the position
     * @param x
     *            the character to add
     * @requires 0 <= pos <= |this|
     */
    void add(int pos, char x);

    /**
     * Removes and returns the character at position {@code pos} of
     * {@code this}.
     *
     * @param pos
     *            the position
     * @return the removed character
     * @requires 0 <= pos < |this|
     */
    char remove(int pos);

    /**
     * Reports the length of {@code this}.
     *
     * @return |this|
     */
    int length();

    /**
     * Returns the character at position {@code pos} of {@code this}.
     *
     * @param pos
     *            the position
     * @return the character at {@code pos}
     * @requires 0 <= pos < |this|
     */
    char character(int pos);

    /**
     * Replaces the character at position {@code pos} of {@code this} by
     * {@code x}.
     *
     * @param pos
     *            the position
     * @param x
     *            the new character
     * @return the old character
     * @requires 0 <= pos < |this|
     */
    char replaceCharacter(int pos, char x);

    /**
     * Sets {@code this} to the characters of {@code s}.
     *
     * @param s
     *            the string
     * @requires s is not null
     */
    void setFromString(String s);

    /**
     * Sets {@code this} to the characters of {@code t}, which is unchanged.
     *
     * @param t
     *            the text to copy
     * @requires t is not null and t is not this
     */
    void copyFrom(Text t);

    /**
     * Moves the characters of {@code t} to the end of {@code this}.
     *
     * @param t
     *            the text to append
     * @clears t
     * @requires t is not null and t is not this
     */
    void append(Text t);

    /**
     * Reverses {@code this}.
     */
    void flip();

    /**
     * Moves the characters of {@code t} into {@code this} at position
     * {@code pos}.
     *
     * @param pos
     *            the position
     * @param t
     *            the text to insert
     * @clears t
     * @requires t is not null, t is not this and 0 <= pos <= |this|
     */
    void insert(int pos, Text t);

    /**
     * Moves the characters at positions [pos1, pos2) of {@code this} into
     * {@code t}.
     *
     * @param pos1
     *            the first position
     * @param pos2
     *            the position past the last
     * @param t
     *            receives the characters
     * @requires t is not null, t is not this and 0 <= pos1 <= pos2 <= |this|
     */
    void extract(int pos1, int pos2, Text t);

    /**
     * Moves the characters from position {@code pos} of {@code this} on into
     * {@code t}.
     *
     * @param pos
     *            the position
     * @param t
     *            receives the characters
     * @requires t is not null, t is not this and 0 <= pos <= |this|
     */
    void split(int pos, Text t);

    /**
     * Replaces the characters at positions [pos1, pos2) of {@code this} by
     * those of {@code t}, and puts the replaced characters in {@code t}.
     *
     * @param pos1
     *            the first position
     * @param pos2
     *            the position past the last
     * @param t
     *            the replacement, which receives the replaced characters
     * @requires t is not null, t is not this and 0 <= pos1 <= pos2 <= |this|
     */
    void replaceSubstring(int pos1, int pos2, Text t);

    /**
     * Reports the first position at which {@code t} occurs in {@code this},
     * or -1 if it does not.
     *
     * @param t
     *            the text to look for
     * @return the position of {@code t}, or -1
     * @requires t is not null and t is not this
     */
    int indexOf(Text t);

    /**
     * Removes the leading separators of {@code this} into
     * {@code prefixSeparators} and the word after them into {@code word}.
     *
     * @param prefixSeparators
     *            receives the leading separators
     * @param word
     *            receives the first word
     * @requires this ends with a separator (space, tab or newline), and
     *           prefixSeparators, word and this are distinct
     */
    void removeFirstWord(Text prefixSeparators, Text word);

}
