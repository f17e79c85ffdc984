/*
 * Implements ClockSource3 by forwarding each overridden call unchanged to the wrapped delegate and
 * returning its result.
 */
package unnamed;

import java.util.List;

public final class ClockDelegate implements ClockSource3 {
    public final ClockSource3 delegate;
    /**
     * Set once, from the constructor's list through FrozenList.copyOf.
     */
    public final FrozenList items;

    public ClockDelegate(ClockSource3 delegate, List list) {
        // A null delegate would make every forwarding call below throw NullPointerException.
        this.delegate = delegate;
        this.items = FrozenList.copyOf(list);
    }

    @Override // unnamed.ClockSource3
    public final long getCurrentTime() {
        return this.delegate.getCurrentTime();
    }

    @Override // unnamed.ClockSource3
    public final boolean isPaused() {
        return this.delegate.isPaused();
    }

    @Override // unnamed.ClockSource3
    public final boolean applyRequest(ClockRequest request) {
        return this.delegate.applyRequest(request);
    }

    @Override // unnamed.ClockSource3
    public final long getLastUpdate() {
        return this.delegate.getLastUpdate();
    }

    @Override // unnamed.ClockSource3
    public final void setTime(long time) {
        this.delegate.setTime(time);
    }
}
