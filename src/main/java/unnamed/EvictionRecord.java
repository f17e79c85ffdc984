/*
 * Immutable record of one eviction: its sequence number, artifact id, reason, creation instant and
 * bytes removed. Equality and hashing cover every field.
 */
package unnamed;

import java.time.Instant;
import kotlin.jvm.internal.Intrinsics;

public final class EvictionRecord {
    public final long sequence;
    public final String artifactId;
    public final String reason;
    public final Instant createdAt;
    public final long bytesRemoved;

    public EvictionRecord(long sequence2, String artifactId2, String reason2, Instant createdAt2, long bytesRemoved2) {
        this.sequence = sequence2;
        this.artifactId = artifactId2;
        this.reason = reason2;
        this.createdAt = createdAt2;
        this.bytesRemoved = bytesRemoved2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EvictionRecord)) {
            return false;
        }
        EvictionRecord evictionRecord = (EvictionRecord) other;
        // artifactId and reason are compared null-safely. createdAt is dereferenced here and in
        // hashCode, so it must not be null.
        if (this.sequence != evictionRecord.sequence || !Intrinsics.areEqual(this.artifactId, evictionRecord.artifactId) || !Intrinsics.areEqual(this.reason, evictionRecord.reason) || !this.createdAt.equals(evictionRecord.createdAt) || this.bytesRemoved != evictionRecord.bytesRemoved) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XORing its high and low 32 bits, as Long.hashCode does.
        // For example, sequence 2^32 + 1 folds to 0 before the 31 multiplier.
        int hash = BundleFactory.combine(BundleFactory.combine(((int) (this.sequence ^ (this.sequence >>> 32))) * 31, 31, this.artifactId), 31, this.reason);
        int hash2 = (this.createdAt.hashCode() + hash) * 31;
        // bytesRemoved is folded the same way and added last, with no further multiplier.
        return hash2 + (int) (this.bytesRemoved ^ (this.bytesRemoved >>> 32));
    }

    @Override
    public final String toString() {
        return "EvictionRecord(sequence=" + this.sequence + ", artifactId=" + this.artifactId + ", reason=" + this.reason + ", createdAt=" + this.createdAt
                + ", bytesRemoved=" + this.bytesRemoved + ")";
    }
}
