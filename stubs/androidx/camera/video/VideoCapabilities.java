// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.video;

import androidx.camera.core.DynamicRange;

import java.util.List;

/** What a camera can record. */
public interface VideoCapabilities {
    List<Quality> getSupportedQualities(DynamicRange dynamicRange);
}
