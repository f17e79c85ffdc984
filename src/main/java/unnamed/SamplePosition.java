package unnamed;

public final class SamplePosition {
    public long sampleCount;
    public Object timeline;
    public int encoderDelay;
    public int encoderPadding;

    public long getPositionUs() {
        long j = this.sampleCount;
        if (j != -1L && j != 0L) {
            FrameHeader timeline = (FrameHeader) this.timeline;
            long j3 = j * timeline.samplesPerFrame;
            int i = this.encoderDelay;
            if (i != -1) {
                int i2 = this.encoderPadding;
                if (i2 != -1) {
                    j3 -= (long) (i + i2);
                }
            }
            if (j3 > 0L) {
                // The last sample's time: samples * 1e6 / sampleRate, rounded down.
                return (j3 - 1) * 1000000L / timeline.sampleRate;
            }
        }
        return -9223372036854775807L;
    }
}
