package unnamed;


import io.reactivex.ObservableSource;
public final class ObservableSourceOperator extends ProcessorBase {
    public final Function2 mapper;
    /**
     * Selects the branch in I: 0 to 4 each have their own case, and every other value falls to the
     * default branch.
     */
    public final int kind;

    public ObservableSourceOperator(Observable source, Function2 f, int i) {
        super(source);

        this.kind = i;
        this.mapper = f;
    }

    @Override
    public final void I(Observer observer) {
        switch (kind) {
            case 0:
                upstream.subscribe(new MappingObserver(observer, mapper, 1));
                break;
            case 1:
                LiftObserver lift = new LiftObserver(observer, mapper);
                // onSubscribe reaches the downstream before upstream is subscribed, so it precedes
                // any event upstream sends through lift.
                observer.onSubscribe(lift.disposable);
                upstream.subscribe(lift);
                break;
            case 2:
                upstream.subscribe(new FlatObserver(2, observer, mapper));
                break;
            case 3:
                PickResultCallback pick = new PickResultCallback();
                ObservableSource source;

                try {
                    // The selector gets the pick callback and must return an ObservableSource; a
                    // null result throws from requireNonNull and reaches the catch like any other
                    // failure.
                    Object apply = mapper.apply(pick);
                    Objects2.requireNonNull(apply, "The selector returned a null ObservableSource");
                    source = (ObservableSource) apply;
                } catch (Throwable e) {
                    // throwIfFatal sees the error first; otherwise it goes to the observer through
                    // EmptyDisposable, and upstream is never subscribed.
                    ExceptionUtil.throwIfFatal(e);
                    EmptyDisposable.error(e, observer);
                    break;
                }

                WaitObserver wait = new WaitObserver(observer, 1);
                // The selector's source is subscribed before upstream, so the wait observer is
                // attached before upstream starts feeding pick.
                source.subscribe(wait);
                upstream.subscribe(new UnsubscribeObserver(pick, wait));
                break;
            case 4:
                ObservableSource source2;
                pick = new PickResultCallback();
                // The handler receives relay, which wraps the pick callback, rather than pick
                // itself.
                RelayCallback relay = new RelayCallback(pick);

                try {
                    Object apply = mapper.apply(relay);
                    Objects2.requireNonNull(apply, "The handler returned a null ObservableSource");
                    source2 = (ObservableSource) apply;
                } catch (Throwable e) {
                    ExceptionUtil.throwIfFatal(e);
                    EmptyDisposable.error(e, observer);
                    return;
                }

                // Order matters: the downstream gets onSubscribe first, then the inner callback
                // subscribes to the handler's source, and only after that is start called.
                RetryObserver retryObserver = new RetryObserver(observer, relay, upstream, 0);
                observer.onSubscribe(retryObserver);
                source2.subscribe((RetryCallback) retryObserver.inner);
                retryObserver.start();
                break;
            default:
                pick = new PickResultCallback();
                relay = new RelayCallback(pick);

                try {
                    Object apply = mapper.apply(relay);
                    Objects2.requireNonNull(apply, "The handler returned a null ObservableSource");
                    source2 = (ObservableSource) apply;
                } catch (Throwable e) {
                    ExceptionUtil.throwIfFatal(e);
                    EmptyDisposable.error(e, observer);
                    return;
                }

                // Same wiring as kind 4; the only difference is the final RetryObserver argument,
                // 1 instead of 0.
                retryObserver = new RetryObserver(observer, relay, upstream, 1);
                observer.onSubscribe(retryObserver);
                source2.subscribe((RetryCallback) retryObserver.inner);
                retryObserver.start();
                break;
        }
    }
}
