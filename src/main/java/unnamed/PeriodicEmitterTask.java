/*
 * Emits an increasing count to a ValueObserver each time it runs, until it is disposed. The
 * AtomicReference it extends holds the disposal state: DisposalHelper sets it, and isDisposed
 * compares it against DISPOSED.
 */
package unnamed;


import io.reactivex.disposables.Disposable;
import java.util.concurrent.atomic.AtomicReference;

public final class PeriodicEmitterTask
extends AtomicReference
implements Disposable,
Runnable {
    public long count;
    public final ValueObserver emitter;

    public PeriodicEmitterTask(ValueObserver observer) {
        this.emitter = observer;
    }

    @Override
    public final void dispose() {
        DisposalHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return this.get() == DisposalHelper.DISPOSED;
    }

    @Override
    public final void run() {
        if (this.get() != DisposalHelper.DISPOSED) {
            ValueObserver observer = this.emitter;
            // Post-increment emits the value before raising it, so runs yield 0, 1, 2. A run after
            // disposal emits nothing and leaves count unchanged.
            long l = this.count;
            this.count = l + 1L;
            observer.onNext(l);
            return;
        }
    }
}
