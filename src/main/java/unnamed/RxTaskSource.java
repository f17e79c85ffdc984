/*
 * A Completable whose subscription either fails at once with the stored RuntimeException or runs
 * the stored Action and then completes.
 */
package unnamed;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.functions.Action;

public final class RxTaskSource extends io.reactivex.Completable {

    public final int kind;
    public final Object target;

    // 0 = emit the error, 1 = run the action, other = subscribe to the source
    public RxTaskSource(Object target, int type) {
        kind = type;
        this.target = target;
    }

    @Override
    public final void subscribeActual(io.reactivex.CompletableObserver db) {
        switch (kind) {
            case 0:
                EmptyDisposable.error((RuntimeException) target, db);
                return;
            case 1:
                // The subscriber gets a disposable first so it can cancel; if it disposes while
                // the action runs, no terminal event is sent to it.
                io.reactivex.disposables.Disposable disposable = io.reactivex.disposables.Disposables.fromAction(Functions.EMPTY_ACTION);
                db.onSubscribe(disposable);
                try {
                    ((Action) target).run();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown, and other errors go to the observer, or to the
                    // global RxJava error handler once it has disposed, so none is lost.
                    io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                    if (!disposable.isDisposed()) {
                        db.onError(ex);
                    } else {
                        io.reactivex.plugins.RxJavaPlugins.onError(ex);
                    }
                    return;
                }
                if (!disposable.isDisposed()) {
                    db.onComplete();
                }
                return;
            // Any other kind fails at subscription with IllegalStateException.
            default: throw new IllegalStateException("kind " + kind);
        }
    }
}
