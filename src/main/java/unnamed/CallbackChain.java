package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

/**
 * The last step of VerifyFragmentCallbacks' code check: each value that passed every earlier step
 * is handed to onSuccess (the page's success report), i.e. doOnNext. The scheduler and the mode
 * are kept as the call sites give them; the values arrive on the source's thread.
 */
public final class CallbackChain extends Observable<Object> {
    public final ObservableSource<Object> source;
    public final Consumer onSuccess;
    public final Scheduler scheduler;
    public final int mode;

    public CallbackChain(ObservableSource source, Consumer onSuccess, Scheduler scheduler, int mode) {
        this.source = source;
        this.onSuccess = onSuccess;
        this.scheduler = scheduler;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.wrap(source).doOnNext(onSuccess).subscribe(observer);
    }
}
