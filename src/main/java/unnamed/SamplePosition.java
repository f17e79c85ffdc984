/*
 * Computes a media position in microseconds. It multiplies a frame count by the samples per frame
 * of a FrameHeader, subtracts the encoder delay and padding when both are known, and divides by
 * the sample rate.
 */
package unnamed;

public final class SamplePosition {
    public long sampleCount;
    public Object timeline;
    public int encoderDelay;
    public int encoderPadding;

    public long getPositionUs() {
        long sampleCount = this.sampleCount;
        // -1 marks an unknown count; an unknown or zero count skips the calculation and returns
        // the constant at the end. timeline must hold a FrameHeader.
        if (sampleCount != -1L && sampleCount != 0L) {
            FrameHeader timeline = (FrameHeader) this.timeline;
            // Example: 10 frames × 1152 samples gives 11520; minus a delay of 576 and padding of 0
            // that is 10944. At 44100 Hz, 10943 × 1000000 / 44100 = 248140 µs.
            long samples = sampleCount * timeline.samplesPerFrame;
            int encoderDelay = this.encoderDelay;
            // Samples are trimmed only when both delay and padding are known, meaning neither is
            // -1.
            if (encoderDelay != -1) {
                int encoderPadding = this.encoderPadding;
                if (encoderPadding != -1) {
                    samples -= (long) (encoderDelay + encoderPadding);
                }
            }
            if (samples > 0L) {
                // The last sample's time: samples * 1e6 / sampleRate, rounded down.
                return (samples - 1) * 1000000L / timeline.sampleRate;
            }
        }
        return -9223372036854775807L;
    }
}
