/*
 * Ring buffer for one producer thread calling offer and one consumer thread calling poll. A null
 * slot means free, so the slots themselves carry the handoff. The two counters grow without
 * wrapping, are masked to pick a slot, and are compared only by isEmpty.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class BoundedSpscQueue extends AtomicReferenceArray implements IndexedQueue {

    public static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final int indexMask;
    /**
     * Only the producer uses this bound: below it, offer writes without checking whether the slot
     * is free.
     */
    public long producerLookAhead;
    public final AtomicLong producerIndex;
    public final AtomicLong consumerIndex;
    public final int lookAheadStep;

    public BoundedSpscQueue(int capacity) {
        // capacity is rounded up to the next power of two
        super(1 << (32 - Integer.numberOfLeadingZeros(capacity - 1)));
        // A capacity of 10 gives 16 slots and a mask of 15, so index 17 lands in slot 1.
        indexMask = length() - 1;

        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // The step uses the requested capacity, not the rounded one, so a capacity of 10 gives a
        // step of 2.
        lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
    }

    @Override
    public final void clear() {
        while (poll() != null || !isEmpty())
        { }
    }

    @Override
    public final boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public final boolean offer(Object e) {
        if (e != null) {

            final AtomicLong pIndex = producerIndex;
            long currProducerIndex = pIndex.get();
            final int offset = (int) currProducerIndex & indexMask;

            if (currProducerIndex >= producerLookAhead) {
                long lookAheadElementIndex = currProducerIndex + lookAheadStep;
                // The consumer empties slots in order, so a free slot lookAheadStep ahead means
                // every slot up to it is free too.
                if (get((int) lookAheadElementIndex & indexMask) == null) {
                    producerLookAhead = lookAheadElementIndex;
                } else {
                    if (get(offset) != null) {
                        return false;
                    }
                }
            }

            // The slot is written before the index advances, so a raised producer index implies
            // its element is already stored.
            lazySet(offset, e);
            pIndex.lazySet(currProducerIndex + 1L);
            return true;
        } else {
            NullChecks.reportNull("Null is not a valid element");
            return false;
        }
    }

    @Override
    public final Object poll() {
        final AtomicLong cIndex = consumerIndex;
        long currConsumerIndex = cIndex.get();

        int offset = (int) currConsumerIndex & indexMask;
        Object e = get(offset);

        if (e == null) {
            return null;
        } else {
            // The slot is cleared last, so it goes back to the producer only after the consumer
            // index has moved on.
            cIndex.lazySet(currConsumerIndex + 1L);
            lazySet(offset, null);
            return e;
        }
    }
}
