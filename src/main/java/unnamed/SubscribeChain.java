package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * The source with two steps chained on it (kind 2, the only kind built): onNext is called with
 * each item and onComplete when the source completes; items and errors pass on unchanged.
 */
public final class SubscribeChain extends Observable {
    public final ObservableSource source;
    public final Consumer onNext;
    public final Action onComplete;
    public final int kind;

    public SubscribeChain(ObservableSource source, Consumer onNext, Action onComplete, int kind) {
        this.source = source;
        this.onNext = onNext;
        this.onComplete = onComplete;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        Observable.wrap(this.source).doOnNext(this.onNext).doOnComplete(this.onComplete).subscribe(observer);
    }
}
