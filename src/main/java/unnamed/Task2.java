package unnamed;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * A source (for Observable.create) whose one operation runs when an observer subscribes (dispatch), with up to three
 * values captured when it is built: the three-value form takes the Context first (extra), then
 * primary and secondary.
 */
public abstract class Task2 implements ObservableOnSubscribe {
    public final Object primary;
    public final Object secondary;
    public final Object extra;

    public Task2(Object primary) {
        this(null, primary, null);
    }

    public Task2(Object primary, Object secondary) {
        this(null, primary, secondary);
    }

    public Task2(Object extra, Object primary, Object secondary) {
        this.extra = extra;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        dispatch(emitter);
    }

    /** Runs the operation, reporting to the subscribed observer. */
    public abstract void dispatch(ObservableEmitter observer) throws Exception;
}
