/*
 * Completes a backing future through a resolver at most once and clears its references afterwards.
 * After a success, further set, setException and cancel calls return false or do nothing. Each of
 * those calls marks the completer settled, even when the completion is refused. finalize handles a
 * completer that is lost before it completes: an unfinished resolver future fails with a message
 * that includes tag, and a never-settled completer sets its backing future to null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class FutureCompleter {
    public ListenableFutureValue future;
    public CompleterResolver completer;
    public boolean settled;
    public Object tag;   // Debugging aid, included in the message reported when the completer is garbage collected.

    public final void addListener(Runnable runnable, Executor executor) {
        // After a successful completion future is null, so listeners added later are not attached.
        ListenableFutureValue backingFuture = future;
        if (backingFuture != null) {
            backingFuture.addListener(runnable, executor);
        }
    }

    public final boolean set(Object T) {
        settled = true;
        CompleterResolver completerWrapper = completer;
        // References are cleared only when the resolver's future accepts the value; if that future
        // was already done, they stay in place.
        if (completerWrapper != null && completerWrapper.future.set(T)) {
            tag = null;
            completer = null;
            future = null;
            return true;
        } else {
            return false;
        }
    }

    public final void cancel() {
        settled = true;
        CompleterResolver completerWrapper = completer;
        if (completerWrapper != null && completerWrapper.future.cancel(true)) {
            tag = null;
            completer = null;
            future = null;
        }
    }

    public final boolean setException(Throwable throwable) {
        settled = true;
        CompleterResolver completerWrapper = completer;
        if (completerWrapper != null && completerWrapper.future.setException(throwable)) {
            tag = null;
            completer = null;
            future = null;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void finalize() {
        // A completer dropped before completion fails its future, so waiters are not left hanging.
        CompleterResolver completerWrapper = completer;
        if (completerWrapper != null) {
            if (!completerWrapper.future.isDone()) {
                completerWrapper.completeExceptionally(new FutureFailure(
                        "The completer object was garbage collected - this future would otherwise never complete. The tag was: " + tag, 1));
            }
        }
        // Runs after the exceptional completion above, so it affects only the backing future of a
        // completer that was never settled.
        if (!settled)  {
            ListenableFutureValue future = this.future;
            if (future != null) {
                future.set(null);
            }
        }
    }
}
