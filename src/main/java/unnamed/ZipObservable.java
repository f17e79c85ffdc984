/*
 * Adapts an ObservableSource into an Observable, handing every subscriber directly to that source
 * so its signals arrive unchanged.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/** Two streams' values paired by a zipper (Single1.zip). */
public final class ZipObservable extends Observable<Object> {
    public final ObservableSource<Object> source;

    public ZipObservable(ObservableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        // Each subscribe reaches the source anew.
        source.subscribe(observer);
    }
}
