/*
 * Receives the state callbacks of a camera extension session and wraps the framework session in
 * one cached ExtensionSessionHandle. Each callback passes that handle to the LifecycleForwarder's
 * target. It then completes the pending signal, which happens only for the first callback to
 * arrive. Finally it reports the event with the device id to the optional ClockSource. Closing and
 * configure failure also call the forwarder's start method; a successful configure does not.
 */
package unnamed;

import android.hardware.camera2.CameraExtensionSession;

public final class ExtensionSessionCallback extends CameraExtensionSession.StateCallback {
    public final ClockSource listener;
    public final AtomicHolder pendingSession;
    public final OutputConfig outputConfig;
    public final AtomicHolder cachedSession;
    public final LifecycleForwarder sessionHolder;
    public final SurfaceSource surfaceProvider;
    public final MessagePayload device;

    public ExtensionSessionCallback(MessagePayload device, LifecycleForwarder deferrableSession, PendingSignal pendingSession, OutputConfig outputConfig, ClockSource listener, SurfaceSource surfaceProvider) {
        // Null check: a null outputConfig fails here with NullPointerException instead of in a
        // later callback.
        outputConfig.getClass();
        this.device = device;
        this.sessionHolder = deferrableSession;
        this.outputConfig = outputConfig;
        this.listener = listener;
        this.surfaceProvider = surfaceProvider;
        // Holds the PendingSignal until the first state callback takes it out with
        // getAndSet(null).
        this.pendingSession = AtomicFactory.create(pendingSession);
        // Starts empty; only getOrCreateSession stores into it, and only from null to a handle.
        this.cachedSession = AtomicFactory.create(null);
    }

    /**
     * Fast path returns the cached handle. Otherwise it builds one and publishes it with
     * compareAndSet. If another thread won the race, the freshly built handle is dropped and the
     * winner's is returned, so every caller gets the same instance. The outputConfig argument
     * matters only for the handle that wins the first store.
     */
    public final ExtensionSessionHandle getOrCreateSession(CameraExtensionSession extensionSession, OutputConfig outputConfig) {
        ExtensionSessionHandle existing = (ExtensionSessionHandle) this.cachedSession.value;
        if (existing != null) {
            return existing;
        }
        ExtensionSessionHandle created = new ExtensionSessionHandle(this.device, extensionSession, outputConfig, this.surfaceProvider);
        if (this.cachedSession.compareAndSet(null, created)) {
            return created;
        }
        // Another thread stored a handle first
        Object current = this.cachedSession.value;
        // The slot only ever goes from null to a handle, so after a failed compareAndSet it holds
        // the winner.
        current.getClass();
        return (ExtensionSessionHandle) current;
    }

    @Override // android.hardware.camera2.CameraExtensionSession.StateCallback
    public final void onClosed(CameraExtensionSession cameraExtensionSession) {
        cameraExtensionSession.getClass();
        OutputConfig config = this.outputConfig;
        // The result is discarded; the next call returns the same cached handle, so the pair acts
        // as one call.
        getOrCreateSession(cameraExtensionSession, config);
        ExtensionSessionHandle handle = getOrCreateSession(cameraExtensionSession, config);
        LifecycleForwarder forwarder = this.sessionHolder;
        forwarder.getClass();
        forwarder.target.onSessionClosed(handle);
        AtomicHolder pending = this.pendingSession;
        pending.getClass();
        // Swapping in null means only the first of the close, failure or configured callbacks
        // completes the signal; later ones read null and skip it.
        PendingSignal signal = (PendingSignal) AtomicHolder.UPDATER.getAndSet(pending, null);
        if (signal != null) {
            signal.complete();
        }
        // Runs after the target and the signal have been told, so it sees the closed state already
        // delivered.
        forwarder.start();
        ClockSource clockSource = this.listener;
        if (clockSource != null) {
            // The listener is optional; when it is null, the close goes unreported.
            clockSource.notifyClosed(this.device.id);
        }
    }

    @Override // android.hardware.camera2.CameraExtensionSession.StateCallback
    public final void onConfigureFailed(CameraExtensionSession cameraExtensionSession) {
        cameraExtensionSession.getClass();
        ExtensionSessionHandle handle = getOrCreateSession(cameraExtensionSession, this.outputConfig);
        LifecycleForwarder forwarder = this.sessionHolder;
        forwarder.getClass();
        forwarder.target.onSessionConfigureFailed(handle);
        AtomicHolder pending = this.pendingSession;
        pending.getClass();
        PendingSignal signal = (PendingSignal) AtomicHolder.UPDATER.getAndSet(pending, null);
        if (signal != null) {
            signal.complete();
        }
        // As in onClosed, start follows a configure failure.
        forwarder.start();
        ClockSource clockSource = this.listener;
        if (clockSource != null) {
            clockSource.notifyConfigureFailed(this.device.id);
        }
    }

    @Override // android.hardware.camera2.CameraExtensionSession.StateCallback
    public final void onConfigured(CameraExtensionSession cameraExtensionSession) {
        cameraExtensionSession.getClass();
        ExtensionSessionHandle handle = getOrCreateSession(cameraExtensionSession, this.outputConfig);
        LifecycleForwarder forwarder = this.sessionHolder;
        forwarder.getClass();
        forwarder.target.onSessionConfigured(handle);
        AtomicHolder pending = this.pendingSession;
        pending.getClass();
        PendingSignal signal = (PendingSignal) AtomicHolder.UPDATER.getAndSet(pending, null);
        if (signal != null) {
            signal.complete();
        }
        // No start call on this path, unlike the close and failure paths.
        ClockSource clockSource = this.listener;
        if (clockSource != null) {
            clockSource.notifyConfigured(this.device.id);
        }
    }
}
