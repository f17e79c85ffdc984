/*
 * Feeds one source of a combine-latest operator into the shared LatestCoordinator, writing that
 * source's values into the parent's latest array at a fixed index. Buffer and counter updates
 * happen while holding the parent's monitor, and cancelSources and drain are called only after it
 * is released. Once every slot holds a value, each further value queues a full snapshot. The
 * operator ends when an empty source completes, when all sources complete, or when an error is
 * accepted.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class BufferedInnerObserver extends AtomicReference implements Observer {
    public final LatestCoordinator parent;
    public final int index;

    public BufferedInnerObserver(LatestCoordinator parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public final void onNext(Object value) {
        boolean shouldDrain = false;
        LatestCoordinator parent = this.parent;
        int idx = this.index;
        synchronized (parent) {
            Object[] buffer = parent.latest;
            // A null latest array means the parent has already torn down, so late values are
            // dropped.
            if (buffer == null) {
                return;
            }
            // active counts the slots that have received at least one value, so replacing an
            // existing value does not count again.
            if (buffer[idx] == null) {
                // new slot
                parent.active++;
            }
            buffer[idx] = value;
            if (parent.active == buffer.length) {
                // The array is cloned so that later writes to latest cannot alter a snapshot
                // already queued. With 3 sources, nothing is queued until the third slot fills.
                parent.queue.offer(buffer.clone());
                shouldDrain = true;
            }
        }
        if (shouldDrain) parent.drain();
    }

    @Override
    public final void onComplete() {
        LatestCoordinator parent = this.parent;
        int idx = this.index;
        boolean shouldDrain;
        synchronized (parent) {
            Object[] buffer = parent.latest;
            if (buffer == null) {
                return;
            }
            // A source that completes before ever emitting leaves its slot empty forever, so no
            // combination can form. The operator is marked done and the other sources are
            // cancelled.
            if (buffer[idx] == null) {
                shouldDrain = true;
            } else {
                shouldDrain = false;
            }
            // Because of the short-circuit, complete is only incremented for sources that had a
            // value. With 3 sources, done is set on the third such completion.
            if (shouldDrain || ++parent.complete == buffer.length) {
                parent.done = true;
            }
        }
        if (shouldDrain) parent.cancelSources();
        parent.drain();
    }

    @Override
    public final void onError(Throwable throwable) {
        LatestCoordinator parent = this.parent;
        // If tryAdd rejects the throwable, it goes to RxPlugins.reportError and no cancel or drain
        // is triggered.
        if (parent.errors.tryAdd(throwable)) {
            parent.cancelSources();
            parent.drain();
        } else {
            RxPlugins.reportError(throwable);
        }
    }
}
