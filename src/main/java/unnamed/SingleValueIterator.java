/*
 * An iterator over exactly one value: hasNext stays true until next has returned it once.
 */
package unnamed;

public final class SingleValueIterator extends ReadOnlyIterator {
    public final Object value;
    public boolean consumed;

    public SingleValueIterator(Object value) {
        super(0);
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        // Later next calls go to IteratorErrors.noMoreElements, and return null if that call
        // returns.
        if (!consumed) {
            consumed = true;
            return value;
        } else {
            IteratorErrors.noMoreElements();
            return null;
        }
    }
}
