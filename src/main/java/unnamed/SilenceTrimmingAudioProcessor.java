package unnamed;

import java.nio.ByteBuffer;

/** Drops a configured number of frames from the start and end of the audio. */
public final class SilenceTrimmingAudioProcessor extends BaseAudioProcessor {

  /**
   * Counted in frames; turned into byte sizes on the first flush after configure.
   */
  public int trimStartFrames;
  public int trimEndFrames;

  /**
   * Set by configure so that the next flush sizes the trim state for the new format.
   */
  public boolean pendingStart;

  // Bytes still to be dropped from the start of the stream.
  public int remainingTrimFrames;
  public byte[] trimBuffer;

  public int bufferedBytes;

  public long trimmedFrameCount;

  @Override
  public final AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException {
    if (!ClassInitializer.isPcmEncoding(inputAudioFormat.encoding)) {
      throw new UnhandledAudioFormatException(inputAudioFormat);
    }
    pendingStart = true;
    // With both trims at zero, NOT_SET leaves the processor inactive.
    return (trimStartFrames == 0 && trimEndFrames == 0)
        ? AudioFormat.NOT_SET
        : inputAudioFormat;
  }

  @Override
  public final boolean isEnded() {
    // Not ended while held-back end bytes still wait to be output.
    return super.isEnded() && bufferedBytes == 0;
  }

  @Override
  public final ByteBuffer getOutput() {
    if (super.isEnded() && bufferedBytes > 0) {
      // The stream has ended, so output the audio still held back for the end trim.
      ByteBuffer output = replaceOutputBuffer(bufferedBytes);
      output.put(trimBuffer, 0, bufferedBytes).flip();
      bufferedBytes = 0;
    }
    return super.getOutput();
  }

  @Override
  public final void queueInput(ByteBuffer inputBuffer) {
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int length = limit - position;
    if (length == 0) {
      return;
    }

      // Drop input until the start trim has been consumed.
      int skipLength = Math.min(length, remainingTrimFrames);
      // Example: skipping 400 bytes at 4 bytes per frame adds 100 trimmed frames.
      trimmedFrameCount += skipLength / inputAudioFormat.bytesPerFrame;
      remainingTrimFrames -= skipLength;
      inputBuffer.position(position + skipLength);
      if (remainingTrimFrames > 0) {
        return;
      }
    // Output everything beyond the end trim buffer's capacity.
      int noiseLength = length - skipLength;
      // Example: a 400-byte trim buffer holding 400 bytes plus 100 new bytes gives 100, so 100 old
      // bytes go out and the 100 new bytes are held.
      int totalLength = bufferedBytes + noiseLength - trimBuffer.length;
      ByteBuffer output = replaceOutputBuffer(totalLength);
      // The oldest held bytes go out first, so the audio stays in order.
      int trimLength = ClassInitializer.clamp(totalLength, 0, bufferedBytes);
      output.put(trimBuffer, 0, trimLength);
      int noiseOutputLength = ClassInitializer.clamp(totalLength - trimLength, 0, noiseLength);
      // The limit restricts the put to noiseOutputLength bytes, and it is restored just after.
      inputBuffer.limit(inputBuffer.position() + noiseOutputLength);
      output.put(inputBuffer);
      inputBuffer.limit(limit);
      int remainingNoiseLength = noiseLength - noiseOutputLength;
      // Compact the trim buffer, and store the next bit of audio in it.
      bufferedBytes -= trimLength;
      System.arraycopy(trimBuffer, trimLength, trimBuffer, 0, bufferedBytes);
      inputBuffer.get(trimBuffer, bufferedBytes, remainingNoiseLength);
      bufferedBytes += remainingNoiseLength;
      output.flip();
  }

  @Override
  public final void onFlush() {
    if (pendingStart) {
      pendingStart = false;
      // Example: 10 end frames of 16-bit stereo, at 4 bytes per frame, gives a 40-byte buffer.
      trimBuffer = new byte[trimEndFrames * inputAudioFormat.bytesPerFrame];
      remainingTrimFrames = trimStartFrames * inputAudioFormat.bytesPerFrame;
    }
    // A flush drops any held-back bytes.
    bufferedBytes = 0;
  }

  @Override
  public final void onQueueEndOfStream() {
    if (pendingStart) {
      if (bufferedBytes > 0) {
        // Held-back bytes are dropped here and counted as trimmed frames.
        trimmedFrameCount += bufferedBytes / inputAudioFormat.bytesPerFrame;
      }
      bufferedBytes = 0;
    }
  }

  @Override
  public final void onReset() {
    trimBuffer = ClassInitializer.EMPTY_BYTES;
  }

  @Override
  public final long getDurationAfterProcessorUs(long totalInputDurationUs) {
    long trimFrames = trimEndFrames + trimStartFrames;
    // Both trims shorten the reported duration, which never goes below zero.
    return Math.max(
        0L,
        totalInputDurationUs
            - ClassInitializer.scaleLargeTimestamp(inputAudioFormat.sampleRate, trimFrames));
  }
}
