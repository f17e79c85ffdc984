/*
 * Immutable pair of a capture rate and an encode rate with value equality, where two instances are
 * equal only when both ints match.
 */
package unnamed;

public final class CaptureEncodeRates {
    public final int captureRate;
    public final int encodeRate;

    public CaptureEncodeRates(int captureRate, int encodeRate) {
        this.captureRate = captureRate;
        this.encodeRate = encodeRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CaptureEncodeRates)) {
            return false;
        }
        CaptureEncodeRates captureEncodeRates = (CaptureEncodeRates) obj;
        return this.captureRate == captureEncodeRates.captureRate && this.encodeRate == captureEncodeRates.encodeRate;
    }

    @Override
    public final int hashCode() {
        // For example, captureRate 30 and encodeRate 15 give 30 * 31 + 15 = 945; large rates wrap
        // silently on int overflow.
        return (this.captureRate * 31) + this.encodeRate;
    }

    @Override
    public final String toString() {
        return "CaptureEncodeRates(captureRate=" + this.captureRate + ", encodeRate=" + this.encodeRate + ")";
    }
}
