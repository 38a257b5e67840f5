package components.simplewriter;

import components.standard.Standard;

/**
 * Simple output stream, written to a file or standard output.
 */
public interface SimpleWriter extends Standard<SimpleWriter> {

    /**
     * Writes {@code str}.
     *
     * @param str
     *            the string to write
     * @requires str is not null and this is open
     */
    void print(String str);

    /**
     * Writes {@code i}.
     *
     * @param i
     *            the number to write
     * @requires this is open
     */
    void print(int i);

    /**
     * Writes {@code l}.
     *
     * @param l
     *            the number to write
     * @requires this is open
     */
    void print(long l);

    /**
     * Writes {@code d}.
     *
     * @param d
     *            the number to write
     * @requires this is open
     */
    void print(double d);

    /**
     * Writes {@code d} with {@code precision} digits after the point, in
     * scientific notation if {@code scientificNotation}.
     *
     * @param d
     *            the number to write
     * @param precision
     *            the number of digits after the point
     * @param scientificNotation
     *            whether to use scientific notation
     * @requires this is open and precision >= 0
     */
    void print(double d, int precision, boolean scientificNotation);

    /**
     * Writes {@code b}.
     *
     * @param b
     *            the boolean to write
     * @requires this is open
     */
    void print(boolean b);

    /**
     * Writes {@code c}.
     *
     * @param c
     *            the character to write
     * @requires this is open
     */
    void print(char c);

    /**
     * Writes the string form of {@code obj}.
     *
     * @param obj
     *            the object to write
     * @requires obj is not null and this is open
     */
    void print(Object obj);

    /**
     * Writes {@code str} and a line separator.
     *
     * @param str
     *            the string to write
     * @requires str is not null and this is open
     */
    void println(String str);

    /**
     * Writes {@code i} and a line separator.
     *
     * @param i
     *            the number to write
     * @requires this is open
     */
    void println(int i);

    /**
     * Writes {@code l} and a line separator.
     *
     * @param l
     *            the number to write
     * @requires this is open
     */
    void println(long l);

    /**
     * Writes {@code d} and a line separator.
     *
     * @param d
     *            the number to write
     * @requires this is open
     */
    void println(double d);

    /**
     * Writes {@code d} with {@code precision} digits after the point, in
     * scientific notation if {@code scientificNotation} and a line separator.
     *
     * @param d
     *            the number to write
     * @param precision
     *            the number of digits after the point
     * @param scientificNotation
     *            whether to use scientific notation
     * @requires this is open and precision >= 0
     */
    void println(double d, int precision, boolean scientificNotation);

    /**
     * Writes {@code b} and a line separator.
     *
     * @param b
     *            the boolean to write
     * @requires this is open
     */
    void println(boolean b);

    /**
     * Writes {@code c} and a line separator.
     *
     * @param c
     *            the character to write
     * @requires this is open
     */
    void println(char c);

    /**
     * Writes the string form of {@code obj} and a line separator.
     *
     * @param obj
     *            the object to write
     * @requires obj is not null and this is open
     */
    void println(Object obj);

    /**
     * Writes a line separator.
     *
     * @requires this is open
     */
    void println();

    /**
     * Writes {@code c} without flushing the output.
     *
     * @param c
     *            the character to write
     * @requires this is open
     */
    void write(char c);

    /**
     * Reports the name of the output; the empty string for standard output.
     *
     * @return the name
     */
    String name();

    /**
     * Reports whether {@code this} is open.
     *
     * @return whether this is open
     */
    boolean isOpen();

    /**
     * Closes {@code this}.
     *
     * @requires this is open
     */
    void close();

}
