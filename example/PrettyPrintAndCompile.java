import components.program.Program;
import components.program.Program1;
import components.simplereader.SimpleReader;
import components.simplereader.SimpleReader1L;
import components.simplewriter.SimpleWriter;
import components.simplewriter.SimpleWriter1L;

/**
 * Reads the BL program named on the command line, pretty-prints it and lists
 * the byte code generated for it.
 */
public final class PrettyPrintAndCompile {

    /**
     * Private constructor so this class cannot be instantiated.
     */
    private PrettyPrintAndCompile() {
    }

    /**
     * Main method.
     *
     * @param args
     *            the name of the BL program file
     */
    public static void main(String[] args) {
        SimpleReader in = new SimpleReader1L(args[0]);
        SimpleWriter out = new SimpleWriter1L();
        Program p = new Program1();
        p.parse(in);
        in.close();
        p.prettyPrint(out);
        out.println();
        Program1.disassembleProgram(out, p.generatedCode());
        out.close();
    }

}
