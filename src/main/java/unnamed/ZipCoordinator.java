/*
 * Combines one value from each source into a row, passes the row to the zipper and emits the
 * result downstream, in the manner of RxJava zip. Sources feed ZipInner queues, and drain does all
 * emission. The AtomicInteger base counts pending drain requests so only one thread drains at a
 * time. values holds the current partial row, one slot per source. A source ending with an error
 * fails the zip, and one ending empty while its slot is unfilled completes it.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public final class ZipCoordinator extends AtomicInteger implements Disposable {
    public final DownstreamObserver downstream;
    public final ZipFunction zipper;
    public final ZipInner[] subscribers;
    public final Object[] values;
    /**
     * Set by dispose or by a terminal event; drain checks it after each poll.
     */
    public volatile boolean disposed;

    public ZipCoordinator(DownstreamObserver downstream, ZipFunction zipper, int maxEmpties) {
        this.downstream = downstream;
        this.zipper = zipper;
        // Both arrays hold one slot per source, sized by maxEmpties.
        this.subscribers = new ZipInner[maxEmpties];
        this.values = new Object[maxEmpties];
    }

    public final void cancel() {
        // Queued values are dropped first, then every upstream is disposed.
        for (ZipInner s : this.subscribers) {
            s.queue.clear();
        }

        for (ZipInner s : this.subscribers) {
            DisposableUtils.dispose(s.upstream);
        }
    }

    public final void drain() {
        // Only the caller that moves the counter from 0 enters; others just increment it and
        // return, and the running drain picks up their work.
        if (this.getAndIncrement() == 0) {
            ZipInner[] s = this.subscribers;
            DownstreamObserver a = this.downstream;
            Object[] values = this.values;
            int missed = 1;
            while (true) {
                int notReady = 0;
                int i = 0;
                for (ZipInner inner : s) {
                    if (values[i] == null) {
                        // done is read before polling, so an empty poll after done means this slot
                        // can never be filled.
                        boolean d = inner.done;
                        Object v = inner.queue.poll();
                        boolean empty = v == null;
                        if (this.disposed) {
                            this.cancel();
                            return;
                        }
                        if (d) {
                            Throwable ex = inner.error;
                            if (ex != null) {
                                this.disposed = true;
                                this.cancel();
                                a.onError(ex);
                                return;
                            }
                            // A finished source with nothing left makes the row unfillable, so the
                            // zip completes.
                            if (empty) {
                                this.disposed = true;
                                this.cancel();
                                a.onComplete();
                                return;
                            }
                        }

                        if (empty) {
                            notReady += 1;
                        } else {
                            values[i] = v;
                        }
                    } else if (inner.done) {
                        Throwable ex = inner.error;
                        if (ex != null) {
                            this.disposed = true;
                            this.cancel();
                            a.onError(ex);
                            return;
                        }
                    }
                    i += 1;
                }

                if (notReady != 0) {
                    // Missed work is subtracted: if another drain call arrived during this pass,
                    // the counter of 2 minus 1 leaves 1 and the loop polls again instead of
                    // returning.
                    missed = this.addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {
                    Object w;
                    try {
                        // The zipper gets a copy, so clearing values afterwards cannot change what
                        // it received; a null result becomes an error.
                        w = this.zipper.apply(values.clone());
                        Objects2.requireNonNull(w, "The zipper returned a null value");
                    } catch (Throwable ex) {
                        ExceptionUtil.throwIfFatal(ex);
                        this.cancel();
                        a.onError(ex);
                        return;
                    }

                    a.onNext(w);
                    // Slots are emptied for the next row.
                    Arrays.fill(values, null);
                }
            }
        }
    }

    @Override
    public final void dispose() {
        // The flag is set first so a running drain stops at its next check.
        if (!this.disposed) {
            this.disposed = true;
            for (ZipInner zipInner : this.subscribers) {
                DisposableUtils.dispose(zipInner.upstream);
            }
            // Queues are cleared here only when no drain is running; a running drain finds
            // disposed at its next check and cancels.
            if (this.getAndIncrement() == 0) {
                for (ZipInner em : this.subscribers) {
                    em.queue.clear();
                }
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
