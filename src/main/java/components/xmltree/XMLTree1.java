package components.xmltree;

import components.map.Map;
import components.map.Map1L;
import components.sequence.Sequence;
import components.sequence.Sequence1L;
import components.set.Set;
import components.set.SetOnJavaHashSet;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * {@code XMLTree} represented as a data abstraction: as a tree with labeled
 * nodes and with children appearing in a {@code Sequence}.
 */
public class XMLTree1 extends XMLTreeSecondary {

    /**
     * Label of the root of this {@code XMLTree}.
     */
    private String label;

    /**
     * Tag indicating whether a given node represents an XML tag or text.
     */
    private boolean tag;

    /**
     * Attributes of the label of this {@code XMLTree} represented as
     * {@code Map}.
     */
    private Map<String, String> attributes;

    /**
     * Children of the root of this {@code XMLTree} represented as a
     * {@code Sequence}.
     */
    private Sequence<XMLTree> children;

    /**
     * Frame in which the tree will be rendered during {@code display} of this
     * {@code XMLTree}.
     */
    private JFrame frame;

    /**
     * Static helper method to be called only from the constructor to create an
     * {@code org.w3c.dom.Node}.
     *
     * @param url
     *            {@code URL} of the XML source
     * @return the newly created {@code Node}
     */
    private static Node loadDocumentElement(URL url) {
        /*
         * Set up document builder
         */
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document doc;
        try {
            /*
             * Do not resolve external entities.
             */
            factory.setFeature(
                    "http://xml.org/sax/features/external-general-entities",
                    false);
            factory.setFeature(
                    "http://xml.org/sax/features/external-parameter-entities",
                    false);
            // Only ParserConfigurationException can come before this point, so whenever the
            // IOException retry below runs, builder is already set.
            builder = factory.newDocumentBuilder();
            // The first attempt lets the parser fetch the source by its URL string; an IOException
            // here falls through to the charset retry.
            doc = builder.parse(new InputSource(url.toString()));
        } catch (ParserConfigurationException e) {
            // Configuration and parse failures surface as AssertionError, the same type used for
            // precondition violations.
            throw new AssertionError("Violation of: input is valid XML");
        } catch (SAXException e) {
            throw new AssertionError("Violation of: input is valid XML");
        } catch (IOException e) {
            /*
             * Retry through an InputStreamReader: if the platform default is
             * UTF-8, read as windows-1252; otherwise read as UTF-8.
             */
            try {
                String defaultcharset = Charset.defaultCharset().toString();
                String charsetName = "UTF-8";
                // With a UTF-8 default the retry reads windows-1252; with any other default, such
                // as windows-1252, it reads UTF-8.
                if (defaultcharset.equals(charsetName)) {
                    charsetName = "windows-1252";
                }
                InputStreamReader tolerant = new InputStreamReader(
                        url.openStream(), charsetName);
                /*
                 * Let builder construct Document.
                 */
                doc = builder.parse(new InputSource(tolerant));
                /*
                 * Close up
                 */
                try {
                    tolerant.close();
                } catch (IOException ioErr) {
                    throw new AssertionError("Violation of: " + url.getFile()
                            + " can be closed");
                }

            } catch (MalformedURLException urlErr) {
                throw new AssertionError("Violation of: input is valid XML");
            } catch (SAXException e1) {
                throw new AssertionError("Violation of: input is valid XML");
            } catch (IOException e1) {
                throw new AssertionError("Violation of: input is valid XML");
            }
        }

        /*
         * Extract and return document root.
         */
        return doc.getDocumentElement();

    }

    /**
     * Creator of initial representation.
     *
     * @param node
     *            {@code org.w3c.dom.Node} to be represented by this
     * @param trimText
     *            whether text content should be trimmed
     */
    private void fillFromNode(Node node, boolean trimText) {
        /*
         * If the node is #text or #cdata use its content; else use its name.
         */
        if (node.getNodeType() == Node.TEXT_NODE
                || node.getNodeType() == Node.CDATA_SECTION_NODE) {
            // Text and CDATA nodes keep tag false and leave attributes and children unset, so the
            // accessors assert tag before touching them.
            String content = node.getTextContent();
            if (trimText) {
                content = content.trim();
            }
            this.label = content;
        } else {
            /*
             * Set tag to indicate the node is a tag.
             */
            this.label = node.getNodeName();
            // Every node that is not text or CDATA is treated as a tag and labelled with its DOM
            // node name.
            this.tag = true;

            /*
             * Collect the attributes.
             */
            Map<String, String> theAttributes = new Map1L<String, String>();
            NamedNodeMap nodeAttributes;
            // getAttributes is null for DOM nodes other than elements, and those nodes keep an
            // empty attribute map.
            if ((nodeAttributes = node.getAttributes()) != null) {
                for (int i = 0; i < nodeAttributes.getLength(); i++) {
                    Node attribute = nodeAttributes.item(i);
                    theAttributes.add(attribute.getNodeName(),
                            attribute.getNodeValue());
                }
            }
            this.attributes = theAttributes;

            /*
             * Fill in the children but do not include text labeled with empty
             * strings.
             */
            this.children = new Sequence1L<XMLTree>();
            NodeList xmlChildren = node.getChildNodes();

            for (int i = 0; i < xmlChildren.getLength(); i++) {
                // Children are built by the same recursion with the same trimText setting.
                XMLTree1 child = new XMLTree1();
                child.fillFromNode(xmlChildren.item(i), trimText);
                // Tag children are always kept, and text children are dropped only when their
                // label is empty. With trimText, whitespace-only text between elements trims to ""
                // and is dropped; without it, that text stays as a child.
                if (child.tag) {
                    this.children.add(this.children.length(), child);
                } else if (!child.label.equals("")) {
                    this.children.add(this.children.length(), child);
                }
            }
        }

    }

    /**
     * Default constructor
     */
    private XMLTree1() {
    }

    /**
     * Creator of initial representation from valid url or "simple" string
     * filename. Text content is trimmed.
     *
     * @param urlOrFilename
     *            URL or simple filename of the XML to be represented by this
     */
    public XMLTree1(String urlOrFilename) {
        // Text is trimmed by default.
        this(urlOrFilename, true);
    }

    /**
     * Creator of initial representation from valid url or "simple" string
     * filename.
     *
     * @param urlOrFilename
     *            URL or simple filename of the XML to be represented by this
     * @param trimText
     *            specification of whether internal text should be trimmed;
     *            true means it should be trimmed, with false meaning it
     *            should be left unchanged
     */
    public XMLTree1(String urlOrFilename, boolean trimText) {
        assert urlOrFilename != null : "Violation of: source is not null";

        URL url;
        /*
         * Verify argument as URL, else file, else assertion violation.
         */
        try {
            // A string with no protocol, such as "data.xml", throws here and is then tried as a
            // file.
            url = new URL(urlOrFilename);
        } catch (MalformedURLException e) {
            // A string that contains "://" but still fails to parse is rejected as a URL and never
            // tried as a file name.
            if (urlOrFilename.indexOf("://") != -1) {
                throw new AssertionError("Violation of: " + urlOrFilename
                        + " is a valid URL");
            }
            /*
             * Try as a file (which if not "simple" will be interpreted
             * relative to the working directory).
             */
            else {
                try {
                    File f = new File(urlOrFilename);
                    // The checks run in this order, so the error names the first one that fails:
                    // exists, then is a file, then is readable.
                    if (!f.exists()) {
                        throw new AssertionError("Violation of: "
                                + urlOrFilename + " exists");
                    }
                    if (!f.isFile()) {
                        throw new AssertionError("Violation of: "
                                + urlOrFilename + " is a file");
                    }
                    if (!f.canRead()) {
                        throw new AssertionError("Violation of: "
                                + urlOrFilename + " is readable");
                    }
                    // Files are turned into file: URLs so that both kinds of source share one
                    // loading path.
                    url = f.toURI().toURL();
                } catch (MalformedURLException e2) {
                    throw new AssertionError("Violation of: " + urlOrFilename
                            + " is a valid XML source");
                }
            }
        }
        /*
         * Initialize from url.
         */
        Node doc = loadDocumentElement(url);
        // The document element becomes the root, so the root of this is always a tag.
        fillFromNode(doc, trimText);
    }

    @Override
    public final String label() {
        return this.label;
    }

    @Override
    public final boolean isTag() {
        return this.tag;
    }

    @Override
    public final boolean hasAttribute(String name) {
        assert name != null : "Violation of: name is not null";
        // Only tags have an attribute map; on a text node the map is null.
        assert this.tag : "Violation of: the label of the root of this is a tag";

        return this.attributes.hasKey(name);
    }

    @Override
    public final String attributeValue(String name) {
        assert name != null : "Violation of: name is not null";
        assert this.tag : "Violation of: the label of the root of this is a tag";
        assert this.attributes
                .hasKey(name) : "Violation of: the root of this has an attribute called "
                        + name;

        return this.attributes.value(name);
    }

    @Override
    public final int numberOfChildren() {
        assert this.tag : "Violation of: the label of the root of this is a tag";

        return this.children.length();
    }

    @Override
    public final XMLTree child(int i) {
        assert this.tag : "Violation of: the label of the root of this is a tag";
        assert 0 <= i : "Violation of: 0 <= k";
        assert i < this.children
                .length() : "Violation of: k < the number of subtrees of the root of this";

        // Returns the entry held in children; no new tree is built.
        return this.children.entry(i);
    }

    @Override
    public final Iterable<String> attributeNames() {
        assert this.tag : "Violation of: the label of the root of this is a tag";

        // A fresh set is built on every call.
        Set<String> names = new SetOnJavaHashSet<String>();
        for (Map.Pair<String, String> entry : this.attributes) {
            names.add(entry.key());
        }
        return names;
    }

    @Override
    public final void display() {
        // The frame is created on the first call only, and later calls show that same frame again.
        if (this.frame == null) {
            this.frame = new ViewerFrame(this);
        }
        this.frame.setVisible(true);
    }
}
