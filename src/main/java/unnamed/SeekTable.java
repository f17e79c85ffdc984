/*
 * Maps times to byte positions in a stream of fixed-size frames starting at dataStart. The
 * constructor derives frameCount and durationUs; framesToUs turns a frame index into microseconds
 * from samplesPerFrame and the format's sample rate, and seek uses it to return the frame at or
 * before a time, plus the next frame when needed.
 */
package unnamed;

import java.math.RoundingMode;

public final class SeekTable implements SeekableTrack {
    public final StateHolder5 streamFormat;
    public final int samplesPerFrame;
    public final long dataStart;
    public final long frameCount;
    public final long durationUs;

    public SeekTable(StateHolder5 streamFormat, int samplesPerFrame, long dataStart, long dataEnd) {
        this.streamFormat = streamFormat;
        this.samplesPerFrame = samplesPerFrame;
        this.dataStart = dataStart;
        // Integer division drops a trailing partial frame: 1000 data bytes with frameSize 4 give
        // 250 frames, and 1002 bytes also give 250.
        this.frameCount = (dataEnd - dataStart) / streamFormat.frameSize;
        this.durationUs = framesToUs(frameCount);
    }

    public final long framesToUs(long frameIndex) {
        String str = ClassInitializer.INFO;
        return ClassInitializer.scale(frameIndex * ((long) this.samplesPerFrame), 1000000L, this.streamFormat.sampleRate, RoundingMode.DOWN);
    }

    @Override
    public final boolean isPrepared() {
        return false;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isFinished() {
        return true;
    }

    @Override
    public final SeekPoints seek(long timeUs) {
        StateHolder5 format = this.streamFormat;
        // Frame index for timeUs: with sampleRate 8000, samplesPerFrame 1 and timeUs 1500, 8000 *
        // 1500 / 1000000 truncates to 12; the value then goes through ClassInitializer.clamp with
        // bounds 0 and frameCount - 1.
        long l2 = (format.sampleRate * timeUs) / (((long) this.samplesPerFrame) * 1000000L);
        long l3 = ClassInitializer.clamp(l2, 0L, this.frameCount - 1);
        int frameSize = format.frameSize;
        long dataStart = this.dataStart;
        long startTimeUs = framesToUs(l3);
        ib9 seekPoint = new ib9(startTimeUs, (frameSize * l3) + dataStart);
        // A second point is added only when the chosen frame starts before timeUs and is not the
        // last frame; its byte position is one frameSize further on.
        if (startTimeUs >= timeUs || l3 == this.frameCount - 1) {
            return new SeekPoints(seekPoint, seekPoint);
        }
        long l4 = l3 + 1;
        ib9 second = new ib9(framesToUs(l4), dataStart + (l4 * ((long) format.frameSize)));
        return new SeekPoints(seekPoint, second);
    }
}
