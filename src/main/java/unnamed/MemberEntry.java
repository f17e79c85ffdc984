package unnamed;

/**
 * A member's entry of a list result; ResultMapper kind 19 reads it as a ListEntry's value.
 */
public class MemberEntry extends ListEntry {
    public MemberEntry(Object value) {
        super(value);
    }
}
