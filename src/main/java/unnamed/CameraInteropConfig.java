/*
 * Immutable holder for three camera settings: a device state callback, a session listener typed as
 * ClockSource, and an open-retry timeout. Equality and hashing cover all three fields, and each of
 * them may be null.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import kotlin.jvm.internal.Intrinsics;

public final class CameraInteropConfig {
    public final CameraDevice.StateCallback deviceStateCallback;
    public final ClockSource sessionListener;
    public final RetryTimeout openRetryTimeout;

    /**
     * Stores the arguments as given, with no null or range checks.
     */
    public CameraInteropConfig(CameraDevice.StateCallback deviceStateCallback2, ClockSource sessionListener2, RetryTimeout openRetryTimeout2) {
        this.deviceStateCallback = deviceStateCallback2;
        this.sessionListener = sessionListener2;
        this.openRetryTimeout = openRetryTimeout2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CameraInteropConfig)) {
            return false;
        }
        CameraInteropConfig cameraInteropConfig = (CameraInteropConfig) other;
        // Intrinsics.areEqual compares null-safely, so two configs whose fields are both null in
        // the same places are equal.
        if (!Intrinsics.areEqual(this.deviceStateCallback, cameraInteropConfig.deviceStateCallback) || !Intrinsics.areEqual(this.sessionListener, cameraInteropConfig.sessionListener) || !Intrinsics.areEqual(this.openRetryTimeout, cameraInteropConfig.openRetryTimeout)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        CameraDevice.StateCallback stateCallback = this.deviceStateCallback;
        int i = 0;
        // Uses a standard 31-multiplier hash; a null field adds 0, which keeps it consistent with
        // equals.
        int hashCode = (stateCallback == null ? 0 : stateCallback.hashCode()) * 31;
        ClockSource clockSource = this.sessionListener;
        int hashCode2 = (hashCode + (clockSource == null ? 0 : clockSource.hashCode())) * 31;
        RetryTimeout retryTimeout = this.openRetryTimeout;
        if (retryTimeout != null) {
            // The timeout is hashed through RetryTimeout.hashCodeOf on its value field, not
            // through its own hashCode.
            i = RetryTimeout.hashCodeOf(retryTimeout.value);
        }
        return hashCode2 + i;
    }

    @Override
    public final String toString() {
        // The printed labels differ from the field names, so log searches must use these labels.
        return "CameraInteropConfig(cameraDeviceStateCallback=" + this.deviceStateCallback + ", cameraCaptureSessionListener=" + this.sessionListener
                + ", cameraOpenRetryMaxTimeoutNs=" + this.openRetryTimeout + ")";
    }
}
