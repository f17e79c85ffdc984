// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.video;

/** A running recording; closing it stops it. */
public final class Recording implements AutoCloseable {
    private boolean closed;

    public boolean isClosed() {
        return closed;
    }

    public void stop() {
        closed = true;
    }

    @Override
    public void close() {
        stop();
    }
}
