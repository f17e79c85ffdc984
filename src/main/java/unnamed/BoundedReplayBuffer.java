/*
 * Keeps the most recent signal (limit 1) for replay in a singly linked list of ReplayNode. The
 * AtomicReference value is a head node whose own value is never emitted. Each on* method appends
 * at tail. onNext drops the oldest entry once size exceeds limit by moving the head forward, while
 * terminal signals are appended without trimming. replay walks from a subscriber's saved node to
 * the end, stopping at a terminal value, and uses the subscriber's counter so that only one drain
 * runs at a time.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BoundedReplayBuffer extends AtomicReference implements ReplayStore {
    public final int limit;
    public int size;
    public ReplayNode tail;

    @Override
    public final void onError(Throwable t) {
        Object obj = NotificationUtils.error(t);
        ReplayNode next = new ReplayNode(obj);
        tail.set(next);
        tail = next;
        this.size++;
        ReplayNode node = (ReplayNode) get();
        // The head is replaced by an empty node linked to the same successor, so the head no
        // longer holds a value that was already trimmed.
        if (node.value != null) {
            ReplayNode next2 = new ReplayNode(null);
            next2.lazySet(node.get());
            set(next2);
        }
    }

    @Override
    public final void onNext(Object obj) {
        Object obj2 = NotificationUtils.next(obj);
        ReplayNode next = new ReplayNode(obj2);
        tail.set(next);
        tail = next;
        int i = this.size + 1;
        this.size = i;
        // Example with limit 1: head H, then items a and b give H→a→b with size 2, so the head
        // moves to a and replay starts at b.
        if (i > this.limit) {
            ReplayNode node = (ReplayNode) get();
            ReplayNode node2 = (ReplayNode) node.get();
            this.size--;
            set(node2);
        }
    }

    @Override
    public final void replay(PublishInner replaySubscription) {
        // A non-zero counter means a drain is already running; that drain will loop once more for
        // this call.
        if (replaySubscription.getAndIncrement() != 0) {
            return;
        }
        int i = 1;
        int addAndGet;
        do {
            ReplayNode node = (ReplayNode) replaySubscription.index;
            if (node == null) {
                node = (ReplayNode) get();
                replaySubscription.index = node;
            }
            while (true) {
                if (replaySubscription.cancelled) {
                    replaySubscription.index = null;
                    return;
                }
                ReplayNode next = (ReplayNode) node.get();
                if (next == null) {
                    break;
                } else if (NotificationUtils.accept(next.value, replaySubscription.downstream)) {
                    replaySubscription.index = null;
                    return;
                } else {
                    node = next;
                }
            }
            replaySubscription.index = node;
            // Subtracts the calls handled; if more arrived meanwhile, the result is non-zero and
            // the walk resumes from the saved node.
            addAndGet = replaySubscription.addAndGet(-i);
            i = addAndGet;
        } while (addAndGet != 0);
    }

    @Override
    public final void onComplete() {
        Object obj = NotificationUtils.complete();
        ReplayNode next = new ReplayNode(obj);
        tail.set(next);
        tail = next;
        this.size++;
        ReplayNode node = (ReplayNode) get();
        if (node.value != null) {
            ReplayNode next2 = new ReplayNode(null);
            next2.lazySet(node.get());
            set(next2);
        }
    }

    public BoundedReplayBuffer() {
        ReplayNode rVar = new ReplayNode(null);
        this.tail = rVar;
        set(rVar);
        this.limit = 1;
    }
}
