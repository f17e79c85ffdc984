package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

/**
 * A request stream with a follow-up chosen by mode: 1 hands an error to the function, whose stream
 * goes on in its place (onErrorResumeNext); any other mode hands each item on (flatMap).
 */
public final class ChainedSingle extends Observable {
    public final ObservableSource source;
    public final Function function;
    public final int mode;

    public ChainedSingle(ObservableSource source, Function function, int mode) {
        this.source = source;
        this.function = function;
        this.mode = mode;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        Observable upstream = Observable.wrap(source);
        (mode == 1 ? upstream.onErrorResumeNext(function) : upstream.flatMap(function)).subscribe(observer);
    }
}
