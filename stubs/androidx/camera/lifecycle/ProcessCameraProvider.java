// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;

/** The process's cameras, bound to lifecycles. The host has none. */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /** Whether a camera the selector names exists; the host has no camera device. */
    public boolean hasCamera(CameraSelector selector) {
        return false;
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        throw new IllegalArgumentException("No available camera can be found");
    }

    /** The cameras of the device: the host has none. */
    public List<CameraInfo> getAvailableCameraInfos() {
        return Collections.emptyList();
    }

    public void unbindAll() {
    }
}
