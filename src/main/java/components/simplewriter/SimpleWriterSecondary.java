/*
 * Gives every writer a toString that shows whether it is open and its name, with a fixed
 * "[contents]" placeholder in place of its output.
 */
package components.simplewriter;

public abstract class SimpleWriterSecondary implements SimpleWriter {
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
}
