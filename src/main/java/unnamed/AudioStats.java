/*
 * Value object holding an audio state, amplitude, recorded byte count and optional error cause,
 * with equality and hashing over all four fields so equal instances always hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class AudioStats {
    public final int audioState;
    public final double audioAmplitudeInternal;
    public final long audioBytesRecorded;
    public final Throwable errorCause;

    static {
        List list = Arrays.asList(2, 3, 4);
        Collections.unmodifiableSet(new HashSet(list));
    }

    public AudioStats(int audioState, double audioAmplitudeInternal, long audioBytesRecorded, Throwable errorCause) {
        this.audioState = audioState;
        this.audioAmplitudeInternal = audioAmplitudeInternal;
        this.audioBytesRecorded = audioBytesRecorded;
        this.errorCause = errorCause;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AudioStats) {
            AudioStats audioStats = (AudioStats) obj;
            // Doubles compare by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ,
            // matching how hashCode treats them.
            if (this.audioState == audioStats.audioState && Double.doubleToLongBits(this.audioAmplitudeInternal) == Double.doubleToLongBits(audioStats.audioAmplitudeInternal) && this.audioBytesRecorded == audioStats.audioBytesRecorded) {
                Throwable th = audioStats.errorCause;
                Throwable th2 = this.errorCause;
                // A null cause equals only another null cause; otherwise Throwable.equals decides.
                if (th2 == null ? th == null : th2.equals(th)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs one field into the running value and multiplies by 1000003, so swapping
        // two field values usually changes the hash.
        int h1 = (this.audioState ^ 1000003) * 1000003;
        double d = this.audioAmplitudeInternal;
        // The 64-bit value is folded to 32 bits by XORing its high and low halves; the long below
        // is folded the same way.
        int h2 = (h1 ^ ((int) (Double.doubleToLongBits(d) ^ (Double.doubleToLongBits(d) >>> 32)))) * 1000003;
        long j = this.audioBytesRecorded;
        int i = (h2 ^ ((int) (j ^ (j >>> 32)))) * 1000003;
        Throwable th = this.errorCause;
        // A null cause contributes 0.
        return i ^ (th == null ? 0 : th.hashCode());
    }

    @Override
    public final String toString() {
        return "AudioStats{audioState=" + this.audioState + ", audioAmplitudeInternal=" + this.audioAmplitudeInternal + ", audioBytesRecorded=" + this.audioBytesRecorded + ", errorCause=" + this.errorCause + "}";
    }
}
