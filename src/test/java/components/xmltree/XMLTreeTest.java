/*
 * Checks both XMLTree implementations against the same fixtures written to temporary files. The
 * tests cover loading from a path and from a file URL, querying labels, attributes and children,
 * equality across implementations, string rendering, keeping whitespace text when trimming is off,
 * and failure on bad sources or out-of-range queries. Each call to the file helper creates a new
 * file in the temporary folder, so each name can be used only once per test. Expected failures are
 * AssertionError, checked through fails.
 */
package components.xmltree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.function.Function;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLTreeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * After trimming, the root book has two attributes and two children: title, holding the text
     * "Hi " and a b tag, and an empty tag; the indentation between tags is whitespace-only text.
     */
    private static final String XML = "<book id=\"7\" lang=\"en\">\n"
            + "  <title>Hi <b>there</b></title>\n  <empty/>\n</book>\n";

    private String file(String name, String xml) throws Exception {
        File f = this.tmp.newFile(name);
        Files.write(f.toPath(), xml.getBytes("UTF-8"));
        return f.getPath();
    }

    /**
     * Turns a file path into a file: URL string so that the constructors can also be tested on URL
     * input.
     */
    private static String url(String path) throws Exception {
        return new File(path).toURI().toURL().toString();
    }

    @Test
    public void loadsContentAndRendersFromFileAndUrl() throws Exception {
        String f = this.file("a.xml", XML);
        String ls = System.lineSeparator();
        XMLTree[] trees = { new XMLTree1(f), new XMLTree2(f),
            new XMLTree1(url(f)), new XMLTree2(url(f)) };
        for (XMLTree t : trees) {
            assertEquals("book", t.label());
            assertTrue(t.isTag() && t.hasAttribute("id"));
            assertFalse(t.hasAttribute("x"));
            assertEquals("en", t.attributeValue("lang"));
            HashSet<String> names = new HashSet<>();
            t.attributeNames().forEach(names::add);
            assertEquals(new HashSet<>(java.util.List.of("id", "lang")),
                    names);
            assertEquals(2, t.numberOfChildren());
            XMLTree title = t.child(0);
            assertEquals(2, title.numberOfChildren());
            assertFalse(title.child(0).isTag());
            assertEquals("Hi", title.child(0).label());
            assertEquals("there", title.child(1).child(0).label());
            assertEquals(0, t.child(1).numberOfChildren());
            // Equality must hold across both classes and across path and URL sources.
            assertEquals(trees[0], t);
            assertEquals(t, trees[1]);
            // Attribute order is not fixed, so only the opening tag is compared, against either
            // order.
            String head = t.toString().substring(0,
                    t.toString().indexOf('>') + 1);
            assertTrue(java.util.List.of("<book id=\"7\" lang=\"en\">",
                    "<book lang=\"en\" id=\"7\">").contains(head));
            // Rendering indents children by two spaces, puts the text and the following inline tag
            // on the title line separated by four spaces, and writes an empty tag as <empty />.
            assertEquals(head + ls + "  <title>Hi    <b>there</b>" + ls
                    + "  </title>" + ls + "  <empty />" + ls + "</book>" + ls,
                    t.toString());
        }
    }

    @Test
    public void keepsWhitespaceTextWithoutTrimming() throws Exception {
        String f = this.file("a.xml", XML);
        // A second constructor argument of false keeps whitespace text, so book has five children:
        // three whitespace texts around title and empty.
        for (XMLTree t : new XMLTree[] { new XMLTree1(f, false),
            new XMLTree2(f, false) }) {
            assertEquals(5, t.numberOfChildren());
            assertEquals("\n  ", t.child(0).label());
            // Without trimming, the title text keeps its trailing space.
            assertEquals("Hi ", t.child(1).child(0).label());
            assertNotEquals(new XMLTree1(f), t);
        }
    }

    @Test
    public void equalityComparesLabelsAttributesAndChildren()
            throws Exception {
        // Each later entry changes one thing from the first: an attribute value, an extra
        // attribute, a renamed attribute, child order, a missing child, the root label, content
        // inside a child, or a text child in place of a tag.
        String[] xs = { "<a x=\"1\"><b/><c/></a>", "<a x=\"2\"><b/><c/></a>",
            "<a x=\"1\" y=\"1\"><b/><c/></a>", "<a y=\"1\"><b/><c/></a>",
            "<a x=\"1\"><c/><b/></a>", "<a x=\"1\"><b/></a>",
            "<z x=\"1\"><b/><c/></z>",
            "<a x=\"1\"><b>t</b><c/></a>", "<a x=\"1\">b<c/></a>" };
        XMLTree base = new XMLTree1(this.file("0.xml", xs[0]));
        for (int i = 1; i < xs.length; i++) {
            String f = this.file(i + ".xml", xs[i]);
            assertNotEquals(base, new XMLTree1(f));
            assertNotEquals(new XMLTree2(f), base);
        }
        // A String holding the same markup is not equal to the tree.
        assertNotEquals(base, "<a x=\"1\"><b/><c/></a>");
    }

    @Test
    public void badSourcesAndPreconditionsFail() throws Exception {
        String bad = this.file("bad.xml", "<a><b></a>");
        String ok = this.file("ok.xml", "<a x=\"1\">t</a>");
        String missing = new File(this.tmp.getRoot(), "no.xml").getPath();
        // Sources that must fail: a missing file given by path and by URL, a directory, an unknown
        // URL scheme, and malformed XML with a mismatched closing tag.
        String[] sources = { missing, url(missing),
            this.tmp.getRoot().getPath(), "foo://x", bad };
        Function<String, XMLTree> one = XMLTree1::new;
        Function<String, XMLTree> two = XMLTree2::new;
        for (Function<String, XMLTree> make : java.util.List.of(one, two)) {
            for (String s : sources) {
                fails(() -> make.apply(s));
            }
            // ok has one attribute x and one text child, so each query below breaks a
            // precondition: an absent attribute, treating text as a tag, or a child index outside
            // 0 to 0.
            XMLTree t = make.apply(ok);
            fails(() -> t.attributeValue("y"));
            fails(() -> t.child(0).hasAttribute("x"));
            fails(() -> t.child(0).numberOfChildren());
            fails(() -> t.child(-1));
            fails(() -> t.child(1));
        }
    }

    /**
     * Returns normally only if r throws AssertionError; other exceptions propagate and fail the
     * test, and normal completion fails with a message.
     */
    private static void fails(Runnable r) {
        try {
            r.run();
        } catch (AssertionError e) {
            return;
        }
        fail("no AssertionError");
    }
}
