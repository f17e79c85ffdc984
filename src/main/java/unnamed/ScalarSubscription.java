/*
 * Delivers one value to an observer, either pushed by run or pulled once by poll after synchronous
 * fusion is granted. The inherited integer holds the state: 0 ready, 1 fused with the value
 * pending, 2 value emitted by run, and 3 finished or disposed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScalarSubscription extends AtomicInteger implements FusionQueueDisposable, Runnable {

    public final Observer observer;
    public final Object value;

    public ScalarSubscription(Object value, Observer observer) {
        this.observer = observer;
        this.value = value;
    }

    @Override
    public final void clear() {
        lazySet(3);
    }

    @Override
    public final void dispose() {
        set(3);
    }

    @Override
    public final boolean isDisposed() {
        return get() == 3;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 1;
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        // The value is handed out once; moving to 3 makes later polls return null.
        if (get() == 1) {
            lazySet(3);
            return value;
        } else {
            return null;
        }
    }

    @Override
    public final int requestFusion(int mode) {
        // Only synchronous fusion is accepted; delivery then goes through poll instead of run.
        if ((mode & 1) != 0) {
            lazySet(1);
            return 1;
        }
        return 0;
    }

    @Override
    public final void run() {
        // compareAndSet from 0 to 2 lets only one run call emit, and none after fusion or dispose.
        if (get() == 0 && compareAndSet(0, 2)) {
            Object v = value;
            Observer downstream = observer;
            downstream.onNext(v);
            // If dispose ran during onNext, the state is 3 and onComplete is skipped.
            if (get() == 2) {
                lazySet(3);
                downstream.onComplete();
            }
        }
    }
}
