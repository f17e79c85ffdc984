/*
 * Saved state for a suspended awaitClosed call on a CoroutineOwner: invokeSuspend records the
 * resumed value and calls awaitClosed again with this same object.
 */
package unnamed;

public final class AwaitClosedContinuation extends xo1 {

    public final CoroutineOwner closeChannel;
    public CoroutineOwner channel;
    public LoadedAsrEngine resumeCallback;
    public CoroutineFrame2 coroutineFrame;
    public Object result;
    public int stateFlags;

    public AwaitClosedContinuation(CoroutineOwner closeChannel, xo1 continuation) {
        super(continuation);
        this.closeChannel = closeChannel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets only the sign bit; the lower bits of stateFlags are kept as they were.
        stateFlags |= Integer.MIN_VALUE;
        return closeChannel.awaitClosed(this);
    }
}
