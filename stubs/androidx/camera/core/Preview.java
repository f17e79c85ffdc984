// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.core;

import android.view.Surface;

import androidx.camera.core.resolutionselector.ResolutionSelector;

/** The live preview: frames go to the surface its provider gives. */
public final class Preview extends UseCase {
    /** Gives the surface the preview frames are drawn on, when a camera asks for one. */
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    /** A camera asking for a surface of a size. The host has no camera, so none is ever made. */
    public static final class SurfaceRequest {
        public void provideSurface(Surface surface) {
        }
    }

    private final ResolutionSelector resolutionSelector;
    private SurfaceProvider surfaceProvider;

    private Preview(ResolutionSelector resolutionSelector) {
        this.resolutionSelector = resolutionSelector;
    }

    public ResolutionSelector getResolutionSelector() {
        return resolutionSelector;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        private ResolutionSelector resolutionSelector;

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            this.resolutionSelector = resolutionSelector;
            return this;
        }

        public Preview build() {
            return new Preview(resolutionSelector);
        }
    }
}
