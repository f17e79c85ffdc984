/*
 * Holds one block of short samples with its sample offset and an optional timestamp, as a value
 * type whose equality and hash depend on the array's contents rather than its identity.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/**
 * timestampUs may be null, so equals compares it with Intrinsics.areEqual.
 */
public final class Pcm16Frame {

    public final short[] samples;
    public final long sampleOffset;
    public final Long timestampUs;

    /**
     * The array is kept as passed, not copied, so later writes to it change equals and hashCode
     * results.
     */
    public Pcm16Frame(short[] samples, long sampleOffset, Long timestampUs) {
        this.samples = samples;
        this.sampleOffset = sampleOffset;
        this.timestampUs = timestampUs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pcm16Frame)) {
            return false;
        }
        Pcm16Frame other = (Pcm16Frame) obj;
        // Arrays.equals compares element by element, so frames holding separate but identical
        // arrays are equal.
        return Arrays.equals(this.samples, other.samples)
                && this.sampleOffset == other.sampleOffset
                && Intrinsics.areEqual(this.timestampUs, other.timestampUs);
    }

    /**
     * Computes (Arrays.hashCode(samples) * 31 + folded offset) * 31 + timestamp hash; e.g. an
     * empty array (hash 1), offset 0 and a null timestamp give 961.
     */
    public int hashCode() {
        return (this.timestampUs == null ? 0 : this.timestampUs.hashCode())
                + (
                        (int) (
                                this.sampleOffset
                                        ^ (this.sampleOffset >>> 32)
                        )
                        + Arrays.hashCode(this.samples) * 31
                ) * 31;
    }

    public String toString() {
        return new StringBuilder("Pcm16Frame(samples=")
                .append(Arrays.toString(this.samples))
                .append(", sampleOffset=")
                .append(this.sampleOffset)
                .append(", timestampUs=")
                .append(this.timestampUs)
                .append(")")
                .toString();
    }
}
