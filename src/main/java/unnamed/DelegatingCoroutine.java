/*
 * A scoped coroutine that forwards its completion to a wrapped continuation after unwrapping the
 * result. The cancellable path resumes through the intercepted delegate, while the direct path
 * calls resumeWith on the delegate itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public class DelegatingCoroutine extends BaseCoroutine implements StackFrame {
    public final Continuation delegate;

    public void onCancellation() {
    }

    public DelegatingCoroutine(Continuation delegate, ExecutionContext delegateContext) {
        super(delegateContext, true, true);
        this.delegate = delegate;
    }

    @Override
    public final boolean isScoped() {
        return true;
    }

    @Override
    public final StackFrame getCallerFrame() {
        // The delegate is reported as the caller frame only if it is itself a StackFrame;
        // otherwise frame walking stops here.
        Continuation continuation2 = this.delegate;
        if (continuation2 instanceof StackFrame) {
            return (StackFrame) continuation2;
        }
        return null;
    }

    @Override
    public void resumeCancellableWith(Object result) {
        ContinuationUtils.resumeCancellable(CoroutineSupport.intercepted(this.delegate), SuspendHelpers.unwrapValue(result));
    }

    @Override
    public void resumeDirect(Object result) {
        this.delegate.resumeWith(SuspendHelpers.unwrapValue(result));
    }
}
