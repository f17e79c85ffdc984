package unnamed;
import io.reactivex.internal.functions.Functions;

/**
 * Kind selects the behaviour, and target must match it: a RuntimeException for 0, an Action for 1,
 * a FunctionL otherwise.
 */
public final class RxTaskSource extends BaseTaskSource {

    public final int kind;
    public final Object target;

    // 0 = emit the error, 1 = run the action, other = subscribe to the source
    public RxTaskSource(Object target, int type) {
        kind = type;
        this.target = target;
    }

    @Override
    public final void subscribeActual(CompletionObserver db) {
        switch (kind) {
            case 0:
                EmptyDisposable.error((RuntimeException) target, db);
                return;
            case 1:
                ActionDisposable disposable = new ActionDisposable(Functions.EMPTY_ACTION, 1);
                // onSubscribe comes before the action runs, so the observer can dispose during it.
                // After disposal completion is dropped, and errors go to RxPlugins instead.
                db.onSubscribe(disposable);
                try {
                    ((Action) target).run();
                } catch (Throwable ex) {
                    ExceptionUtil.throwIfFatal(ex);
                    if (!disposable.isDisposed()) {
                        db.onError(ex);
                    } else {
                        RxPlugins.onError(ex);
                    }
                    return;
                }
                if (!disposable.isDisposed()) {
                    db.onComplete();
                }
                return;
            default:
                ((FunctionL) target).subscribe(new DeferredAction(this, db));
                return;
        }
    }
}
