/*
 * Immutable value key holding a source rate, a target rate and a reason string, with equality and
 * hashing over all three fields.
 */
package unnamed;

public final class ResampleFallbackTrace implements SegmentTraceKey {
    public final int sourceSampleRateHz;
    public final int targetSampleRateHz;
    public final String reason;

    public ResampleFallbackTrace(int index, int index2, String reason) {
        this.sourceSampleRateHz = index;
        this.targetSampleRateHz = index2;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResampleFallbackTrace)) {
            return false;
        }
        ResampleFallbackTrace segmentTraceKey = (ResampleFallbackTrace) other;
        // reason must be non-null here and in hashCode, since both call methods on it directly.
        return this.sourceSampleRateHz == segmentTraceKey.sourceSampleRateHz && this.targetSampleRateHz == segmentTraceKey.targetSampleRateHz && this.reason.equals(segmentTraceKey.reason);
    }

    @Override
    public final int hashCode() {
        // Folds the fields as (source * 31 + target) * 31 + reason hash. For 48000 and 16000 that
        // is 46624000 plus the reason's hash, with int overflow wrapping for large rates.
        return this.reason.hashCode() + (((this.sourceSampleRateHz * 31) + this.targetSampleRateHz) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = CollectionUtil.beginToString(this.sourceSampleRateHz, "ResampleFallbackTrace(sourceSampleRateHz=", this.targetSampleRateHz, ", targetSampleRateHz=", ", reason=");
        return Registry2.finishToString(this.reason, ")", builder);
    }
}
