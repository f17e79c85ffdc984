/*
 * Contract for reading from a ByteBuffer and producing a ReadResult.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BufferReader {
    ReadResult read(ByteBuffer buffer);
}
