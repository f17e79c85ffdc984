package unnamed;

/** One step of an edit batch: leave the slot, add an item, or remove one. */
public enum ChangeType {
    NO_OP,
    ADD,
    REMOVE
}
