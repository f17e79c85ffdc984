/*
 * Limits a cache to a maximum entry count and hands each removed PooledEntry back to that class's
 * shared static pool.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ObjectRecycler extends LimitedCache {
    public ObjectRecycler(long nMaxObjectCount) {
        super(nMaxObjectCount);
    }

    @Override
    public final void onEntryRemoved(Object value, Object args) {
        PooledEntry loader = (PooledEntry) value;
        loader.getClass();
        ArrayDeque queue = PooledEntry.pool;
        synchronized (queue) {
            queue.offer(loader);
        }
    }

}
