package unnamed;

import java.nio.ByteBuffer;

public final class BufferRange {
    public final ByteBuffer buffer;
    public final int offset;
    public final int length;

    public BufferRange(ByteBuffer buffer, int offset, int length) {
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
    }
}
