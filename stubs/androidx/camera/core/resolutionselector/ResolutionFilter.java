// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.core.resolutionselector;

import android.util.Size;

import java.util.List;

/** Picks, from the sizes the camera supports, the ones to use (in order of preference). */
public interface ResolutionFilter {
    List<Size> filter(List<Size> supportedSizes, int rotationDegrees);
}
