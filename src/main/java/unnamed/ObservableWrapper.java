package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/** A source of which only the first value is wanted (first()). */
public final class ObservableWrapper {
    public final ObservableSource<Object> source;

    public ObservableWrapper(ObservableSource source) {
        this.source = source;
    }

    /** The first value, then the end. */
    public Observable<Object> first() {
        return Observable.wrap(source).take(1);
    }
}
