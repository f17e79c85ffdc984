package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Action;

/** Mode 2: the source, with the action run once it ends, fails or is disposed (doFinally). */
public final class CallbackObservable extends Observable<Object> {
    public final ObservableSource<Object> source;
    public final Action action;
    public final int mode;

    public CallbackObservable(ObservableSource source, Action action, int mode) {
        this.source = source;
        this.action = action;
        this.mode = mode;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.wrap(source).doFinally(action).subscribe(observer);
    }
}
