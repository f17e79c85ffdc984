/*
 * Immutable settings for a LID evaluation run, checked field by field in the constructor. Each
 * failing check calls DispatchingCallback.throwIllegalArgumentMessage with a message naming the
 * field, then throw null, so the constructor never completes with an out-of-range value. equals
 * and hashCode cover all nine fields, comparing and hashing the durations through DurationUtils.
 * toString builds a readable line with the durations formatted.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.text.StringsKt;

public final class LidEvaluationPolicy {
    public final int maxWindows;
    public final long windowLength;
    public final long maxSamples;
    public final List strata;
    public final long minimumSpeechSamples;
    public final double minimumSnrDb;
    public final double maximumClippingRatio;
    public final long timeoutMs;
    public final String version;

    public LidEvaluationPolicy(int maxWindows, long windowLength, long maxSamples,
                               List strata, long minimumSpeechSamples, double minimumSnrDb,
                               double maximumClippingRatio, long timeoutMs,
                               String version) {
        this.maxWindows = maxWindows;
        this.windowLength = windowLength;
        this.maxSamples = maxSamples;
        this.strata = strata;
        this.minimumSpeechSamples = minimumSpeechSamples;
        this.minimumSnrDb = minimumSnrDb;
        this.maximumClippingRatio = maximumClippingRatio;
        this.timeoutMs = timeoutMs;
        this.version = version;

        if (this.maxWindows <= 0) {
            DispatchingCallback.throwIllegalArgumentMessage("LID evaluation maxWindows must be " +
                    "greater than zero");
            // If the helper ever returned, throw null would raise a NullPointerException, so no
            // failed check can fall through.
            throw null;
        }

        // windowLength is handled as a duration through DurationUtils and must be finite and
        // compare above zero.
        if (!DurationUtils.isFinite(this.windowLength)
                || DurationUtils.compare(this.windowLength, 0L) <= 0) {
            DispatchingCallback.throwIllegalArgumentMessage("LID evaluation windowLength must be " +
                    "finite and positive");
            throw null;
        }

        // maxSamples must be at least 1; zero and negative values fail.
        if (this.maxSamples <= 0L) {
            DispatchingCallback.throwIllegalArgumentMessage("LID evaluation maxSamples must be " +
                    "greater than zero");
            throw null;
        }

        // An empty list is rejected up front, so the loop below always sees at least one element.
        if (this.strata.isEmpty()) {
            DispatchingCallback.throwIllegalArgumentMessage("LID evaluation strata must be finite " +
                    "positions in [0, 1]");
            throw null;
        }

        Iterable strataItems = this.strata;

        if (!(strataItems instanceof Collection)
                || !((Collection) strataItems).isEmpty()) {
            for (Object element : strataItems) {
                // Each element must be a Number or the cast fails. 0.0 and 1.0 pass, while 1.2
                // fails, and NaN fails because every comparison with it is false.
                double v = ((Number) element).doubleValue();
                if (Double.isInfinite(v)
                        || Double.isNaN(v)
                        || !(0.0 <= v)
                        || !(v <= 1.0)) {
                    DispatchingCallback.throwIllegalArgumentMessage("LID evaluation strata must be finite " +
                            "positions in [0, 1]");
                    throw null;
                }
            }
        }

        // Zero speech samples is allowed; only negative values fail.
        if (this.minimumSpeechSamples < 0L) {
            DispatchingCallback.throwIllegalArgumentMessage("LID evaluation " +
                    "minimumSpeechSamples must not be negative");
            throw null;
        }

        double snr = this.minimumSnrDb;

        // Only positive infinity and NaN fail; negative infinity and any finite value pass.
        if ((Double.isInfinite(snr)
                || Double.isNaN(snr))
                && snr != Double.NEGATIVE_INFINITY) {
            DispatchingCallback.throwIllegalArgumentMessage("LID evaluation minimumSnrDb must be " +
                    "finite or negative infinity");
            throw null;
        }

        // The negated comparisons make NaN fail too: 0.0 and 1.0 pass, while -0.1 and 1.5 fail.
        if (!(0.0 <= this.maximumClippingRatio)
                || !(this.maximumClippingRatio <= 1.0)) {
            DispatchingCallback.throwIllegalArgumentMessage("LID evaluation " +
                    "maximumClippingRatio must be between 0 and 1");
            throw null;
        }

        // timeoutMs follows the same finite-and-positive rule as windowLength.
        if (!DurationUtils.isFinite(this.timeoutMs)
                || DurationUtils.compare(this.timeoutMs, 0L) <= 0) {
            DispatchingCallback.throwIllegalArgumentMessage("LID evaluation timeout must be " +
                    "finite and positive");
            throw null;
        }

        // isBlank rejects empty text and text made only of whitespace.
        if (StringsKt.isBlank(this.version)) {
            DispatchingCallback.throwIllegalArgumentMessage("LID evaluation version must not be " +
                    "blank");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LidEvaluationPolicy) {
                LidEvaluationPolicy lidEvaluationPolicy = (LidEvaluationPolicy) obj;

                // Doubles compare with Double.compare, so NaN equals NaN and 0.0 differs from
                // -0.0, matching the doubleToLongBits values that hashCode uses.
                if (this.maxWindows != lidEvaluationPolicy.maxWindows
                        || !DurationUtils.isEqual(this.windowLength, lidEvaluationPolicy.windowLength)
                        || this.maxSamples != lidEvaluationPolicy.maxSamples
                        || !this.strata.equals(lidEvaluationPolicy.strata)
                        || this.minimumSpeechSamples != lidEvaluationPolicy.minimumSpeechSamples
                        || Double.compare(this.minimumSnrDb, lidEvaluationPolicy.minimumSnrDb)
                        != 0
                        || Double.compare(this.maximumClippingRatio,
                        lidEvaluationPolicy.maximumClippingRatio) != 0
                        || !DurationUtils.isEqual(this.timeoutMs, lidEvaluationPolicy.timeoutMs)
                        || !this.version.equals(lidEvaluationPolicy.version)) {
                    return false;
                }

                return true;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes every field with the 31 multiplier, so equal policies hash equally.
        int result = this.maxWindows;

        result = result * 31 + DurationUtils.hash(this.windowLength);
        long l = this.maxSamples;

        result = result * 31;
        // Folds a long into an int by XOR of its high and low halves: 0x1_00000005 gives 1 ^ 5 =
        // 4.
        result += (int) (l ^ l >>> 32);
        result = HashCodes.combine(result * 31, 31, this.strata);
        l = this.minimumSpeechSamples;
        result += (int) (l ^ l >>> 32);
        // doubleToLongBits gives one fixed bit pattern for each value, including NaN, before
        // folding.
        l = Double.doubleToLongBits(this.minimumSnrDb);
        result = result * 31;
        result += (int) (l ^ l >>> 32);
        l = Double.doubleToLongBits(this.maximumClippingRatio);
        result = result * 31;
        result += (int) (l ^ l >>> 32);
        result = result * 31 + DurationUtils.hash(this.timeoutMs);
        result = result * 31 + this.version.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Durations go through DurationUtils.format, so the text shows formatted durations rather
        // than raw longs; timeoutMs is labelled timeout.
        String windowLength = DurationUtils.format(this.windowLength);
        String timeout = DurationUtils.format(this.timeoutMs);
        StringBuilder sb = Registry2.newBuilder("LidEvaluationPolicy(maxWindows=", this.maxWindows,
                ", windowLength=", windowLength, ", maxSamples=");

        sb.append(this.maxSamples);
        sb.append(", strata=");
        sb.append(this.strata);
        ErrorFactory2.appendField(this.minimumSpeechSamples, ", minimumSpeechSamples=", ", " +
                "minimumSnrDb=", sb);
        return StringUtils2.appendAndBuild(sb.append(this.minimumSnrDb).append(", maximumClippingRatio=")
                .append(this.maximumClippingRatio).append(", timeout="), timeout, ", " +
                "version=", this.version, ")");
    }
}
