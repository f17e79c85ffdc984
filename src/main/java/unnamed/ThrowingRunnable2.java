/*
 * Action that may fail with AudioTrackInitException instead of returning normally.
 */
package unnamed;

public interface ThrowingRunnable2 {
    void run() throws AudioTrackInitException;
}
