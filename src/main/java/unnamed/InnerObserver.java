/*
 * Inner observer that keeps its own subscription in the AtomicReference it extends. For every
 * kind, onSubscribe stores that subscription once through DisposableUtils.setOnce. With kind 0 the
 * parent is a ParentObserver: an error disposes the parent's main subscription and goes to
 * Terminal.error with the parent's downstream and error holder. With other kinds, errors go to the
 * parent as a ResultListener. onSuccess forwards to the parent as a ResultListener whatever the
 * kind. onComplete casts the parent to ParentObserver for any kind.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class InnerObserver extends AtomicReference implements CompletableListener, ResultListener {
    public final int kind;
    public final Object parent;

    public InnerObserver(Object obj, int kind) {
        super();
        this.kind = kind;
        this.parent = obj;
    }

    @Override
    public void onSuccess(Object obj) {
        ((ResultListener) this.parent).onSuccess(obj);
    }

    @Override
    public final void onError(Throwable th) {
        int i = this.kind;
        Object obj = this.parent;
        switch (i) {
            case 0:
                ParentObserver parentObserver = (ParentObserver) obj;
                DisposableUtils.dispose(parentObserver.mainDisposable);
                Terminal.error(parentObserver.downstream, th, parentObserver, parentObserver.errors);
                return;
            default:
                ((ResultListener) obj).onError(th);
                return;
        }
    }

    @Override
    public void onComplete() {
        ParentObserver parentObserver = (ParentObserver) this.parent;
        // otherDone is set before mainDone is read. If the main side has not finished, nothing is
        // emitted here.
        parentObserver.otherDone = true;
        if (parentObserver.mainDone) {
            Terminal.complete(parentObserver.downstream, parentObserver, parentObserver.errors);
        }
    }

    @Override
    public final void onSubscribe(DisposableRef disposable) {
        switch (this.kind) {
            case 0:
                DisposableUtils.setOnce(this, disposable);
                return;
            default:
                DisposableUtils.setOnce(this, disposable);
                return;
        }
    }
}
