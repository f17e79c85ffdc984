package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** The source's values, error and end each handed to a callback first (doOnEach). */
public final class PeekObservable extends Observable<Object> {
    public final ObservableSource<Object> source;
    public final Consumer onNext;
    public final Consumer<? super Throwable> onError;
    public final Action onComplete;

    public PeekObservable(ObservableSource source, Consumer onNext, Consumer<? super Throwable> onError, Action onComplete) {
        this.source = source;
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.wrap(source).doOnNext(onNext).doOnError(onError).doOnComplete(onComplete).subscribe(observer);
    }
}
