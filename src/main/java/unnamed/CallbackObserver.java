/*
 * Reacts to the end of a load. On success it stores the source in the shared PipelineState and
 * builds a PlayerHolder from it, the owner's executor and clock, and an SDK-dependent object:
 * Scheduler34.create() on API 34 and above, otherwise TextUtilsHelper.loadEmojiConsistencySet().
 * It then sets the owner's load state to 1 and hands the pending callbacks to the owner's handler.
 * A failure is passed straight to the owner's onFailure.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class CallbackObserver extends BaseObserver {
    public final PipelineState state;

    public CallbackObserver(PipelineState pipelineState) {
        this.state = pipelineState;
    }

    @Override // unnamed.BaseObserver
    public final void onLoaded(Source source) {
        PipelineState pipelineState = this.state;
        pipelineState.source = source;
        pipelineState.player = new PlayerHolder((Source) pipelineState.source, ((OwnerState) pipelineState.owner).executor, ((OwnerState) pipelineState.owner).clock, Build.VERSION.SDK_INT >= 34 ? Scheduler34.create() : TextUtilsHelper.loadEmojiConsistencySet());
        OwnerState owner = (OwnerState) pipelineState.owner;
        ArrayList list = new ArrayList<>();
        // Mark the load as finished and take the pending callbacks under the write lock.
        ((ReadWriteLock) owner.lock).writeLock().lock();
        try {
            owner.loadState = 1;
            list.addAll(owner.callbacks);
            owner.callbacks.clear();
        } finally {
            ((ReadWriteLock) owner.lock).writeLock().unlock();
        }
        // Posting happens after the lock is released, so the callbacks run on the handler's thread
        // without holding it. The list is a snapshot, so callbacks registered after the clear are
        // not in it.
        owner.handler.post(new ListenerDispatcher(list, owner.loadState, null, 0));
    }

    @Override // unnamed.BaseObserver
    public final void onLoadFailed(Throwable th) {
        ((OwnerState) this.state.owner).onFailure(th);
    }
}
