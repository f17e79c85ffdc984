/*
 * Value object for one content-capture event: an id, a timestamp, a type and an optional
 * structure, with equality and hashing over all four.
 */
package unnamed;

public final class ContentCaptureEvent {
    public final int id;
    public final kga structureCompat;
    public final long timestamp;
    public final vn1 type;

    public ContentCaptureEvent(int id, long timestamp, vn1 type, kga structureCompat) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.structureCompat = structureCompat;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ContentCaptureEvent) {
            ContentCaptureEvent other = (ContentCaptureEvent) obj;
            // type is compared by reference; structureCompat is handed to eg4.a only after the
            // three other fields match.
            if (this.id != other.id || this.timestamp != other.timestamp || this.type != other.type) {
                return false;
            }
            kga structure = this.structureCompat;
            kga otherStructure = other.structureCompat;
            return eg4.a(structure, otherStructure);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.id * 31;
        long j = this.timestamp;
        // The timestamp is reduced to an int as Long.hashCode does, by XOR of its high and low
        // halves: 0x100000002 gives 1 ^ 2 = 3.
        int iHashCode2 = (this.type.hashCode() + (iHashCode + ((int) (j ^ (j >>> 32)))) * 31) * 31;
        kga structure = this.structureCompat;
        // A null structureCompat contributes 0.
        return iHashCode2 + (structure == null ? 0 : structure.hashCode());
    }

    @Override
    public final String toString() {
        return "ContentCaptureEvent(id=" + this.id + ", timestamp=" + this.timestamp + ", type=" + this.type + ", structureCompat=" + this.structureCompat + ")";
    }
}
