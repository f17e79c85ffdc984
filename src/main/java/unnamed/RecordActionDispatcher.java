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
        // Kinds 0 and 3 each enqueue their own task (kinds 1 and 2 are in RecordActionDispatcher.2.java); any other value, negative ones included, falls
        // through to a GroupTask built with 3.
        switch (kind) {
            case 0: {
                source.subscribe(new DistinctUntilChangedSubscriber(observer));
                break;
            }
            case 3: {
                source.subscribe(new ReadStateTask(observer));
                break;
            }
            default: {
                source.subscribe(new GroupTask(observer, 3));
                break;
            }
        }
    }
}
