/*
 * Wraps an ObservableSource as an Observable; each subscription is passed straight to the source,
 * so the observer receives the source's events unchanged, with nothing added in between.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/** A value that comes after a delay (Single1.delay). */
public final class DelayedObservable extends Observable<Object> {
    public final ObservableSource<Object> source;

    public DelayedObservable(ObservableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        source.subscribe(observer);
    }
}
