/*
 * Implements the atomic operations that FutureAtomicOps declares by holding the state object's
 * monitor for each compare-and-set or swap, rather than using a hardware compare-and-swap. The
 * waiters, listeners and value fields are each replaced only if they still hold the expected
 * reference, compared by identity. The two clear methods put the shared TOMBSTONE node in place
 * and return whatever was there before. setThread and setNext write node fields without taking any
 * lock.
 */
package unnamed;

public final class AtomicFieldUpdaterImpl extends FutureAtomicOps {
    @Override
    public final void setThread(WaiterNode node, Thread newThread) {
        node.thread = newThread;
    }

    @Override
    public final void setNext(WaiterNode node, WaiterNode newNext) {
        node.next = newNext;
    }

    @Override
    public final boolean compareAndSetWriter(FutureState node, WaiterNode expected, WaiterNode update) {
        // The check and the write happen under the state object's monitor, so two callers racing
        // with the same expected value cannot both succeed.
        synchronized (node) {
            // This is an identity comparison: an equal but distinct node does not count as a
            // match.
            if (node.waiters != expected) {
                return false;
            }
            node.waiters = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetReader(FutureState node, ListenerNode expected, ListenerNode update) {
        synchronized (node) {
            if (node.listeners != expected) {
                return false;
            }
            node.listeners = update;
            return true;
        }
    }

    @Override
    public final WaiterNode getWaitersAndClear(XorMapper node) {
        WaiterNode tombstone = WaiterNode.TOMBSTONE;
        WaiterNode previous;
        synchronized (node) {
            previous = node.waiters;
            // Once TOMBSTONE is in place it stays there, so a second call returns TOMBSTONE itself
            // and the caller can tell that the list was already taken.
            if (previous != tombstone) {
                node.waiters = tombstone;
            }
        }
        return previous;
    }

    @Override
    public final ListenerNode getReadersAndClear(XorMapper node) {
        ListenerNode tombstone = ListenerNode.TOMBSTONE;
        ListenerNode previous;
        synchronized (node) {
            previous = node.listeners;
            // As with waiters, a repeated call leaves the field alone and returns
            // ListenerNode.TOMBSTONE.
            if (previous != tombstone) {
                node.listeners = tombstone;
            }
        }
        return previous;
    }

    @Override
    public final boolean compareAndSetValue(FutureState node, Object expected, Object update) {
        synchronized (node) {
            // The value is matched by reference, so an equal boxed or string value that is a
            // different object fails the swap.
            if (node.value != expected) {
                return false;
            }
            node.value = update;
            return true;
        }
    }
}
