/*
 * Keeps an observer list behind a lock and a closed flag. close marks the set closed once and
 * requires the list to be empty before clearing it. checkNoObservers returns quietly only when the
 * set is closed or holds no observers.
 */
package unnamed;

import java.util.Iterator;

public final class CloseableObserverSet
implements AutoCloseable {
    public boolean closed;
    public final Object lock = new Object();
    public final ObserverList observers = new ObserverList();

    /**
     * While the set is open, any observer ends in an exception: a null first element throws
     * NullPointerException, and any other element throws ClassCastException.
     */
    public final void checkNoObservers(CaptureResultHolder holder) {
        holder.getClass();
        Object object = this.lock;
        synchronized (object) {
            if (this.closed) {
                return;
            }
            Iterator iterator = this.observers.iterator();
            if (!iterator.hasNext()) return;
            if (iterator.next() == null) {
                throw null;
            }
            throw new ClassCastException();
        }
    }

    @Override
    public final void close() {
        Object object = this.lock;
        synchronized (object) {
            if (this.closed) {
                return;
            }
            // The flag is set under the lock, so a second close returns early. The emptiness check
            // below runs outside the lock.
            this.closed = true;
        }
        Iterator iterator = this.observers.iterator();
        if (iterator.hasNext()) {
            throw DialogBuilderKt.unexpectedElement(iterator);
        }
        this.observers.clear();
    }
}
