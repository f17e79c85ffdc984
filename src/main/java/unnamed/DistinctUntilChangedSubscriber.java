/*
 * Drops each value equal to the one just before it, using null-safe equality, and forwards the
 * rest to the downstream observer. In normal mode onNext compares and filters. When the upstream
 * is fused, onNext passes items straight through and poll does the filtering instead. Both paths
 * share last and hasValue as the comparison state.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.BasicFuseableObserver;

public final class DistinctUntilChangedSubscriber extends BasicFuseableObserver<Object, Object> {
    public Object last;
    public boolean hasValue;

    public DistinctUntilChangedSubscriber(Observer actual) {
        super(actual);
    }

    @Override
    public void onNext(Object t) {
        if (this.done) {
            return;
        }
        // A nonzero sourceMode means fusion is active, so the filtering is left to poll.
        if (this.sourceMode != 0) {
            this.downstream.onNext(t);
            return;
        }

        try {
            if (hasValue) {
                boolean isEq = ObjectHelper.equals(last, t);
                // last moves to every new value, equal or not: for 1, 1, 2 the second 1 is dropped
                // and 2 is then compared with 1.
                last = t;
                if (isEq) {
                    return;
                }
            } else {
                hasValue = true;
                last = t;
            }
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            upstream.dispose();
            onError(e);
            return;
        }
        this.downstream.onNext(t);
    }

    @Override
    public int requestFusion(int mode) {
        return transitiveBoundaryFusion(mode);
    }

    @Override
    public Object poll() throws Exception {
        // Loops past equal values so that each call returns either the next distinct value or null
        // when the queue is empty.
        while (true) {
            Object v = qd.poll();
            if (v == null) {
                return null;
            }

            if (!hasValue) {
                hasValue = true;
                last = v;
                return v;
            }

            if (!ObjectHelper.equals(last, v)) {
                last = v;
                return v;
            }

            last = v;
        }
    }
}
