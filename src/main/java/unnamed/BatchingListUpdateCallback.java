/*
 * Coalesces runs of list updates into fewer calls on the wrapped ListUpdateCallback. An insert,
 * removal or change extends the single pending range held in the fields when it is of the same
 * kind and adjoins or overlaps that range. Otherwise dispatchPending flushes the range and a new
 * one starts. The last batch reaches the callback only when a call of another kind arrives or
 * dispatchPending is called directly.
 */
package unnamed;

/**
 * Coalesces consecutive updates of the same kind before forwarding them to the wrapped callback.
 */
public final class BatchingListUpdateCallback implements ListUpdateCallback {
    /**
     * Pending kind: 0 none, 1 insert, 2 remove, 3 change.
     */
    public int state = 0;
    public int pendingPosition = -1;
    public int pendingCount = -1;
    public Object pendingPayload = null;

    public final ListUpdateCallback callback;

    public BatchingListUpdateCallback(ListUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onInserted(int position, int count) {
        int i = this.state;
        if (i == 1) {
            int endPosition = this.pendingCount;
            int newEndPosition = this.pendingPosition;
            // Merges an insert that starts inside the pending block or at its end: pending 5 count
            // 3, then an insert at 8 count 2, gives 5 count 5.
            if (position >= newEndPosition && position <= newEndPosition + endPosition) {
                this.pendingCount = endPosition + count;
                this.pendingPosition = Math.min(position, newEndPosition);
                return;
            }
        }

        dispatchPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.state = 1;
    }

    @Override
    public final void onRemoved(int position, int count) {
        int i = this.state;
        if (i == 2) {
            int tmpPosition = this.pendingPosition;
            // Merges when the pending start lies within the new removal: pending 10 count 2, then
            // a removal at 8 count 2, gives 8 count 4.
            if (tmpPosition >= position && tmpPosition <= position + count) {
                this.pendingCount += count;
                this.pendingPosition = position;
                return;
            }
        }

        dispatchPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.state = 2;
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        // Moves are never batched; flushing first keeps the events in order.
        dispatchPending();
        callback.onMoved(fromPosition, toPosition);
    }

    @Override
    public final void onChanged(int position, int count, Object payload) {
        int i = this.state;
        if (i == 3) {
            int newStart = position;
            int newEnd = newStart + count;
            int endPosition = this.pendingCount;
            int previousStart = this.pendingPosition;
            int previousEnd = endPosition + previousStart;

            if (newStart <= previousEnd && newEnd >= previousStart) {
                Object obj = this.pendingPayload;
                // Payloads merge only when they are the same reference; pending 4 count 3 plus a
                // change at 6 count 4 gives 4 count 6.
                if (obj == payload) {
                    this.pendingPosition = Math.min(newStart, previousStart);
                    this.pendingCount = Math.max(previousEnd, newEnd) - this.pendingPosition;
                    return;
                }
            }
        }

        dispatchPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingPayload = payload;
        this.state = 3;
    }

    public final void dispatchPending() {
        int i4 = this.state;

        if (i4 != 0) {
            if (i4 != 1) {
                if (i4 != 2) {
                    if (i4 == 3) {
                        this.callback.onChanged(this.pendingPosition, this.pendingCount,
                                this.pendingPayload);
                    }
                } else {
                    this.callback.onRemoved(this.pendingPosition, this.pendingCount);
                }
            } else {
                this.callback.onInserted(this.pendingPosition, this.pendingCount);
            }
            // Position and count are left as they are, and state 0 makes them ignored.
            this.pendingPayload = null;
            this.state = 0;
        }
    }
}
