/*
 * Keeps named AutoCloseable resources in a store and closes them once cleared. addCloseable closes
 * whatever was stored under the same key, and closes a new resource at once if clear has already
 * run. clear closes both the keyed map and the separate set under the store's lock, then calls the
 * overridable onCleared hook.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class CloseableHolder {
    public final CloseableStore store = new CloseableStore();

    public final void addCloseable(String builtInKey, AutoCloseable closeable) {
        if (this.store != null) {
            if (this.store.cleared) {
                CloseableStore.closeQuietly(closeable);
            } else {
                CloseableStore store = this.store;
                AutoCloseable previous;
                synchronized (store.lock) {
                    // put returns the value replaced under this key, which is closed after the
                    // lock is released so closing never holds the lock.
                    previous = (AutoCloseable) store.closeables.put(builtInKey, closeable);
                }
                CloseableStore.closeQuietly(previous);
            }

        }
    }

    public final void clear() {
        if (this.store != null && !this.store.cleared) {
            // Setting the flag first makes later addCloseable calls close their resource instead
            // of storing it.
            this.store.cleared = true;
            synchronized (this.store.lock) {
                for (AutoCloseable closeable : (Collection<AutoCloseable>) this.store.closeables.values()) {
                    CloseableStore.closeQuietly(closeable);
                }
                Iterator iterator = this.store.closeableSet.iterator();
                while (iterator.hasNext()) {
                    CloseableStore.closeQuietly((AutoCloseable) iterator.next());
                }
                // Only the set is emptied; closed keyed entries stay in the map.
                this.store.closeableSet.clear();
            }
        }

        // Runs on every call, including repeated calls after the store was cleared.
        this.onCleared();
    }

    public final AutoCloseable getCloseable(String key) {
        if (this.store != null) {
            AutoCloseable closeable;
            synchronized (this.store.lock) {
                closeable = (AutoCloseable) this.store.closeables.get(key);
            }
            return closeable;
        }
        return null;

    }

    public void onCleared() {
    }
}
