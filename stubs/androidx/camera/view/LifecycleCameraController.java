// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.view;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/** A camera controller bound to a lifecycle. */
public class LifecycleCameraController extends CameraController {
    private LifecycleOwner lifecycleOwner;

    public LifecycleCameraController(Context context) {
        super(context);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void unbind() {
        lifecycleOwner = null;
    }
}
