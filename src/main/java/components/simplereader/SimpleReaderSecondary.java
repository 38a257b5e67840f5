/*
 * Builds line-based and typed reading on top of the read, peek, atEOS, isOpen and name operations
 * a subclass supplies. Each typed method consumes one whole line through nextLine and parses all
 * of it, so a value must be alone on its line. toString shows whether the reader is open and its
 * name, with a fixed "[contents]" placeholder in place of the stream's contents.
 */
package components.simplereader;

public abstract class SimpleReaderSecondary implements SimpleReader {
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("(");
        result.append(this.isOpen());
        result.append(",\"");
        result.append(this.name());
        result.append("\",[contents]");


        result.append(")");
        return result.toString();
    }

    @Override
    public String nextLine() {
        assert this.isOpen() : "Violation of: this is open";
        assert !this.atEOS() : "Violation of: this is not at end-of-stream";

        StringBuilder buf = new StringBuilder();
        // Reads up to a CR, an LF or the end of the stream; the terminator is consumed but not
        // returned. A CR followed by an LF counts as one terminator, so "ab\r\ncd" yields "ab" and
        // then "cd", and a lone CR also ends a line.
        while (!this.atEOS()) {
            char nextChar = this.read();
            if (nextChar == '\r' || nextChar == '\n') {
                // atEOS is checked before peek because peek asserts that the stream is not at its
                // end.
                if (nextChar == '\r' && !this.atEOS() && this.peek() == '\n') {
                    this.read();
                }
                break;
            }
            buf.append(nextChar);
        }
        return buf.toString();
    }

    @Override
    public int nextInteger() {
        assert this.isOpen() : "Violation of: this is open";
        assert !this.atEOS() : "Violation of: this is not at end-of-stream";
        String nextString = this.nextLine();
        try {
            // parseInt rejects surrounding spaces and any fraction, so a line such as " 5" or
            // "5.0" fails the assertion.
            return Integer.parseInt(nextString);
        } catch (NumberFormatException e) {
            throw new AssertionError("Violation of: input is in int format");
        }
    }

    @Override
    public long nextLong() {
        assert this.isOpen() : "Violation of: this is open";
        assert !this.atEOS() : "Violation of: this is not at end-of-stream";
        String nextString = this.nextLine();
        try {
            return Long.parseLong(nextString);
        } catch (NumberFormatException e) {
            throw new AssertionError("Violation of: input is in long format");
        }
    }

    @Override
    public boolean nextBoolean() {
        assert this.isOpen() : "Violation of: this is open";
        assert !this.atEOS() : "Violation of: this is not at end-of-stream";
        String nextString = this.nextLine();
        // Only the exact lowercase words pass, although Boolean.valueOf alone would accept any
        // case; with assertions disabled, any other text gives false.
        assert nextString.equals("true") || nextString.equals("false") : ""
                + "Violation of: input is in bool format";
        return Boolean.valueOf(nextString);
    }

    @Override
    public double nextDouble() {
        assert this.isOpen() : "Violation of: this is open";
        assert !this.atEOS() : "Violation of: this is not at end-of-stream";
        String nextString = this.nextLine();
        try {
            // Unlike the integer parsers, parseDouble ignores leading and trailing whitespace, so
            // " 2.5 " is accepted.
            return Double.parseDouble(nextString);
        } catch (NumberFormatException e) {
            throw new AssertionError("Violation of: input is in double format");
        }
    }
}
