/*
 * Static helpers for two jobs: starting and running coroutines, and managing the thread-local
 * current snapshot and its read and write observers. The launch helpers merge the scope's context
 * with the given one, pick an eager or a lazy job object and start the block with it.
 * runBlockingWithContext drives an event loop on the calling thread until its job completes, and
 * withContextSuspend runs a block under a changed context by one of three paths. The snapshot
 * helpers either reuse a snapshot this thread already owns by swapping its observer, or create and
 * enter a new one that is later restored and disposed.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import java.util.concurrent.locks.LockSupport;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

public abstract class CoroutinesKt {

    /**
     * Bit 1 of i replaces the context with the empty context, and bit 2 replaces the start mode
     * with DEFAULT. With i = 3 both passed arguments are ignored; with i = 0 both are used. A lazy
     * mode gets the object that keeps the block for a later start, and coroutineStart.invoke
     * starts or schedules the block with the job as both receiver and completion.
     */
    public static DeferredAwaiter startCoroutine$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, BinaryCallback binaryCallback, int i) {
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        CoroutineContext newCoroutineContext = CoroutineContextsKt.newCoroutineContext(coroutineScope, coroutineContext);
        DeferredAwaiter coroutine = !coroutineStart.isLazy() ? new DeferredAwaiter(newCoroutineContext, true, true) : new LazyDeferredAwaiter(newCoroutineContext, binaryCallback);
        coroutineStart.invoke(binaryCallback, coroutine, coroutine);
        return coroutine;
    }

    public static final Snapshot currentSnapshot() {
        return (Snapshot) SnapshotsKt.threadLocalSnapshot.get();
    }

    public static final Deferred startDeferred(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, BinaryCallback binaryCallback) {
        CoroutineContext newCoroutineContext = CoroutineContextsKt.newCoroutineContext(coroutineScope, coroutineContext);
        // Makes the same eager-or-lazy choice as startCoroutine$default, but creates Deferred or
        // CoroutineBody objects.
        Deferred deferred = !coroutineStart.isLazy() ? new Deferred(newCoroutineContext, true, true) : new CoroutineBody(newCoroutineContext, binaryCallback);
        coroutineStart.invoke(binaryCallback, deferred, deferred);
        return deferred;
    }

    public static Deferred startDeferredWithDefaults(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, BinaryCallback binaryCallback, int i) {
        // Uses the same bit mask as startCoroutine$default: bit 1 defaults the context, bit 2 the
        // start mode.
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        return startDeferred(coroutineScope, coroutineContext, coroutineStart, binaryCallback);
    }

    public static final Snapshot reuseSnapshot(Snapshot snapshot) {
        // A snapshot this thread already owns is reused after its read observer (transparent) or
        // write observer (nested) is cleared. Any other snapshot, including one owned by another
        // thread, has a new snapshot taken from it and entered.
        if (snapshot instanceof TransparentSnapshot && ((TransparentSnapshot) snapshot).ownerThread == ListenerUtil.currentThreadId()) {
            TransparentSnapshot transparentSnapshotImpl = (TransparentSnapshot) snapshot;
            transparentSnapshotImpl.readObserver = null;
            return snapshot;
        } else if (!(snapshot instanceof NestedSnapshot) || ((NestedSnapshot) snapshot).ownerThread != ListenerUtil.currentThreadId()) {
            Snapshot snapshotImpl = SnapshotsKt.takeNewSnapshot(snapshot, null, false);
            snapshotImpl.enter();
            return snapshotImpl;
        } else {
            NestedSnapshot mutableSnapshotImpl = (NestedSnapshot) snapshot;
            mutableSnapshotImpl.writeObserver = null;
            return snapshot;
        }
    }

    public static final Object runInSnapshot(ReadObserver readObserver, Supplier supplier) {
        Snapshot snapshot;
        Snapshot currentSnapshot = (Snapshot) SnapshotsKt.threadLocalSnapshot.get();
        // Inside this thread's own transparent snapshot no new snapshot is made. The given read
        // observer is combined with the current one while the supplier runs, and the finally block
        // puts both old observers back even if the supplier throws.
        if (currentSnapshot instanceof TransparentSnapshot && ((TransparentSnapshot) currentSnapshot).ownerThread == ListenerUtil.currentThreadId()) {
            TransparentSnapshot transparentSnapshotImpl = (TransparentSnapshot) currentSnapshot;
            Function1 currentReadObserver = transparentSnapshotImpl.readObserver;
            Function1 currentWriteObserver = transparentSnapshotImpl.writeObserver;
            try {
                TransparentSnapshot transparentSnapshotImpl2 = (TransparentSnapshot) currentSnapshot;
                transparentSnapshotImpl2.readObserver = SnapshotsKt.wrapReadObserver(readObserver, currentReadObserver, true);
                transparentSnapshotImpl2.writeObserver = currentWriteObserver;
                return supplier.invoke();
            } finally {
                transparentSnapshotImpl.readObserver = currentReadObserver;
                transparentSnapshotImpl.writeObserver = currentWriteObserver;
            }
        } else {
            ParentAwareSnapshot parentSnapshot = null;
            // With no current snapshot, or with a parent-aware one, a fresh transparent snapshot
            // is built over it, with a null parent in the first case. Any other snapshot supplies
            // a nested child instead.
            if (currentSnapshot == null || (currentSnapshot instanceof ParentAwareSnapshot)) {
                if (currentSnapshot instanceof ParentAwareSnapshot) {
                    parentSnapshot = (ParentAwareSnapshot) currentSnapshot;
                }
                snapshot = new TransparentSnapshot(parentSnapshot, readObserver, null, true, false);
            } else {
                snapshot = currentSnapshot.takeNestedSnapshot(readObserver);
            }
            try {
                // enter returns the snapshot that was current before. The inner finally reinstates
                // it before the outer finally disposes the temporary snapshot, so the thread is
                // never left inside a disposed snapshot.
                Snapshot previousSnapshot = snapshot.enter();
                try {
                    return supplier.invoke();
                } finally {
                    Snapshot.restore(previousSnapshot);
                }
            } finally {
                snapshot.dispose();
            }
        }
    }

    public static final ObserverHandle registerGlobalWriteObserver(GlobalWriteObserver observer) {
        SnapshotsKt.ensureInitialized(SnapshotsKt.rootSnapshot);
        synchronized (SnapshotsKt.lock) {
            // plus builds a new list, so under the lock the field is replaced rather than changed
            // in place. Registering the same observer twice adds it twice.
            SnapshotsKt.globalWriteObservers = CollectionsKt.plus(SnapshotsKt.globalWriteObservers, observer);
        }
        return new ObserverHandle(observer);
    }

    public static final void setSnapshotObserver(Snapshot snapshot, Snapshot snapshot2, Function1 continuation) {
        // Mirrors the outcomes of reuseSnapshot. When a different snapshot was handed out, the
        // original becomes current again and the other is disposed. When the same snapshot was
        // reused, the given function goes back into the observer field that reuseSnapshot cleared.
        // Any other snapshot type fails.
        if (snapshot != snapshot2) {
            snapshot2.getClass();
            Snapshot.restore(snapshot);
            snapshot2.dispose();
        } else if (snapshot instanceof TransparentSnapshot) {
            ((TransparentSnapshot) snapshot).readObserver = continuation;
        } else if (snapshot instanceof NestedSnapshot) {
            ((NestedSnapshot) snapshot).writeObserver = continuation;
        } else {
            Assertions.fail(snapshot, "Non-transparent snapshot was reused: ");
        }
    }

    public static Object runBlocking(BinaryCallback binaryCallback) {
        return runBlockingWithContext(EmptyCoroutineContext.INSTANCE, binaryCallback);
    }

    public static final Object runBlockingWithContext(CoroutineContext coroutineContext, BinaryCallback binaryCallback) {
        ContinuationInterceptor contextInterceptor = (ContinuationInterceptor) coroutineContext.get(PollHelper.typeOne);
        RefCountedTaskQueue eventLoop;
        CoroutineContext newContext;
        // Without an interceptor, the thread's event loop is fetched and added to the context.
        // With one, the thread-local loop is only read and may be null, and then the thread just
        // parks until woken.
        if (contextInterceptor == null) {
            eventLoop = ThreadLocalEventLoop.currentEventLoop();
            newContext = CoroutineContextsKt.newContext(EmptyCoroutineContext.INSTANCE, coroutineContext.plus(eventLoop), true);
        } else {
            eventLoop = (RefCountedTaskQueue) ThreadLocalEventLoop.threadLocalLoop.get();
            newContext = CoroutineContextsKt.newContext(EmptyCoroutineContext.INSTANCE, coroutineContext, true);
        }
        DefaultScheduler defaultDispatcher = DefaultDispatchers2.DEFAULT;
        // A context that still has no interceptor gets the default dispatcher.
        if (newContext != defaultDispatcher && newContext.get(PollHelper.typeOne) == null) {
            newContext = newContext.plus(defaultDispatcher);
        }
        BlockingCoroutine job = new BlockingCoroutine(newContext, Thread.currentThread(), eventLoop);
        CoroutineStart.DEFAULT.invoke(binaryCallback, job, job);
        RefCountedTaskQueue jobEventLoop = job.eventLoop;
        if (jobEventLoop != null) {
            jobEventLoop.acquire(false);
        }
        try {
            while (true) {
                // processNextEvent runs queued work and returns how long to park; with no loop the
                // wait is Long.MAX_VALUE, so the thread sleeps until it is unparked. An interrupt
                // does not leave the loop directly: it completes the job with
                // InterruptedException, and the loop continues until the job reports completion.
                long parkNanos = jobEventLoop != null ? jobEventLoop.processNextEvent() : Long.MAX_VALUE;
                if (job.isCompleted()) {
                    break;
                }
                LockSupport.parkNanos(job, parkNanos);
                if (Thread.interrupted()) {
                    job.completeExceptionally(new InterruptedException());
                }
            }
        } finally {
            if (jobEventLoop != null) {
                jobEventLoop.putActive(false);
            }
        }
        // The final state is unwrapped. A Failure rethrows its cause unchanged and undeclared, and
        // any other value is returned as the result.
        Object result = StateUnwrapper.unwrap(CancellableTask.stateUpdater.get(job));
        Failure failure;
        if (result instanceof Failure) {
            failure = (Failure) result;
        } else {
            failure = null;
        }
        if (failure != null) {
            throw sneakyThrow(failure.cause);
        }
        return result;
    }

    /**
     * Pending changes are checked under the lock, but the global snapshot is advanced after the
     * lock is released. A null state means nothing is advanced.
     */
    public static void applyPendingChanges() {
        boolean hasPendingChanges;
        synchronized (SnapshotsKt.lock) {
            SnapshotState snapshotState = SnapshotsKt.globalSnapshot.state;
            hasPendingChanges = snapshotState != null && snapshotState.hasPendingChanges();
        }
        if (hasPendingChanges) {
            SnapshotsKt.advanceGlobalSnapshot();
        }
    }

    public static final Object withContextSuspend(CoroutineContext coroutineContext, BinaryCallback binaryCallback, Continuation continuation) {
        CoroutineContext oldContext = continuation.getContext();
        CoroutineContext newContext = !(Boolean) coroutineContext.fold(Boolean.FALSE, new ElementFoldLambda(6)) ? oldContext.plus(coroutineContext) : CoroutineContextsKt.newContext(oldContext, coroutineContext, false);
        ContextHelper.validate(newContext);
        // Unchanged context: the block runs at once in a scope coroutine over the caller's
        // continuation.
        if (newContext == oldContext) {
            CancellableContinuation scopeCoroutine = new CancellableContinuation(continuation, newContext);
            return CallTimeUtil.runCoroutine(scopeCoroutine, true, scopeCoroutine, binaryCallback);
        }
        // A different interceptor means the block has to start on another dispatcher, so the
        // wrapped block is intercepted and resumed there. An exception thrown while starting is
        // unwrapped from WrappedException, reported to the dispatched coroutine and rethrown.
        if (!Intrinsics.areEqual(newContext.get(PollHelper.typeOne), oldContext.get(PollHelper.typeOne))) {
            DispatchedTask dispatchedCoroutine = new DispatchedContinuation(continuation, newContext);
            try {
                Cancellation.resumeCancellableWith(CoroutineSupport.intercept(CoroutineSupport.wrapBlock(binaryCallback, dispatchedCoroutine, dispatchedCoroutine)), Unit.INSTANCE);
            } catch (Throwable th) {
                Throwable cause;
                if (th instanceof WrappedException) {
                    cause = ((WrappedException) th).cause;
                } else {
                    cause = th;
                }
                dispatchedCoroutine.resumeWith(ResultKt.createFailure(cause));
                throw sneakyThrow(cause);
            }
            // 0: undecided, 1: suspended, 2: already resumed with a result
            while (true) {
                int state = DispatchedContinuation.stateUpdater.get(dispatchedCoroutine);
                // If the block has already finished (state 2), its result is returned or its
                // failure thrown. Winning the 0-to-1 compare-and-set returns COROUTINE_SUSPENDED,
                // so the caller waits for a later resume. The loop repeats only when that
                // compare-and-set loses to a concurrent change.
                if (state != 0) {
                    if (state == 2) {
                        Object status = StateUnwrapper.unwrap(CancellableTask.stateUpdater.get(dispatchedCoroutine));
                        if (status instanceof Failure) {
                            throw sneakyThrow(((Failure) status).cause);
                        }
                        return status;
                    }
                    Preconditions2.fail("Already suspended");
                    return null;
                } else if (DispatchedContinuation.stateUpdater.compareAndSet(dispatchedCoroutine, 0, 1)) {
                    return CoroutineState.COROUTINE_SUSPENDED;
                }
            }
        }
        // Same interceptor but other elements changed: the block runs undispatched on this thread.
        // Thread-bound context state is installed for the call and restored in finally, even if
        // the block throws.
        UndispatchedCoroutine undispatchedCoroutine = new UndispatchedCoroutine(continuation, newContext);
        CoroutineContext context = undispatchedCoroutine.context;
        Object previousThreadState = ThreadContextKt.updateState(context, null);
        try {
            return CallTimeUtil.runCoroutine(undispatchedCoroutine, true, undispatchedCoroutine, binaryCallback);
        } finally {
            ThreadContextKt.restoreState(context, previousThreadState);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, so checked exceptions escape without a throws
        // clause. The RuntimeException return type lets callers write throw sneakyThrow(x), which
        // visibly ends the branch.
        throw (T) thrown;
    }
}
