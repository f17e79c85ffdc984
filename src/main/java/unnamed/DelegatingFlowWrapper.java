/*
 * Presents another flow under extra marker interfaces. collect forwards straight to the delegate,
 * and fuse hands this wrapper, with the requested context, capacity and overflow policy, to
 * FlowFusion.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

public final class DelegatingFlowWrapper implements SourceFlow, SuspendTask, FlowMarker {
    public final SourceFlow delegate;

    private final AwaitableBase job;

    public DelegatingFlowWrapper(FlowBase flowBase, JobHandle jobHandle) {
        this.delegate = flowBase;
        this.job = jobHandle;
    }

    @Override
    public final Object collect(SuspendAction3 collector, Continuation continuation) {
        // The delegate's return value, which can be the coroutine suspension marker, is passed
        // back unchanged.
        return this.delegate.collect(collector, continuation);
    }

    @Override
    public final SuspendTask fuse(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return FlowFusion.fuse(this, coroutineContext, i, bufferOverflow);
    }
}
