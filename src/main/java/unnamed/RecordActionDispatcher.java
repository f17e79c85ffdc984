package unnamed;


import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
public final class RecordActionDispatcher extends Observable {
    public final int kind;
    /** The upstream each subscriber's operator subscribes to. */
    public final ObservableSource source;

    public RecordActionDispatcher(ObservableSource context, int kind) {
        this.source = context;
        this.kind = kind;
    }

    @Override
    protected final void subscribeActual(Observer observer) {
        // Kind 0 enqueues its own task (kinds 1, 2 and 3 are in RecordActionDispatcher.2.java); any other value, negative ones included, falls
        // through to a GroupTask built with 3.
        switch (kind) {
            case 0: {
                source.subscribe(new DistinctUntilChangedSubscriber(observer));
                break;
            }
            default: {
                source.subscribe(new GroupTask(observer, 3));
                break;
            }
        }
    }
}
