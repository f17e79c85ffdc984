// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.view;

import android.content.Context;

/** Runs the camera use cases of a PreviewView. The host has no camera, so nothing is ever bound. */
public abstract class CameraController {
    private final Context context;

    CameraController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
