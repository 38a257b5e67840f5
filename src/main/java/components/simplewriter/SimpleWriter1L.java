/*
 * Writes text to standard output or to a named file through a buffered PrintWriter. Every print
 * and println flushes right after writing, so output appears at once, while write(char) leaves its
 * character in the buffer until a later flush or close. An empty name marks standard output: close
 * flushes it but closes only a file, and setting the writer field to null marks this object as
 * closed. clear and transferFrom first close any open writer, then take a fresh standard-output
 * writer or the source's writer, and the source is reset to standard output.
 */
package components.simplewriter;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class SimpleWriter1L extends SimpleWriterSecondary {

    /**
     * Null once close has run; every output method asserts it is non-null.
     */
    private PrintWriter writer;

    private String name;

    private void openStandardOutput() {
        this.writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(System.out)));
        this.name = "";
    }

    public SimpleWriter1L() {
        this.openStandardOutput();
    }

    public SimpleWriter1L(String name) {
        try {
            // FileWriter creates the file or truncates an existing one; the name is stored only
            // after opening succeeds.
            this.writer = new PrintWriter(new BufferedWriter(new FileWriter(name)));
            this.name = name;
        } catch (IOException e) {
            throw new AssertionError("Violation of: " + name + " can be opened");
        }
    }


    @Override
    public final SimpleWriter newInstance() {
        try {
            // Reflection calls the no-argument constructor, so the new object always writes to
            // standard output.
            return this.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("Cannot construct object of type " + this.getClass());
        }
    }

    @Override
    public final void clear() {
        // close flushes, and closes a file but not standard output.
        if (this.writer != null) {
            this.close();
        }
        this.openStandardOutput();
    }

    @Override
    public final void transferFrom(SimpleWriter source) {
        assert source != null : "Violation of: source is not null";
        assert source != this : "Violation of: source is not this";
        assert source instanceof SimpleWriter1L : ""
                + "Violation of: source is of dynamic type SimpleWriter1L";
        // Closing first flushes this writer's pending output before its writer is replaced. The
        // source then gets a fresh standard-output writer, so the two objects never share one
        // PrintWriter.
        SimpleWriter1L localSource = (SimpleWriter1L) source;
        if (this.writer != null) {
            this.close();
        }
        this.writer = localSource.writer;
        this.name = localSource.name;
        localSource.openStandardOutput();
    }


    @Override
    public final void print(String str) {
        assert str != null : "Violation of: s is not null";
        assert this.writer != null : "Violation of: this is open";
        this.writer.print(str);
        this.writer.flush();
    }

    @Override
    public final void print(int i) {
        assert this.writer != null : "Violation of: this is open";
        this.writer.print(i);
        this.writer.flush();
    }

    @Override
    public final void print(long l) {
        assert this.writer != null : "Violation of: this is open";
        this.writer.print(l);
        this.writer.flush();
    }

    @Override
    public final void print(double d) {
        assert this.writer != null : "Violation of: this is open";
        this.writer.print(d);
        this.writer.flush();
    }

    @Override
    public final void print(double d, int precision, boolean scientificNotation) {
        assert this.writer != null : "Violation of: this is open";
        assert precision >= 0 : "Violation of: precision >= 0";
        // The precision becomes part of the format string: for d = 3.14159 and precision 2, "%.2f"
        // prints "3.14" and "%.2e" prints "3.14e+00". The decimal separator follows the default
        // locale.
        if (scientificNotation) {
            this.writer.printf("%." + precision + "e", d);
        } else {
            this.writer.printf("%." + precision + "f", d);
        }
        this.writer.flush();
    }

    @Override
    public final void print(boolean b) {
        assert this.writer != null : "Violation of: this is open";
        this.writer.print(b);
        this.writer.flush();
    }

    @Override
    public final void print(char c) {
        assert this.writer != null : "Violation of: this is open";
        this.writer.print(c);
        this.writer.flush();
    }

    @Override
    public final void print(Object obj) {
        assert obj != null : "Violation of: o is not null";
        assert this.writer != null : "Violation of: this is open";
        this.writer.print(obj);
        this.writer.flush();
    }

    @Override
    public final void println(String str) {
        assert str != null : "Violation of: s is not null";
        assert this.writer != null : "Violation of: this is open";
        this.writer.println(str);
        this.writer.flush();
    }

    @Override
    public final void println(int i) {
        assert this.writer != null : "Violation of: this is open";
        this.writer.println(i);
        this.writer.flush();
    }

    @Override
    public final void println(long l) {
        assert this.writer != null : "Violation of: this is open";
        this.writer.println(l);
        this.writer.flush();
    }

    @Override
    public final void println(double d) {
        assert this.writer != null : "Violation of: this is open";
        this.writer.println(d);
        this.writer.flush();
    }

    @Override
    public final void println(double d, int precision, boolean scientificNotation) {
        assert this.writer != null : "Violation of: this is open";
        assert precision >= 0 : "Violation of: precision >= 0";
        if (scientificNotation) {
            this.writer.printf("%." + precision + "e", d);
        } else {
            this.writer.printf("%." + precision + "f", d);
        }
        // printf adds no line terminator, so the platform line separator is appended here.
        this.writer.println();
        this.writer.flush();
    }

    @Override
    public final void println(boolean b) {
        assert this.writer != null : "Violation of: this is open";
        this.writer.println(b);
        this.writer.flush();
    }

    @Override
    public final void println(char c) {
        assert this.writer != null : "Violation of: this is open";
        this.writer.println(c);
        this.writer.flush();
    }

    @Override
    public final void println() {
        assert this.writer != null : "Violation of: this is open";
        this.writer.println();
        this.writer.flush();
    }

    @Override
    public final void println(Object obj) {
        assert obj != null : "Violation of: o is not null";
        assert this.writer != null : "Violation of: this is open";
        this.writer.println(obj);
        this.writer.flush();
    }

    @Override
    public final void write(char c) {
        assert this.writer != null : "Violation of: this is open";
        // Unlike print and println, this does not flush, so the character may stay buffered until
        // a later flush or close.
        this.writer.write(c);
    }

    @Override
    public final String name() {
        return this.name;
    }

    @Override
    public final boolean isOpen() {
        if (this.writer != null) {
            return true;
        }
        return false;
    }

    @Override
    public final void close() {
        assert this.writer != null : "Violation of: this is open";
        // Flushing first makes sure buffered output, including anything from write(char), reaches
        // its destination before the writer is dropped.
        this.writer.flush();
        // Standard output (empty name) is flushed but left open.
        if (!this.name.equals("")) {
            this.writer.close();
        }
        // The field is cleared even for standard output, so isOpen reports false although
        // System.out itself stays open.
        this.writer = null;
    }
}
