/*
 * Drops the last N elements of the ring buffer's head group, where N is the frame's first int.
 * Each Disposable among them goes to the releaser and each ClosableResource is closed; then the
 * range is removed and the count is lowered.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public final class BufferTrimmer extends TrimmerBase {

    public static final BufferTrimmer INSTANCE = new BufferTrimmer(1, 0, 2);

    public BufferTrimmer(int argCount, int maxBytes, int valueCount) {
        super(argCount, maxBytes, valueCount);
    }

    @Override
    public void trim(OperationFrame frame, OutputPool outputPool, RingBuffer buffer, Releaser releaser, OperationStats stats) {
        int numBytes = frame.readInt(0);

        int ic = buffer.head;
        int startIdx = buffer.lower(buffer.groupAddress(ic), buffer.offsets);
        int endIdx = buffer.upper(buffer.groupAddress(ic + 1), buffer.offsets);
        // The start is clamped to the group start. With startIdx 4, endIdx 10 and numBytes 3,
        // elements 7 to 9 are released; with numBytes 8, elements 4 to 9 are released, and then
        // the later check fails because newEnd 2 is below 4.
        int loopStart = Math.max(startIdx, endIdx - numBytes);

        for (int i = loopStart; i < endIdx; i++) {
            Object element = buffer.elements[buffer.physicalIndex(i)];
            if (element instanceof Disposable) {
                releaser.release((Disposable) element);
            } else if (element instanceof ClosableResource) {
                ((ClosableResource) element).close();
            }
        }

        if (numBytes <= 0) {
            Preconditions.fail("Check failed");
        }

        ic = buffer.head;
        startIdx = buffer.lower(buffer.groupAddress(ic), buffer.offsets);
        endIdx = buffer.upper(buffer.groupAddress(ic + 1), buffer.offsets);
        int newEnd = endIdx - numBytes;

        if (newEnd < startIdx) {
            Preconditions.fail("Check failed");
        }

        buffer.removeRange(newEnd, numBytes, ic);

        if (buffer.count >= startIdx) {
            buffer.count -= numBytes;
        }
    }
}
