/*
 * A value record that ties a segment range to a kind and a reason string. Equality covers all
 * three, the hash matches that equality, and toString prints all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VadSegmentTrace implements SegmentTraceKey {
    public final String kind;
    public final String reason;
    public final SegmentRange range;


    public VadSegmentTrace(final SegmentRange range, final String kind, final String reason) {
        this.range = range;
        this.kind = kind;
        this.reason = reason;
    }


    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof VadSegmentTrace) {
                final VadSegmentTrace vadSegmentTrace;
                // The range is compared null-safely through Intrinsics.areEqual. kind and reason
                // must be non-null, or equals throws.
                if (Intrinsics.areEqual(this.range, (vadSegmentTrace = (VadSegmentTrace) o).range) && this.kind.equals(vadSegmentTrace.kind) && this.reason.equals(vadSegmentTrace.reason)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public final int hashCode() {
        // The range's hash times 31 is combined with kind, then reason's hash is added. This
        // throws if range, kind or reason is null.
        return StringUtils2.hashCombine(this.range.hashCode() * 31, 31, this.kind) + this.reason.hashCode();
    }


    @Override
    public final String toString() {
        return "VadSegmentTrace(range=" + this.range + ", kind=" + this.kind + ", reason=" + this.reason + ")";
    }
}
