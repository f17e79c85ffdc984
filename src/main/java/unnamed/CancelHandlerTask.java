/*
 * Runs one of two bodies on a dv0 chosen by id. For id 0, j computes a cause with q(h()); when x()
 * holds, it settles the l92 field reached through l92.h with compare-and-set loops before passing
 * the cause to e and possibly calling n. Any other id just resumes with tna.a. i() is true only
 * for id 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CancelHandlerTask extends qw5 {
    public final int id;
    public final dv0 continuation;

    public CancelHandlerTask(dv0 continuation, int i) {
        this.id = i;
        this.continuation = continuation;
    }

    @Override
    public final boolean i() {
        switch (this.id) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void j(Throwable th) {
        dv0 continuation = this.continuation;
        switch (this.id) {
            case 0: {
                // The cause is computed once, before the loop, so the same object is stored in the
                // field and passed to e.
                Throwable cause = continuation.q(h());
                if (continuation.x()) {
                    l92 dispatched = (l92) continuation.d;
                    AtomicReferenceFieldUpdater updater = l92.h;
                    outer:
                    while (true) {
                        Object current = updater.get(dispatched);
                        mic claimedMarker = m92.b;
                        // If the field holds the m92.b marker, the cause replaces it and j returns
                        // at once without calling e or n; if another thread changes the field
                        // first, the outer loop rereads it.
                        if (eg4.a(current, claimedMarker)) {
                            do {
                                if (updater.compareAndSet(dispatched, claimedMarker, cause)) {
                                    return;
                                }
                            } while (updater.get(dispatched) == claimedMarker);
                            continue;
                        }
                        // A Throwable already stored means the cause was handed over earlier, so
                        // this call ends here.
                        if (current instanceof Throwable) {
                            return;
                        }
                        // Any other value is cleared to null, and control leaves both loops to
                        // reach e; a lost race retries from a fresh read.
                        do {
                            if (updater.compareAndSet(dispatched, current, null)) {
                                break outer;
                            }
                        } while (updater.get(dispatched) == current);
                    }
                }
                continuation.e(cause);
                // x() is asked again after e, so n runs only when that check now fails.
                if (!continuation.x()) {
                    continuation.n();
                }
                return;
            }
            default:
                // Ids other than 0 take no part in the cause handling above and ignore th.
                continuation.resumeWith(tna.a);
                return;
        }
    }
}
