package unnamed;

/**
 * An entry of a list result that carries one value (ResultMapper kind 19 hands the value on).
 */
public class ListEntry {
    public final Object value;

    public ListEntry(Object value) {
        this.value = value;
    }
}
