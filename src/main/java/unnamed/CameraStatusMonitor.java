/*
 * Holds the camera service, a state holder that starts at InitialStatus and an event buffer for
 * one camera id. It also starts a background coroutine (MonitorTask) as soon as it is built. The
 * coroutine scope combines the runtime's context, the given dispatcher and a debug name, so all
 * its work runs there. close() tears the job and scope down once.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.CoroutineContext;
import android.hardware.camera2.CameraManager;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class CameraStatusMonitor implements AutoCloseable {
    public final CameraManager cameraManager;
    public final CoroutineScope scope;
    public final String cameraId;
    public final RingBuffer eventChannel;
    public final DelegatingFlowWrapper eventFlow;
    public final MutexHolder stateFlow;
    public final EventChannel stateSource;
    public final LaunchedJob monitorJob;
    public final AtomicFlag openState;
    public final Lazy lazyController;
    public final CameraRuntime runtime;

    public CameraStatusMonitor(CameraIdProvider cameraIdProvider, CameraRuntime runtime, String cameraId, AwaitableBase immediateDispatcher) {
        cameraIdProvider.getClass();
        this.runtime = runtime;
        this.cameraId = cameraId;
        this.cameraManager = (CameraManager) cameraIdProvider.get();
        CoroutineContext coroutineContext = runtime.coroutineContext;
        // The given dispatcher is combined last, so it replaces any dispatcher already present in
        // the runtime's context.
        this.scope = CoroutineScopes.create(ContextCombiner.combine(new CoroutineContextType(immediateDispatcher), ContextCombiner.combine(coroutineContext, new ContextName("CXCP-CameraStatusMonitor"))));
        this.openState = AtomicFlags.create(false);
        this.stateSource = StateFlows.create(InitialStatus.INSTANCE);
        this.stateFlow = new MutexHolder(stateSource, null);
        this.eventChannel = SharedFlows.create(0, 7, null);
        this.eventFlow = new DelegatingFlowWrapper(eventChannel, null);
        this.lazyController = Lazies.create(new ProcessCapturesAction(this, null, 5));
        // Launched from the constructor, so monitoring is already running when the caller first
        // uses the object.
        this.monitorJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MonitorTask(this, null, 2));
    }

    @Override
    public final void close() {
        // Teardown runs only when compareAndSetTrue succeeds on openState, which starts false, so
        // a repeated close() does not cancel a second time.
        if (openState.compareAndSetTrue()) {
            // Cancels the monitor coroutine, then the whole scope so any other coroutines started
            // in it stop too.
            monitorJob.cancel(null);
            CoroutineScopes.cancel(scope, null);
        }
    }
}
