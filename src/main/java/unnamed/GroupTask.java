package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer RecordActionDispatcher subscribes for its default kind (built with 3): hands every
 * signal of the upstream on to the downstream observer unchanged.
 */
public final class GroupTask implements Observer {
    public final Observer downstream;
    public final int kind;

    public GroupTask(Observer downstream, int kind) {
        this.downstream = downstream;
        this.kind = kind;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        downstream.onSubscribe(d);
    }

    @Override
    public final void onNext(Object value) {
        downstream.onNext(value);
    }

    @Override
    public final void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public final void onComplete() {
        downstream.onComplete();
    }
}
