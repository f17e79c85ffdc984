/*
 * Pairs an int index with a ByteBuffer reference, both fixed at construction.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class IndexedByteBuffer {
    public final int index;
    public final ByteBuffer buffer;

    public IndexedByteBuffer(int index, ByteBuffer buffer) {
        this.index = index;
        this.buffer = buffer;
    }
}
