package unnamed;

/** An audio stream's frame header as SamplePosition reads it: samples per frame and the sample rate (Hz). */
public final class FrameHeader {
    public int samplesPerFrame;
    public int sampleRate;
}
