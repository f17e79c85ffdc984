package unnamed;

/** A plain string event posted on the EventBus (CallLogActions kind 14 posts its string with kind 0). */
public final class StringEvent {
    public final String value;
    public final int kind;

    public StringEvent(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
