/*
 * Wraps a failed AudioTrack setup in a checked exception. Its message records the sample rate,
 * channel configuration, encoding, buffer size, audio attributes and recoverable flag, and its
 * cause is the underlying AudioTrackException.
 */
package unnamed;

/** Thrown when failing to initialize an AudioTrack. */
public final class AudioTrackInitException extends Exception {

  /** Whether the error is marked as recoverable. */
  public final boolean recoverable;

  public AudioTrackInitException(
      int sampleRate,
      int channelConfig,
      int encoding,
      int bufferSize,
      androidx.media3.common.b audioAttributes,
      boolean recoverable,
      AudioTrackException audioTrackException) {
    // The message is built by a static helper because no instance state exists before the super
    // call; the cause is passed through unchanged.
    super(
        buildMessage(sampleRate, channelConfig, encoding, bufferSize, audioAttributes, recoverable),
        audioTrackException);
    this.recoverable = recoverable;
  }

  private static String buildMessage(
      int sampleRate,
      int channelConfig,
      int encoding,
      int bufferSize,
      androidx.media3.common.b audioAttributes,
      boolean recoverable) {
    StringBuilder builder =
        CollectionUtil.startConfigMessage(sampleRate, "AudioTrack init failed 0 Config(", channelConfig, ", ", ", ");
    ErrorFactory2.appendConfig(builder, encoding, ", ", bufferSize, ") ");
    // The suffix is added only when recoverable is true, so the message and the public field
    // always agree.
    return builder.append(audioAttributes).append(recoverable ? " (recoverable)" : "").toString();
  }
}
