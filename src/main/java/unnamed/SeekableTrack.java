/*
 * A track that seeks by time in microseconds and reports its state.
 */
package unnamed;

public interface SeekableTrack {
    boolean isFinished();

    boolean isPrepared();

    SeekResult seek(long timeUs);

    long getDurationUs();
}
