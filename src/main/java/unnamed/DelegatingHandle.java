/*
 * Wraps a Delegate: size, snapshot map and callback reads go to delegate in both switch branches,
 * while flush updates a shared CacheOwner around flushing target. In mode 0, flush stores
 * generation as the owner's retainedCount, flushes target, drops every nodeMap entry whose key is
 * absent from slotIds or sits at or past retainedCount, and then calls updateSlots. Any other mode
 * stores generation as pendingCount, flushes target and calls updateSlots only while the host has
 * no pending node.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class DelegatingHandle implements Delegate {

    /**
     * Any value other than 0 takes the pendingCount branch of flush; the reads give the same
     * result in every mode.
     */
    public final int mode;
    public final CacheOwner owner;
    public final int generation;
    public final Delegate target;
    public final Delegate delegate;

    public DelegatingHandle(Delegate delegate, CacheOwner owner, int generation, Delegate delegate2, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.generation = generation;
        this.target = delegate2;
        this.delegate = delegate;
    }

    @Override
    public final Map getSnapshotMap() {
        switch (mode) {
            case 0:
                return delegate.getSnapshotMap();
            default:
                return delegate.getSnapshotMap();
        }
    }

    @Override
    public final Function1 getCallback() {
        switch (mode) {
            case 0:
                return delegate.getCallback();
            default:
                return delegate.getCallback();
        }
    }

    @Override
    public final int getHeight() {
        switch (mode) {
            case 0:
                return delegate.getHeight();
            default:
                return delegate.getHeight();
        }
    }

    @Override
    public final int getWidth() {
        switch (mode) {
            case 0:
                return delegate.getWidth();
            default:
                return delegate.getWidth();
        }
    }

    @Override
    public final void flush() {
        int mode = this.mode;
        Delegate sink = this.target;
        int i = this.generation;
        CacheOwner ringBuffer = this.owner;
        switch (mode) {
            case 0:
                {
                    // retainedCount must be set before the scan, because the scan compares each
                    // key's slotIds index against it.
                    ringBuffer.retainedCount = i;
                    sink.flush();
                    ActionList mutableMutableMap = ringBuffer.slotIds;
                    MemberNameTable memberNameTable = ringBuffer.nodeMap;
                    long[] jArr = memberNameTable.metadata;
                    // length is the index of the last metadata word scanned; with fewer than two
                    // words it is negative and the scan is skipped.
                    int length = jArr.length - 2;
                    if (length >= 0) {
                        int i2 = 0;
                        while (true) {
                            long j = jArr[i2];
                            // scan each group of eight control bytes for occupied slots
                            if ((~j << 7 & j & 0x8080808080808080L) != -9187201950435737472L) {
                                // Slots in this group: 8 normally, 7 in the last scanned word,
                                // because ~(i2 - length) >>> 31 is 1 only when i2 equals length.
                                // The break after that shorter group ends the scan.
                                int i3 = 8 - (~(i2 - length) >>> 31);
                                for (int i4 = 0; i4 < i3; i4++) {
                                    // A control byte below 128 marks an occupied slot; its table
                                    // index is i2 * 8 + i4, so byte 3 of word 2 is slot 19.
                                    if ((0xffL & j) < 128L) {
                                        int i5 = (i2 << 3) + i4;
                                        Object obj = memberNameTable.keys[i5];
                                        Disposable disposable = (Disposable) memberNameTable.values[i5];
                                        int index = mutableMutableMap.indexOf(obj);
                                        // Keys missing from slotIds or at index retainedCount or
                                        // later are stale: their slotIds entry becomes a
                                        // tombstone, their Disposable is disposed only if the key
                                        // was still in trackedKeys, and the map entry is removed.
                                        if (index < 0 || index >= ringBuffer.retainedCount) {
                                            if (index >= 0) {
                                                Object[] items = mutableMutableMap.items;
                                                Object previous = items[index];
                                                items[index] = Tombstones.DELETED;
                                            }
                                            if (ringBuffer.trackedKeys.remove(obj)) {
                                                disposable.dispose();
                                            }
                                            memberNameTable.removeValueAt(i5);
                                        }
                                    }
                                    j >>= 8;
                                }
                                if (i3 != 8) {
                                    break;
                                }
                            }
                            if (i2 == length) {
                                break;
                            }
                            i2++;
                        }
                    }
                    ringBuffer.updateSlots(ringBuffer.pendingCount);
                    return;
                }
            default:
                ringBuffer.pendingCount = i;
                sink.flush();
                // The slot update is held back while the host has a pending node.
                if (ringBuffer.host.pendingNode == null) {
                    ringBuffer.updateSlots(ringBuffer.pendingCount);
                }
                return;
        }
    }
}
