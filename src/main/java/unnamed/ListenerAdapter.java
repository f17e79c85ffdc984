/*
 * Wraps a GroupSaverListener as a ResultCallback3, forwarding only the group saver of each result
 * and ignoring the response.
 */
package unnamed;

public final class ListenerAdapter implements ResultCallback3 {

    public final GroupSaverListener listener;

    public ListenerAdapter(GroupSaverListener listener) {
        if (listener == null) {
            // A null listener is rejected at construction, so hashCode and onResult can use it
            // without checks.
            DispatchingCallback.throwIllegalArgumentMessage("Listener should not be null");
            throw null;
        }
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ListenerAdapter)) {
            return false;
        }
        GroupSaverListener other = ((ListenerAdapter) o).listener;
        // Compares by identity, so two adapters match only when they wrap the very same listener
        // object.
        return this.listener == other;
    }

    @Override
    public int hashCode() {
        return this.listener.hashCode();
    }

    @Override
    public void onResult(GroupSaver groupSaver, Response2 response2) {
        this.listener.accept(groupSaver);
    }
}
