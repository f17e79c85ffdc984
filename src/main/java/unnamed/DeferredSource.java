package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

/**
 * An Observable created over an ObservableOnSubscribe source (kind 5, the only kind built):
 * each subscriber runs the source anew.
 */
public final class DeferredSource extends Observable {
    public final ObservableOnSubscribe source;
    public final int kind;

    public DeferredSource(ObservableOnSubscribe source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    /** This source, or value alone when the source completes without an item. */
    public Observable orDefault(Object value) {
        return defaultIfEmpty(value);
    }

    @Override
    protected void subscribeActual(Observer observer) {
        Observable.create(this.source).subscribe(observer);
    }
}
