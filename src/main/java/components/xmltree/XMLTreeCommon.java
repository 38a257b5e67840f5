package components.xmltree;

import java.util.Iterator;

/**
 * {@code XMLTree} represented as a tree: implementations of secondary methods.
 *
 */
public abstract class XMLTreeCommon implements XMLTree {

    /**
     * The line separator for this platform.
     */
    private static final String LINE_SEPARATOR = System
            .getProperty("line.separator");

    /**
     * Returns {@code true} if the given {@code XMLTree}s represent the same
     * attributes, labels, children or values; {@code false} otherwise. Two
     * {@code XMLTree}s represent the same attributes, labels, children and
     * values if their roots' attributes and labels are equivalent and their
     * children and values are also equivalent.
     * 
     * @param t1
     *            first {@code XMLTree} to compare
     * @param t2
     *            second {@code XMLTree} to compare
     * @return {@code true} if they represent the same attributes and labels;
     *         otherwise {@code false}
     * 
     */
    private static boolean equalTrees(XMLTree t1, XMLTree t2) {
		// Tag nodes match only tag nodes and text nodes only text nodes; a tag paired with text
		// falls through to false.
		if(t1.isTag() && t2.isTag()) {

			if( t1.label().equals(t2.label()) ) {
				Iterator<String> attrIterator = t1.attributeNames().iterator();
				Boolean foundAttrs = true;
				int commonAttrs = 0;
				// Every attribute of t1 must exist in t2 with an equal value; the loop stops at
				// the first mismatch.
				while (attrIterator.hasNext()) {
					String key = attrIterator.next();
					String value1 = t1.attributeValue(key);
					
					if(t2.hasAttribute(key)) {
						String value2 = t2.attributeValue(key);
						if(value1.equals(value2)) {
							// keep checking all attributes
							commonAttrs++;
						} else {
							// attribute does not match
							foundAttrs = false;
							break;
						}
					} else {
						// attribute does not exist in t2
						foundAttrs = false;
						break;
					}
				}

				if(foundAttrs) {
					// ensure both have the same number of attributes
					Iterator<String> attrIterator2 = t2.attributeNames().iterator();
                    // Counting t2's attributes catches extras that t1 lacks, so both trees hold
                    // the same attribute set in any order.
                    int attrCount2 = 0;
                    while(attrIterator2.hasNext()) {
                    	attrCount2++;
                    	attrIterator2.next();
                    }
					if(commonAttrs == attrCount2) {
						// have same # of attributes
						if(t1.numberOfChildren() == t2.numberOfChildren()) {
							// Children are compared by position, so the same children in a
							// different order are unequal.
							for(int i = 0; i < t1.numberOfChildren(); i++) {
								if(!equalTrees(t1.child(i), t2.child(i))) {
									return false;
								}
							}

							return true;
						}
					}
				}
			}
		} else if(!t1.isTag() && !t2.isTag()) {
				// Both are text values
				return t1.label().equals(t2.label());
				
		}
		
		return false;
    }

    /**
     * Returns a {@code StringBuilder} containing an indentation of {@code n}
     * spaces.
     * 
     * @param n
     *            the number of spaces to indent
     * @return a string consisting only of spaces
     * @requires n >= 0
     * @ensures indent(n) = [an n-character string consisting only of spaces]
     */
    private static StringBuilder indent(int n) {
		StringBuilder indentation = new StringBuilder();
		for(int i = 0; i < n; i++) {
			indentation.append(' ');
		}
		
		return indentation;
    }

    /**
     * Returns a {@code StringBuilder} representing a subtree of an
     * {@code XMLTree}, each line of which is indented by {@code 2*n} spaces.
     * 
     * @param t
     *            the {@code XMLTree} to get the subtree from
     * @param n
     *            the current level of the root of {@code t}
     * @return the representation of the tree indented by {@code 2*n} spaces
     * @requires 0 <= n
     */
    private static StringBuilder appendTree(XMLTree t, int n) {
		StringBuilder tree = new StringBuilder();
		if(t.isTag()) {
			// start tag
			tree.append(indent(2*n) + "<" + t.label());
			
			// print attrs (if any)
			Iterator<String> attrIterator = t.attributeNames().iterator();
            while(attrIterator.hasNext()) {
                String key = attrIterator.next();
                tree.append(" " + key + "=\"" + t.attributeValue(key) + "\"");
            }
			
            if(t.numberOfChildren() > 0) {
                // print children (if any)
                tree.append(">");
                
                // newline before first child
                if(t.numberOfChildren() > 0 && t.child(0).isTag()) {
                	tree.append(LINE_SEPARATOR);
                }
                
                for(int i = 0; i < t.numberOfChildren(); i++) {
                	tree.append(appendTree(t.child(i), n+1));
                }

                // indent closing tag for new line
                if(t.numberOfChildren() > 0 && t.child(t.numberOfChildren() - 1).isTag()) {
                	tree.append(indent(2*n));
                }
                
                tree.append("</" + t.label() + ">" + LINE_SEPARATOR);
            } else {
            	// self-closing tag
            	tree.append(" />" + LINE_SEPARATOR);
            }
		} else {
			// Text is written with no indent and no line separator.
			tree.append(t.label());
		}
		
		return tree;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = true;
        if (obj == this) {
            ret = true;

        } else if (obj == null) {
            ret = false;

        } else if (!(obj instanceof XMLTree)) {
            ret = false;

        } else {
            XMLTree t1 = this;
            XMLTree t2 = (XMLTree) obj;
            boolean sameTree = equalTrees(t1, t2);
            if (!sameTree) {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // The hash comes from the printed form, so it depends on attribute iteration order.
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        return appendTree(this, 0).toString();
    }

}
