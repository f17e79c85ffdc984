/*
 * Wraps three ByteBuffers as the planes of a YUV frame, with the width and height given at
 * construction. The future passed in goes to VideoFrameBase.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class YuvFrame extends VideoFrameBase {
    public final YuvPlane[] planes;
    public final int width;
    public final int height;

    public YuvFrame(ListenableFuture2 listenableFuture, ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3, int i, int i2) {
        super(listenableFuture);
        // The first plane uses the YuvPlaneImpl constructor that takes the width first; the other
        // two use the one that takes the buffer first, each with the frame width.
        this.planes = new YuvPlane[]{new YuvPlaneImpl(i, byteBuffer), new YuvPlaneImpl(byteBuffer2, i), new YuvPlaneImpl(byteBuffer3, i)};
        this.width = i;
        this.height = i2;
    }

    @Override
    public final YuvPlane[] getPlanes() {
        // Returns the internal array itself, so a caller that writes into it changes this frame's
        // planes.
        return this.planes;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
