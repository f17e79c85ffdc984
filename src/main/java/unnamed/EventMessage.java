package unnamed;

/**
 * The EventBus event that a red dot (a new-feature or update mark) changed: type says which
 * (e.g. 1 and 4 membership, 3 settings, 5 ringtones, 6 and 7 custom IM and call ringtones), data
 * carries what the sender adds, if anything.
 */
public final class EventMessage {

    public final int type;
    public final Object data;

    public EventMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
