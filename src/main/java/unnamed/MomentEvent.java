package unnamed;

/**
 * A moments badge change on the event bus: type says which badge (1 the Discover dot, 2 pending
 * moments, 3 the moments entry) and visible whether it shows.
 */
public final class MomentEvent {
    public final int type;
    public final boolean visible;

    public MomentEvent(int type, boolean visible) {
        this.type = type;
        this.visible = visible;
    }
}
