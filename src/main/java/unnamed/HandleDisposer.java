/*
 * On cancellation, disposes the handle of each given node in array order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HandleDisposer implements CancellationCallback {
    public final HandleNode[] handlers;

    public HandleDisposer(HandleNode[] handlers) {
        this.handlers = handlers;
    }

    public final void disposeAll() {
        HandleNode[] nodes = this.handlers;
        int length = nodes.length;
        for (int i = 0; i < length; i++) {
            DisposeHandle handle = nodes[i].handle;
            if (handle != null) {
                handle.dispose();
            } else {
                // A node whose handle was never set stops the loop with an exception, so the
                // handles after it stay undisposed.
                Intrinsics.throwUninitializedPropertyAccessException("handle");
                throw null;
            }
        }
    }

    @Override
    public final void onCancel(Throwable th) {
        disposeAll();
    }

    @Override
    public final String toString() {
        // Concatenating the array prints its type and identity hash, not the node contents.
        return "DisposeHandlersOnCancel[" + this.handlers + "]";
    }
}
