/*
 * Fans values from one upstream out to an array of rk7 inners, each forwarding to its field a. The
 * array is this AtomicReference's value and is replaced copy-on-write by compare-and-set, so
 * onNext iterates a snapshot. Reaching the TERMINATED array marks the end; dispose, onComplete and
 * onError all set it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject2 extends AtomicReference implements Observer, Disposable {
    /**
     * isDisposed compares by identity with TERMINATED, so EMPTY must stay a separate instance or a
     * fresh subject would read as disposed.
     */
    public static final rk7[] EMPTY = new rk7[0];
    public static final rk7[] TERMINATED = new rk7[0];
    public Throwable error;
    public final AtomicBoolean once = new AtomicBoolean();
    public final AtomicReference owner;
    public final AtomicReference upstreamDisposable;

    public PublishSubject2(AtomicReference owner) {
        this.owner = owner;
        upstreamDisposable = new AtomicReference<>();
        lazySet(EMPTY);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableHelper.setOnce(upstreamDisposable, disposable);
    }

    @Override
    public final void onNext(Object value) {
        rk7[] current = (rk7[]) get();
        for (rk7 inner : current) {
            inner.a.onNext(value);
        }
    }

    public final void remove(rk7 inner) {
        rk7[] current;
        rk7[] updated;
        // Retries from a fresh read whenever another thread replaced the array before
        // compareAndSet.
        do {
            current = (rk7[]) get();
            int length = current.length;
            // An empty array, TERMINATED included, leaves nothing to remove.
            if (length == 0) {
                return;
            }
            int i = 0;
            while (true) {
                if (i >= length) {
                    i = -1;
                    break;
                }
                if (current[i] == inner) {
                    break;
                }
                i++;
            }
            if (i < 0) {
                return;
            }
            // Example: removing B from [A, B, C] copies A, then C, giving [A, C]; a one-element
            // array becomes EMPTY instead.
            if (length != 1) {
                updated = new rk7[length - 1];
                System.arraycopy(current, 0, updated, 0, i);
                System.arraycopy(current, i + 1, updated, i, length - i - 1);
            } else {
                updated = EMPTY;
            }
        } while (!compareAndSet(current, updated));
    }

    @Override
    public final void dispose() {
        getAndSet(TERMINATED);
        AtomicReference owner;
        do {
            owner = this.owner;
        } while (!owner.compareAndSet(this, null) && owner.get() == this);
        DisposableHelper.dispose(upstreamDisposable);
    }

    @Override
    public final boolean isDisposed() {
        return get() == TERMINATED;
    }

    @Override
    public final void onComplete() {
        // Upstream is marked DISPOSED before the swap; only inners present at the swap are
        // notified, and a later onNext iterates the empty TERMINATED array.
        upstreamDisposable.lazySet(DisposableHelper.DISPOSED);
        rk7[] andSet = (rk7[]) getAndSet(TERMINATED);
        for (rk7 inner : andSet) {
            inner.a.onComplete();
        }
    }

    @Override
    public final void onError(Throwable error) {
        // The error stays readable after termination.
        this.error = error;
        upstreamDisposable.lazySet(DisposableHelper.DISPOSED);
        rk7[] andSet = (rk7[]) getAndSet(TERMINATED);
        for (rk7 inner : andSet) {
            inner.a.onError(error);
        }
    }
}
