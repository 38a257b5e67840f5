/*
 * Reads characters from standard input, a URL or a file, keeping one character of lookahead in
 * peekedChar and hasPeekedChar. read, peek and atEOS fetch from the stream through readNextChar
 * only when nothing is buffered, so peek and atEOS consume no input and read returns the buffered
 * character before clearing the flag. An empty name marks standard input: clear and transferFrom
 * close the current stream only when the name is non-empty, then replace it. After close the
 * reader field is null, which isOpen reports and the other operations assert against.
 */
package components.simplereader;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class SimpleReader1L extends SimpleReaderSecondary {

    /**
     * Null once close has run; every reading operation asserts it is non-null.
     */
    private BufferedReader reader;

    private String name;

    /**
     * Holds a real character only while hasPeekedChar is true; otherwise its value is stale and
     * ignored.
     */
    private char peekedChar;

    private boolean hasPeekedChar;

    private void openStandardInput() {
        this.reader = new BufferedReader(new InputStreamReader(System.in));
        // A character peeked from the old stream is dropped with it.
        this.hasPeekedChar = false;
        this.name = "";
    }

    // Buffers one character; leaves hasPeekedChar unset at end-of-stream.
    private void readNextChar() {
        int nextCharCode;

        try {
            nextCharCode = this.reader.read();
            if (nextCharCode == -1) {
                return;
            }
            this.peekedChar = (char) nextCharCode;
            this.hasPeekedChar = true;
        } catch (IOException e) {
            throw new AssertionError("Violation of: can read from reader");
        }
    }

    public SimpleReader1L() {
        this.openStandardInput();
    }

    /**
     * The name is tried as a URL first; a MalformedURLException means it has no valid protocol, so
     * it is opened as a file path instead, e.g. "data.txt" fails as a URL and is read by
     * FileReader. hasPeekedChar starts false by default, so the first read fetches from the
     * stream.
     */
    public SimpleReader1L(String name) {
        assert name != null : "Violation of: name is not null";
        this.name = name;

        try {
            URL url = new URL(name);
            this.reader = new BufferedReader(new InputStreamReader(url.openStream()));
        } catch (MalformedURLException e) {
            try {
                this.reader = new BufferedReader(new FileReader(name));
            } catch (FileNotFoundException fileEx) {
                throw new AssertionError("Violation of: " + name + " exists");
            }
        } catch (FileNotFoundException e) {
            throw new AssertionError("Violation of: " + name + " exists");
        } catch (IOException e) {
            throw new AssertionError("Violation of: " + name + " can be read");
        }
    }


    @Override
    public final SimpleReader newInstance() {
        try {
            // Reflection calls the no-argument constructor, so the new object always reads from
            // standard input, whatever this object reads from.
            return this.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        // A file or URL is closed; standard input (empty name) is left open.
        if (this.reader != null && !this.name.isEmpty()) {
            this.close();
        }
        this.openStandardInput();
    }

    @Override
    public final void transferFrom(SimpleReader source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof SimpleReader1L : ""
                + "Violation of: source is of dynamic type SimpleReader1L";
        // The current stream is closed before the source's fields are taken, and the source then
        // gets a fresh standard-input reader, so the two objects never share one BufferedReader.
        // The source's lookahead moves along with its stream, so no peeked character is lost.
        SimpleReader1L localSource = (SimpleReader1L) source;
        if (this.reader != null && !this.name.isEmpty()) {
            this.close();
        }
        this.reader = localSource.reader;
        this.name = localSource.name;
        this.peekedChar = localSource.peekedChar;
        this.hasPeekedChar = localSource.hasPeekedChar;
        localSource.openStandardInput();
    }


    @Override
    public final char read() {
        assert this.reader != null : "Violation of: this is open";

        if (!this.hasPeekedChar) {
            this.readNextChar();
        }

        assert this.hasPeekedChar : "Violation of: this is not at end-of-stream";

        // Clearing the flag makes the next read or peek fetch a new character; peekedChar keeps
        // its old value but is not used again.
        this.hasPeekedChar = false;

        return this.peekedChar;
    }

    @Override
    public final char peek() {
        assert this.reader != null : "Violation of: this is open";

        if (!this.hasPeekedChar) {
            this.readNextChar();
        }

        assert this.hasPeekedChar : "Violation of: this is not at end-of-stream";

        return this.peekedChar;
    }

    @Override
    public final String name() {
        return this.name;
    }

    @Override
    public final boolean isOpen() {
        if (this.reader != null) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean atEOS() {
        assert this.reader != null : "Violation of: this is open";

        // To test for end of stream, one character is pulled into the buffer; it stays there for
        // the next read or peek, so checking loses no input.
        if (!this.hasPeekedChar) {
            this.readNextChar();
        }

        if (this.hasPeekedChar) {
            return false;
        }

        return true;
    }

    @Override
    public final void close() {
        assert this.reader != null : "Violation of: this is open";

        try {
            this.reader.close();
            // The field becomes null only after the underlying close succeeds; if close throws,
            // the reader still counts as open.
            this.reader = null;
        } catch (IOException e) {
            throw new AssertionError("Violation of: this can be closed");
        }
    }
}
