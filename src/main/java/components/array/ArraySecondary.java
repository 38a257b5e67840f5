package components.array;

/**
 * Layered implementations of secondary methods for {@code Array}.
 *
 * @param <T>
 *            type of the entries
 */
public abstract class ArraySecondary<T> implements Array<T> {

    @Override
    public void exchangeEntries(int i, int j) {
        assert this.mayBeExamined(i) : ""
                + "Violation of: i is in this.examinableIndices";
        assert this.mayBeExamined(j) : ""
                + "Violation of: j is in this.examinableIndices";

        T x = this.entry(i);
        this.setEntry(i, this.entry(j));
        this.setEntry(j, x);
    }

}
