/*
 * Wraps a function as a completion node that runs it at most once with the cancellation cause,
 * using an atomic compare-and-set on an int field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.functions.Function1;

public final class OnceCancelHandler extends CompletionNode {
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class,
            "_invoked$volatile");
    public final Function1 handler;
    private volatile int _invoked$volatile;

    public OnceCancelHandler(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        // Only the call that changes 0 to 1 invokes the handler, so repeated or concurrent
        // cancellations run it once.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            this.handler.invoke(cause);
        }

    }

    @Override
    public final boolean handlesCancellation() {
        return true;
    }
}
