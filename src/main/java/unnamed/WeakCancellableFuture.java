/*
 * A future that leaves completion, waiting and listeners to an inner ule and, when cancelled,
 * detaches itself from its FutureOwner. The owner is held only weakly, so this future does not
 * keep it reachable. If the owner has been collected, cancelling just cancels the delegate.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakCancellableFuture implements bgc {

    public final ule delegate;

    public final WeakReference ownerRef;

    public WeakCancellableFuture(FutureOwner futureOwner) {
        this.delegate = new ule(this);
        this.ownerRef = new WeakReference(futureOwner);
    }

    public final void setFailure(Throwable th) {
        FailureResult failure = new FailureResult(th);
        // The compare-and-set from null succeeds only while the delegate has no result, so a
        // failure arriving after a result or a cancel is ignored.
        if (FutureSupport.atomicHelper.compareAndSet(this.delegate, null, failure)) {
            FutureSupport.complete(this.delegate);
        }
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        FutureOwner futureOwner = (FutureOwner) this.ownerRef.get();
        boolean cancelled = this.delegate.cancel(mayInterruptIfRunning);
        // The owner's fields are cleared only when this call actually cancelled the delegate, so a
        // future that had already finished leaves the owner untouched.
        if (cancelled && futureOwner != null) {
            futureOwner.tag = null;
            futureOwner.future = null;
            futureOwner.cancellationFuture.set(null);
            cancelled = true;
        }
        return cancelled;
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.a instanceof CancelResult;
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final void o(Runnable runnable, Executor executor) {
        this.delegate.o(runnable, executor);
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }
}
