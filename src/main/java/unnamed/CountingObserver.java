/*
 * Counting observer that feeds either a SingleObserver (kind 0) or an Observer (kind 1), depending
 * on which constructor built it. Every callback switches on kind. onSubscribe stores the upstream
 * once. done keeps downstream from being signalled twice, and late errors go to
 * RxPlugins.reportError. Kind 1 passes on at most the remaining count of items, then completes and
 * disposes upstream.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class CountingObserver implements Observer, Disposable {
    public final int kind;
    public final Object downstream;
    public Disposable upstream;
    public boolean done;
    /**
     * For kind 1, the number of items still allowed through. The SingleObserver constructor leaves
     * it at 0.
     */
    public long remaining;

    public CountingObserver(Observer downstream, long remaining) {
        this.kind = 1;
        this.downstream = downstream;
        this.remaining = remaining;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        int kind = this.kind;
        Object downstream = this.downstream;
        switch (kind) {
            case 0: {
                // validate refuses a second Disposable while one is already stored, so upstream is
                // set only once.
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    SingleObserver obs = (SingleObserver) downstream;
                    obs.onSubscribe((Disposable) this);
                }
                return;
            }
            default: {
                Observer obs = (Observer) downstream;
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    long count = this.remaining;
                    boolean isZero = count == 0L;
                    // A limit of zero disposes the source and completes downstream at once,
                    // without ever handing this observer downstream.
                    if (isZero) {
                        this.done = true;
                        disposable.dispose();
                        EmptyDisposable.complete(obs);
                    } else {
                        obs.onSubscribe((Disposable) this);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onNext(Object value) {
        int kind = this.kind;
        Object downstream = this.downstream;
        switch (kind) {
            case 0: {
                // The SingleObserver constructor leaves remaining at 0, so the first item sets
                // done, disposes upstream and goes to onSuccess.
                if (!this.done) {
                    long rem = this.remaining;
                    boolean isZero = rem == 0L;
                    if (isZero) {
                        this.done = true;
                        this.upstream.dispose();
                        SingleObserver obs = (SingleObserver) downstream;
                        obs.onSuccess(value);
                    } else {
                        this.remaining = rem + 1L;
                    }
                }
                return;
            }
            default: {
                if (!this.done) {
                    // Example with remaining 2: the first item leaves 1 and is forwarded. The
                    // second leaves 0, is forwarded, and then onComplete sets done and disposes
                    // upstream. done then blocks every later item.
                    long rem = this.remaining;
                    long newRem = rem - 1L;
                    this.remaining = newRem;
                    boolean positive = rem > 0L;
                    if (positive) {
                        boolean isLast = newRem == 0L;
                        Observer obs = (Observer) downstream;
                        obs.onNext(value);
                        if (isLast) {
                            this.onComplete();
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void dispose() {
        // Both kinds dispose the stored upstream, so dispose and isDisposed need onSubscribe to
        // have run first; until then upstream is null.
        switch (this.kind) {
            case 0:
                this.upstream.dispose();
                break;
            default:
                this.upstream.dispose();
                break;
        }
    }

    @Override
    public final boolean isDisposed() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                Disposable up = this.upstream;
                boolean disposed = up.isDisposed();
                return disposed;
            }
            default: {
                Disposable up = this.upstream;
                boolean disposed = up.isDisposed();
                return disposed;
            }
        }
    }

    @Override
    public final void onComplete() {
        int kind = this.kind;
        Object downstream = this.downstream;
        switch (kind) {
            case 0:
                if (!this.done) {
                    this.done = true;
                    ((SingleObserver) downstream).onComplete();
                }
                break;
            default:
                if (!this.done) {
                    this.done = true;
                    // Completion after the limit is reached also comes through here, so the source
                    // is disposed before downstream completes.
                    this.upstream.dispose();
                    ((Observer) downstream).onComplete();
                }
                break;
        }
    }

    @Override
    public final void onError(Throwable e) {
        int kind = this.kind;
        Object downstream = this.downstream;
        switch (kind) {
            case 0: {
                // An error after done can no longer reach downstream, so it goes to
                // RxPlugins.reportError instead.
                if (this.done) {
                    RxPlugins.reportError(e);
                } else {
                    this.done = true;
                    SingleObserver obs = (SingleObserver) downstream;
                    obs.onError(e);
                }
                return;
            }
            default: {
                if (this.done) {
                    RxPlugins.reportError(e);
                } else {
                    this.done = true;
                    this.upstream.dispose();
                    Observer obs = (Observer) downstream;
                    obs.onError(e);
                }
                return;
            }
        }
    }

    /**
     * Selects kind 0, the SingleObserver path, for every callback.
     */
    public CountingObserver(SingleObserver downstream) {
        this.kind = 0;
        this.downstream = downstream;
    }
}
