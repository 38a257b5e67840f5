package components.xmltree;

/**
 * Helpers for the implementation of secondary methods {@code equals} and
 * {@code toString} for {@code XMLTree}.
 *
 */
public abstract class XMLTreeSecondary implements XMLTree {

    /**
     * Line separator used when rendering.
     */
    private static final String lineSeparator = System
            .getProperty("line.separator");

    /**
     * Helper method to check equality of two {@code XMLTree}s recursively.
     *
     * @param x
     *            first tree
     * @param r
     *            second tree
     * @return true if the two trees are equal, false otherwise
     */
    private static boolean areEqual(XMLTree x, XMLTree r) {
        /*
         * Tags must match by label; text nodes are compared by label only; a
         * tag never equals a text node.
         */
        if (x.isTag() && r.isTag()) {
            // Two tags must share a label, and a text node equals only another text node with the
            // same label.
            if (!x.label().equals(r.label())) {
                return false;
            }
        } else if (x.isTag() || r.isTag()) {
            return false;
        } else {
            return x.label().equals(r.label());
        }
        /*
         * Both are tags with the same label. Check attributes: first count
         * matching values.
         */
        XMLTree that = r;
        XMLTree self = x;
        // Every attribute of self must exist in that with an equal value, or the method returns
        // false at once. So when the loop finishes, matchCount equals self's attribute count.
        int matchCount = 0;
        for (String name : self.attributeNames()) {
            String value = self.attributeValue(name);
            if (that.hasAttribute(name)
                    && value.equals(that.attributeValue(name))) {
                matchCount++;
            } else {
                return false;
            }
        }
        /*
         * Count attributes for that and compare to matches.
         */
        int thatCount = 0;
        for (String name : that.attributeNames()) {
            thatCount++;
        }
        // Equal counts plus every name of self found in that means both have the same names. For
        // example, self {a=1} against that {a=1, b=2} gives 1 against 2 and fails.
        if (matchCount != thatCount) {
            return false;
        }
        /*
         * Compare children: first the number of them.
         */
        if (x.numberOfChildren() != r.numberOfChildren()) {
            return false;
        }
        /*
         * And then recursively all the children.
         */
        int numberOfChildren = x.numberOfChildren();
        // Children are compared pairwise in order, so the same children in a different order are
        // not equal.
        for (int i = 0; i < numberOfChildren; i++) {
            if (!areEqual(x.child(i), r.child(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a string of the given number of spaces.
     *
     * @param depth
     *            the number of spaces
     * @return proper number of spaces
     */
    private static StringBuilder indentation(int depth) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            result.append(' ');
        }
        return result;
    }

    /**
     * Renders subtree {@code x} of the tree with the requested indent level.
     *
     * @param x
     *            tree whose specified subtree is to be rendered
     * @param depth
     *            level of indentation to be used
     * @return the rendered XML text
     */
    private static StringBuilder renderTree(XMLTree x, int depth) {
        StringBuilder result = new StringBuilder();
        if (x.isTag()) {
            // Two spaces per level, so depth 2 indents by four spaces.
            result.append(indentation(2 * depth) + "<" + x.label());
            for (String t : x.attributeNames()) {
                result.append(" " + t + "=" + "\"" + x.attributeValue(t)
                        + "\"");
            }
            if (x.numberOfChildren() > 0) {
                result.append(">");
                // A newline follows ">" only when the first child is a tag, and the closing tag is
                // indented only when the last child is a tag. This keeps text inline: a tag "p"
                // whose only child is the text "hi" renders as "<p>hi</p>" plus a line separator.
                if (x.numberOfChildren() > 0 && x.child(0).isTag()) {
                    result.append(lineSeparator);
                }
                int n = x.numberOfChildren();
                for (int i = 0; i < n; i++) {
                    result.append(renderTree(x.child(i), depth + 1));
                }
                if (x.numberOfChildren() > 0
                        && x.child(x.numberOfChildren() - 1).isTag()) {
                    result.append(indentation(2 * depth));
                }
                result.append("</" + x.label() + ">" + lineSeparator);
            } else {
                // A tag with no children is self-closed with a space before the slash, as in "<br
                // />".
                result.append(" />" + lineSeparator);
            }
        } else {
            // Text is written as its label alone, with no indentation and no line separator.
            result.append(x.label());
        }
        return result;
    }

    @Override
    public boolean equals(Object r) {
        /*
         * The specification for equals is standard.
         */
        if (r == this) {
            return true;
        }
        if (r == null) {
            return false;
        }
        if (!(r instanceof XMLTree)) {
            return false;
        }
        // Comparison is by structure, so an XMLTree1 and an XMLTree2 built from the same XML are
        // equal.
        return areEqual(this, (XMLTree) r);
    }

    /**
     * The rendered text includes the platform line separator, so this hash can differ between
     * platforms.
     */
    @Override
    public int hashCode() {
        /*
         * Hash of the rendered XML text.
         */
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        /*
         * Renders the tree as indented XML text.
         */
        return renderTree(this, 0).toString();
    }

}
