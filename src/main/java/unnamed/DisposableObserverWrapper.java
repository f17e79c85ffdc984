/*
 * Emitter that forwards signals to one downstream Observer and serves as its own Disposable,
 * keeping the current Disposable in the AtomicReference it extends. Signals are dropped once it is
 * disposed. onError and onComplete dispose after forwarding, so a later terminal call is dropped,
 * and an error arriving after disposal goes to RxJavaPlugins.onError instead.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.CancellableDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicReference;

public final class DisposableObserverWrapper
extends AtomicReference
implements Disposable,
io.reactivex.Emitter {
    public final io.reactivex.Observer downstream;

    public DisposableObserverWrapper(io.reactivex.Observer observer) {
        this.downstream = observer;
    }

    public final void setCancellable(io.reactivex.functions.Cancellable action) {
        // DisposableHelper.set disposes any previously set resource, and if this emitter is
        // already disposed it disposes the new one at once.
        DisposableHelper.set(this, new CancellableDisposable(action));
    }

    @Override
    public final void onNext(Object object) {
        // A null value is turned into an error instead of being forwarded, so it ends the stream.
        if (object == null) {
            this.onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        if (!this.isDisposed()) {
            this.downstream.onNext(object);
        }
    }

    public final void onError(Throwable throwable) {
        if (!this.tryOnError(throwable)) {
            RxJavaPlugins.onError(throwable);
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    public final boolean tryOnError(Throwable throwable) {
        if (throwable == null) {
            throwable = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        if (!this.isDisposed()) {
            // The finally disposes even if downstream onError throws, and that exception still
            // propagates to the caller.
            try {
                this.downstream.onError(throwable);
            }
            finally {
                DisposableHelper.dispose(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean isDisposed() {
        // get() holds the current Disposable, and DisposableHelper marks disposal by storing its
        // shared disposed sentinel here.
        return DisposableHelper.isDisposed((Disposable)this.get());
    }

    @Override
    public final void onComplete() {
        if (!this.isDisposed()) {
            try {
                this.downstream.onComplete();
            }
            finally {
                DisposableHelper.dispose(this);
            }
        }
    }

    @Override
    public final String toString() {
        return DisposableObserverWrapper.class.getSimpleName() + "{" + super.toString() + "}";
    }

}
