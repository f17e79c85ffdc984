package unnamed;

/**
 * A small mutable holder a screen keeps beside its callbacks (the location preview's sheet state,
 * the about page's version-tap state); kind only tells the makers apart.
 */
public final class StateHolder {
    public final int kind;
    public Object value;

    public StateHolder(int kind) {
        this.kind = kind;
    }
}
