/*
 * Compare-and-set on a node's listeners, value and waiters fields, returning false without writing
 * when the field no longer holds the expected reference. A waiter's next link and thread are set
 * with plain writes.
 */
package unnamed;

// Updates node fields while holding the node's monitor.
public final class ReferenceUpdater extends ReferenceUpdaterBase {

    @Override
    public final boolean compareAndSetNext(AtomicNode node, ListenerNode expected, ListenerNode update) {
        synchronized (node) {
            // Identity comparison, not equals: callers must pass the exact reference they read
            // earlier.
            if (node.listeners != expected) {
                return false;
            }

            node.listeners = update;
        }

        // True only after the write happened inside the lock.
        return true;
    }

    @Override
    public final boolean compareAndSetItem(AtomicNode node, Object expected, Object item) {
        synchronized (node) {
            if (node.value != expected) {
                return false;
            }

            node.value = item;
        }

        return true;
    }

    @Override
    public final boolean compareAndSetWaiters(AtomicNode node, WaiterNode expected, WaiterNode waiters) {
        synchronized (node) {
            if (node.waiters != expected) {
                return false;
            }

            node.waiters = waiters;
        }

        return true;
    }

    @Override
    public final void setNext(WaiterNode waiterNode, WaiterNode next) {
        // A plain write with no lock, unlike the compare-and-set methods above.
        waiterNode.next = next;
    }

    @Override
    public final void setThread(WaiterNode waiterNode, Thread thread) {
        waiterNode.thread = thread;
    }
}
