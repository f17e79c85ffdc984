/*
 * Reuses message objects that pair a payload with a ListenerKey target and a next link, drawing
 * them from one static pool shared by the whole process.
 */
package unnamed;

import java.util.ArrayList;

public final class PooledMessage {
    /**
     * Shared by all threads; obtain holds this list's monitor whenever it touches it.
     */
    public static final ArrayList pool = new ArrayList<>();
    public Object payload;
    public ListenerKey target;
    public PooledMessage next;

    /**
     * Takes the last pooled message when there is one and resets payload, target and next, so a
     * reused message never keeps a stale link. With an empty pool it allocates a new message
     * outside the lock, and its next starts as null.
     */
    public static PooledMessage obtain(ListenerKey listenerKey, Object obj) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                PooledMessage pooledMessage = (PooledMessage) pool.remove(size - 1);
                pooledMessage.payload = obj;
                pooledMessage.target = listenerKey;
                pooledMessage.next = null;
                return pooledMessage;
            }
        }
        PooledMessage message = new PooledMessage();
        message.payload = obj;
        message.target = listenerKey;
        return message;
    }
}
