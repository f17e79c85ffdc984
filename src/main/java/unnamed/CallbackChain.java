package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

/**
 * The last step of VerifyFragmentCallbacks' code check: the source with onSubscribe called (with
 * the Disposable) as it is subscribed, i.e. doOnSubscribe. The scheduler and the mode are kept as
 * the call sites give them; the subscription itself runs on the subscriber's thread.
 */
public final class CallbackChain extends Observable<Object> {
    public final ObservableSource<Object> source;
    public final Consumer onSubscribe;
    public final Scheduler scheduler;
    public final int mode;

    public CallbackChain(ObservableSource source, Consumer onSubscribe, Scheduler scheduler, int mode) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.scheduler = scheduler;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.wrap(source).doOnSubscribe(onSubscribe).subscribe(observer);
    }
}
