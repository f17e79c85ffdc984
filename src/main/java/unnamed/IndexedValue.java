/*
 * Immutable pair of a value and its integer index.
 */
package unnamed;

public final class IndexedValue extends TaggedValueBase {
    public final int index;
    public final Object value;

    public IndexedValue(Object value, int index) {
        this.value = value;
        this.index = index;
    }
}
