package components.simplereader;

import components.standard.Standard;

/**
 * Simple input stream, read from a file, a URL or standard input.
 */
public interface SimpleReader extends Standard<SimpleReader> {

    /**
     * Reads and returns the next character.
     *
     * @return the character read
     * @requires this is open and this is not at end-of-stream
     */
    char read();

    /**
     * Returns the next character without reading it.
     *
     * @return the next character
     * @requires this is open and this is not at end-of-stream
     */
    char peek();

    /**
     * Reports the name of the input; the empty string for standard input.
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
     * Reports whether {@code this} is at end-of-stream.
     *
     * @return whether this is at end-of-stream
     * @requires this is open
     */
    boolean atEOS();

    /**
     * Closes {@code this}.
     *
     * @requires this is open
     */
    void close();

    /**
     * Reads and returns the next line, without its line terminator.
     *
     * @return the line read
     * @requires this is open and this is not at end-of-stream
     */
    String nextLine();

    /**
     * Reads the next line and returns it as an {@code int}.
     *
     * @return the number read
     * @requires this is open, this is not at end-of-stream and the next line
     *           is in int format
     */
    int nextInteger();

    /**
     * Reads the next line and returns it as a {@code long}.
     *
     * @return the number read
     * @requires this is open, this is not at end-of-stream and the next line
     *           is in long format
     */
    long nextLong();

    /**
     * Reads the next line and returns it as a {@code boolean}.
     *
     * @return the boolean read
     * @requires this is open, this is not at end-of-stream and the next line
     *           is "true" or "false"
     */
    boolean nextBoolean();

    /**
     * Reads the next line and returns it as a {@code double}.
     *
     * @return the number read
     * @requires this is open, this is not at end-of-stream and the next line
     *           is in double format
     */
    double nextDouble();

}
