/*
 * Single-method callback invoked to signal that some work finished, with no result.
 */
package unnamed;

public interface DoneCallback {
    void onDone();
}
