/*
 * Wraps a State to mark it as removed; toString prints Removed[...] around the state's own text.
 */
package unnamed;

public final class RemovedState {
    public final State state;

    public RemovedState(State state2) {
        this.state = state2;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.state + "]";
    }
}
