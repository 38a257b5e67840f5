package components.xmltree;

/**
 * XMLTrees represent XML as a tree rather than as a DOM document. They have a
 * tag or text label; if a tag, they can have attributes; and they have an
 * ordered sequence of children.
 */
public interface XMLTree {

    /**
     * Gets the label of this {@code XMLTree} node.
     *
     * @return the label of the root of this
     */
    String label();

    /**
     * Gets a tag indicating whether this {@code XMLTree} node represents an XML
     * tag or text.
     *
     * @return true if node represents an XML tag, and false if it represents
     *         text
     */
    boolean isTag();

    /**
     * Checks an XML node for attribute with key {@code name}.
     *
     * @param name
     *            key of the attribute to look for
     * @return true if it has such an attribute, false if not
     */
    boolean hasAttribute(String name);

    /**
     * Gets value of indicated attribute for an XML node--can only be called if
     * it has an attribute with key {@code name}.
     *
     * @param name
     *            key of the attribute to return
     * @return the value of the attribute
     */
    String attributeValue(String name);

    /**
     * Gets count of children of an {@code XMLTree} node--can only be called if
     * it represents an XML tag and not text.
     *
     * @return number of children
     */
    int numberOfChildren();

    /**
     * Gets a reference to indicated (by index) child of a given
     * {@code XMLTree}.
     *
     * @param i
     *            index of the child to return
     * @return {@code XMLTree} representation of the indicated child
     */
    XMLTree child(int i);

    /**
     * Gets access to the attribute keys available for this XML tag.
     *
     * @return {@code Iterable} access to the attribute keys
     */
    Iterable<String> attributeNames();

    /**
     * Renders this {@code XMLTree} in a separate window for viewing.
     */
    void display();

    /**
     * Gets the "raw" XML source for this {@code XMLTree}.
     *
     * @return a string showing the XML equivalent to this {@code XMLTree}
     */
    @Override
    String toString();

}
