/*
 * Wraps an Observer so that a final Action runs once, after the stream ends by error or
 * completion, is disposed, or a sync-fused queue is drained. Events pass straight through, and the
 * downstream receives this wrapper as its Disposable. That lets the downstream fuse with the
 * upstream queue through requestFusion. runFinally guards with compareAndSet on inherited state,
 * so the action runs at most once, whichever path reaches it first.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class DoFinallySubscriber extends BasicQueueDisposable implements Observer {
    public final Observer downstream;
    public final Action finallyAction;
    public FusionQueueDisposable queue;
    public boolean outputFused;
    public Disposable upstream;

    public DoFinallySubscriber(Observer observer, Action action) {
        this.downstream = observer;
        this.finallyAction = action;
    }

    @Override
    public void onSubscribe(Disposable s) {
        // validate refuses a second subscription when upstream is already set, so the fields are
        // assigned only once.
        if (DisposableHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof FusionQueueDisposable) {
                this.queue = (FusionQueueDisposable) s;
            }
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object t) {
        this.downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        // The downstream sees the terminal event before the final action runs.
        this.downstream.onError(t);
        runFinally();
    }

    @Override
    public void onComplete() {
        this.downstream.onComplete();
        runFinally();
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
        runFinally();
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public int requestFusion(int mode) {
        FuseableQueue queueDisposable = this.queue;
        // Bit 4 is RxJava's boundary flag. When it is set, or when upstream has no queue, fusion
        // is refused with 0 and events arrive through onNext instead.
        if (queueDisposable != null && (mode & 4) == 0) {
            int fusionMode = queueDisposable.requestFusion(mode);
            if (fusionMode != 0) {
                // Only sync mode (1) marks output as fused, because in that mode a null from poll
                // means the stream has ended.
                this.outputFused = fusionMode == 1;
            }
            return fusionMode;
        }
        return 0;
    }

    @Override
    public void clear() {
        this.queue.clear();
    }

    @Override
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public Object poll() {
        Object value = this.queue.poll();
        if (value == null && this.outputFused) {
            runFinally();
        }
        return value;
    }

    public void runFinally() {
        // The first caller moves the state from 0 to 1. A later dispose after completion then
        // finds 1 and does nothing.
        if (compareAndSet(0, 1)) {
            try {
                this.finallyAction.run();
            } catch (Throwable ex) {
                // Fatal errors are rethrown; others go to the plugin error handler, because the
                // stream has already ended and cannot deliver them.
                ExceptionUtil.throwIfFatal(ex);
                RxPlugins.reportError(ex);
            }
        }
    }
}
