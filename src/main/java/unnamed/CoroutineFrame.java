/*
 * Wraps a SuspendedCall with an ExecutionContext so it serves as both Resumable and StackFrame;
 * the wrapped call is reported as the caller frame and receives every resumeWith value unchanged.
 */
package unnamed;

public final class CoroutineFrame implements Resumable, StackFrame {
    public final ExecutionContext context;
    public final SuspendedCall continuation;

    public CoroutineFrame(SuspendedCall continuation, ExecutionContext executionContext) {
        this.continuation = continuation;
        this.context = executionContext;
    }

    @Override
    public final StackFrame getCallerFrame() {
        return continuation;
    }

    @Override
    public final ExecutionContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        continuation.resumeWith(obj);
    }
}
