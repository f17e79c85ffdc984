/*
 * Presents a ByteBuffer to Android as a MediaDataSource that is read by absolute position. readAt
 * sets the buffer's position on every call, so each result depends only on the arguments and the
 * limit, not on earlier reads.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaDataSource extends MediaDataSource {
    public final ByteBuffer byteBuffer;

    public ByteBufferMediaDataSource(ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return byteBuffer.limit();
    }

    @Override
    public final int readAt(final long position, byte[] buffer, int offset, int size) {
        final ByteBuffer byteBuffer = this.byteBuffer;
        // A position at or past the limit reports end of data with -1, e.g. limit 100 and position
        // 100. Passing this check also keeps the int cast below from overflowing, since the limit
        // is an int.
        if (position >= byteBuffer.limit()) {
            return -1;
        }
        ((Buffer) byteBuffer).position((int) position);
        final int bytesToRead = Math.min(size, byteBuffer.remaining());
        byteBuffer.get(buffer, offset, bytesToRead);
        return bytesToRead;
    }
}
