/*
 * Holder with final fields pairing a UUID with raw bytes and payload segments; arrays are kept as
 * passed.
 */
package unnamed;

import java.util.UUID;

public final class UuidPayload {
    public final UUID uuid;
    public final byte[] bytes;
    public final PayloadSegment[] segments;

    public UuidPayload(UUID uuid, byte[] bArr, PayloadSegment[] segmentArray) {
        this.uuid = uuid;
        this.bytes = bArr;
        this.segments = segmentArray;
    }
}
