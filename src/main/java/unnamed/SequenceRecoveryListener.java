/*
 * Wraps another StatsListener and forwards success and error callbacks to it when one is set, with
 * kind choosing extra work on errors. Kind 0 clears the queue context's pending request before
 * forwarding. Other kinds watch for error code 2001: they log a warning with the local sequence
 * number and reset every registered kind 0 listener entry before forwarding.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SequenceRecoveryListener implements StatsListener {

    public final int kind;
    public final StatsListener delegate;
    public final QueueContext queueContext;

    /**
     * Both branches store the same fields. A null queue context throws NullPointerException, while
     * a null delegate is allowed and turns forwarding off.
     */
    public SequenceRecoveryListener(QueueContext queueContext, StatsListener delegate, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.delegate = delegate;
                Objects.requireNonNull(queueContext);
                this.queueContext = queueContext;
                return;
            default:
                this.delegate = delegate;
                Objects.requireNonNull(queueContext);
                this.queueContext = queueContext;
                return;
        }
    }

    @Override
    public final void onSuccess(long start, long end, long size, String id) {
        // Both kinds forward in the same way, and a null delegate makes success a no-op.
        switch (this.kind) {
            case 0: {
                StatsListener delegate = this.delegate;
                if (delegate != null) {
                    delegate.onSuccess(start, end, size, id);
                    return;
                }
                return;
            }
            default: {
                StatsListener delegate = this.delegate;
                if (delegate != null) {
                    delegate.onSuccess(start, end, size, id);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onError(String id, long start, int code, Object data, long end, long size) {
        QueueContext queueContext = this.queueContext;
        switch (this.kind) {
            case 0: {
                // For kind 0, the pending request is cleared on every error, with or without a
                // delegate.
                queueContext.pendingRequest = null;
                StatsListener delegate = this.delegate;
                if (delegate != null) {
                    delegate.onError(id, start, code, data, end, size);
                    return;
                }
                return;
            }
            default: {
                StatsListener delegate = this.delegate;
                // Without a delegate nothing happens here, not even the sequence reset below.
                if (delegate != null) {
                    int outOfSyncCode = 2001;
                    if (code == 2001) {
                        Object[] args = {queueContext.localSequenceNumber};
                        LogTagFormatter logTagFormatter = (LogTagFormatter) queueContext.logger;
                        Log.w(logTagFormatter.tag, logTagFormatter.format("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d", args));
                        // Copy-on-write iteration walks a snapshot, so listeners added or removed
                        // during the reset do not disturb the loop.
                        for (ListenerEntry listenerEntry : (CopyOnWriteArrayList<ListenerEntry>) ((ListenerRegistry2) queueContext.registryHolder.registry).entries) {
                            // Only entries of kind 0 are treated as resetters, and all other
                            // entries are skipped.
                            switch (listenerEntry.kind) {
                                case 0:
                                    ((SequenceResetter) listenerEntry.target).reset();
                                    break;
                            }
                        }
                        code = outOfSyncCode;
                        delegate.onError(id, start, code, data, end, size);
                        return;
                    }
                    // Errors with any other code pass through unchanged.
                    delegate.onError(id, start, code, data, end, size);
                    return;
                }
                return;
            }
        }
    }
}
