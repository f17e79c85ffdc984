package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

/**
 * Kind 2: the source whose error goes to the consumer and then ends the stream, so that the
 * subscriber gets none.
 */
public final class OperatorObservable extends Observable<Object> {
    public final ObservableSource<Object> source;
    public final Consumer<Throwable> onError;
    public final int kind;

    public OperatorObservable(ObservableSource<Object> source, Consumer<Throwable> onError, int kind) {
        this.source = source;
        this.onError = onError;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.wrap(source).doOnError(onError).onErrorResumeNext(Observable.empty()).subscribe(observer);
    }
}
