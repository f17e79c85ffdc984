/*
 * Sits between a Maybe source and a downstream observer, passing subscription, success, error and
 * completion through while doing the role-specific work. It hands itself downstream as the
 * Disposable, so cancellation reaches either the upstream or the racers.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.MaybeObserver;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The mode field picks the role. Mode 0 filters a single value with an ItemPredicate, mode 2
 * arbitrates a race among RacingObservers, and other modes map the value with a ValueMapper. Mode
 * 2 keeps an AtomicInteger in state; the others keep the upstream Disposable.
 */
public final class FilterMapObserver implements ResultListener, Disposable, MaybeObserver {
    public final int mode;
    public final Object downstream;
    public final Object handler;
    /**
     * For modes 0 and 1 this holds the upstream Disposable: null until onSubscribe, DISPOSED after
     * dispose. For mode 2 it is an AtomicInteger where 0 means no winner, a positive value is the
     * winning 1-based index, and -1 means disposed.
     */
    public Object state;

    /**
     * Race mode: handler becomes an array of v RacingObserver slots, and the counter starts at 0
     * so the first claim can win.
     */
    public FilterMapObserver(Observer observer0, int v) {
        this.mode = 2;
        this.state = new AtomicInteger();
        this.downstream = observer0;
        this.handler = new RacingObserver[v];
    }

    /**
     * Filter or map mode: handler is the ItemPredicate when the mode is 0 and a ValueMapper
     * otherwise, and state stays null until onSubscribe.
     */
    public FilterMapObserver(MaybeObserver maybeObserver0, Object object0, int v) {
        this.mode = v;
        this.downstream = maybeObserver0;
        this.handler = object0;
    }

    /**
     * Returns whether racer v (1-based) may deliver. The first caller to move the counter from 0
     * to v wins and disposes every other racer; later calls succeed only for the same v. With
     * three racers, claim(2) disposes observers[0] and observers[2], a second claim(2) returns
     * true and claim(3) returns false. After dispose the counter is -1, so no positive v matches.
     */
    public boolean claim(int v) {
        AtomicInteger atomicInteger0 = (AtomicInteger) this.state;
        int v1 = atomicInteger0.get();
        if (v1 == 0) {
            if (atomicInteger0.compareAndSet(0, v)) {
                RacingObserver[] observers = (RacingObserver[]) this.handler;
                int v2 = observers.length;
                for (int v3 = 0; v3 < v2; ++v3) {
                    int v4 = v3 + 1;
                    if (v4 != v) {
                        RacingObserver racingObserver = observers[v3];
                        racingObserver.getClass();
                        DisposableHelper.dispose(racingObserver);
                    }
                }
                return true;
            }
            // Another racer changed the counter between the read and the compare-and-set, so this
            // one lost.
            return false;
        }
        return v1 == v;
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            // State is swapped to DISPOSED before the upstream is disposed, so isDisposed reports
            // true from then on.
            case 0: {
                Disposable disposable0 = (Disposable) this.state;
                this.state = DisposableHelper.DISPOSED;
                disposable0.dispose();
                return;
            }
            case 1: {
                Disposable disposable1 = (Disposable) this.state;
                this.state = DisposableHelper.DISPOSED;
                disposable1.dispose();
                return;
            }
            default: {
                // The -1 check stops a repeat call from disposing the racers again. lazySet
                // publishes the marker, then every racer is disposed, including one that had
                // already won.
                AtomicInteger atomicInteger0 = (AtomicInteger) this.state;
                if (atomicInteger0.get() != -1) {
                    atomicInteger0.lazySet(-1);
                    for (RacingObserver racingObserver : (RacingObserver[]) this.handler) {
                        racingObserver.getClass();
                        DisposableHelper.dispose(racingObserver);
                    }
                }
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        switch (this.mode) {
            case 0: {
                return ((Disposable) this.state).isDisposed();
            }
            case 1: {
                return ((Disposable) this.state).isDisposed();
            }
            default: {
                // Only the -1 marker counts as disposed; a race that has been won is still live.
                return ((AtomicInteger) this.state).get() == -1;
            }
        }
    }

    @Override
    public void onComplete() {
        ((MaybeObserver) this.downstream).onComplete();
    }

    @Override
    public void onError(Throwable throwable0) {
        switch (this.mode) {
            case 0: {
                ((MaybeObserver) this.downstream).onError(throwable0);
                return;
            }
            default: {
                ((MaybeObserver) this.downstream).onError(throwable0);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable disposable0) {
        switch (this.mode) {
            case 0: {
                // validate accepts the upstream only while no Disposable is stored, so a second
                // onSubscribe is refused. The observer then passes itself downstream, so disposal
                // comes back through dispose().
                if (DisposableHelper.validate((Disposable) this.state, disposable0)) {
                    this.state = disposable0;
                    ((MaybeObserver) this.downstream).onSubscribe(this);
                }
                return;
            }
            default: {
                if (DisposableHelper.validate((Disposable) this.state, disposable0)) {
                    this.state = disposable0;
                    ((MaybeObserver) this.downstream).onSubscribe(this);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object object0) {
        switch (this.mode) {
            case 0: {
                boolean passed;
                try {
                    passed = ((ItemPredicate) this.handler).test(object0);
                } catch (Throwable throwable0) {
                    // A predicate that throws becomes an onError once ExceptionUtil.throwIfFatal
                    // has had its chance to rethrow it, and no success or completion follows.
                    ExceptionUtil.throwIfFatal(throwable0);
                    ((MaybeObserver) this.downstream).onError(throwable0);
                    return;
                }
                // A passing value is forwarded. A failing one ends the Maybe empty via onComplete
                // rather than with an error.
                if (passed) {
                    ((MaybeObserver) this.downstream).onSuccess(object0);
                } else {
                    ((MaybeObserver) this.downstream).onComplete();
                }
                return;
            }
            default: {
                Object mapped;
                try {
                    // The mapped value replaces the input; a mapper that throws is routed to
                    // onError the same way as in mode 0.
                    mapped = ((ValueMapper) this.handler).apply(object0);
                } catch (Throwable throwable1) {
                    ExceptionUtil.throwIfFatal(throwable1);
                    ((MaybeObserver) this.downstream).onError(throwable1);
                    return;
                }
                ((MaybeObserver) this.downstream).onSuccess(mapped);
            }
        }
    }
}
