// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.core;

/** The dynamic range of the frames (standard or high). */
public final class DynamicRange {
    public static final DynamicRange SDR = new DynamicRange(1, 8);

    private final int encoding;
    private final int bitDepth;

    public DynamicRange(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    public int getEncoding() {
        return encoding;
    }

    public int getBitDepth() {
        return bitDepth;
    }
}
