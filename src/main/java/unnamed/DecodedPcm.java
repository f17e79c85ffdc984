/*
 * Holds a block of 16-bit PCM samples together with their sample rate and channel count, as a
 * value type compared by content.
 */
package unnamed;

import java.util.Arrays;

public final class DecodedPcm {
    /**
     * The array is stored as passed in, so a caller that keeps writing to it also changes this
     * object's equality and hash.
     */
    public final short[] samples;
    public final int sampleRateHz;
    public final int channelCount;

    public DecodedPcm(short[] samples, int sampleRateHz, int channelCount) {
        this.samples = samples;
        this.sampleRateHz = sampleRateHz;
        this.channelCount = channelCount;
    }

    @Override
    public boolean equals(Object obj) {
        // Two objects are equal when their sample arrays match element by element (two null arrays
        // also match) and both the rate and the channel count agree.
        if (this != obj) {
            if (!(obj instanceof DecodedPcm)) {
                return false;
            }
            DecodedPcm decodedPcm = (DecodedPcm) obj;
            if (!Arrays.equals(this.samples, decodedPcm.samples) || this.sampleRateHz != decodedPcm.sampleRateHz || this.channelCount != decodedPcm.channelCount) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with multiplier 31. For an empty array at 16000 Hz mono,
        // Arrays.hashCode gives 1, then (1*31+16000)*31+1 = 496962; large values wrap around
        // silently.
        return (((Arrays.hashCode(this.samples) * 31) + this.sampleRateHz) * 31) + this.channelCount;
    }

    @Override
    public String toString() {
        return "DecodedPcm(samples=" + Arrays.toString(this.samples) + ", sampleRateHz=" + this.sampleRateHz + ", channelCount=" + this.channelCount + ")";
    }
}
