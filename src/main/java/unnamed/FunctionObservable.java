/*
 * Each subscription picks its operator by kind at subscribe time, so an unsupported kind fails
 * only when something subscribes, not at construction.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Predicate;

/**
 * An operator on source picked by kind. Kind 3 passes on only the items that the predicate accepts.
 */
public final class FunctionObservable extends Observable {
    public final ObservableSource source;
    public final Object function;
    public final int kind;

    public FunctionObservable(ObservableSource source, Object function, int kind) {
        this.source = source;
        this.function = function;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        switch (kind) {
            case 3:
                // Here the function field must be an io.reactivex Predicate. Any other type throws
                // ClassCastException on subscribe, before the source is subscribed.
                Observable.wrap(source).filter((Predicate) function).subscribe(observer);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
