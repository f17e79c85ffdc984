/*
 * Playback callback with three no-op hooks, so subclasses override only the events they need.
 */
package unnamed;

public abstract class PlaybackCallbackBase {
    public void onIndexChanged(int i) {
    }

    public void onProgressChanged(int i, float f, int i2) {
    }

    public void onStateChanged(int i) {
    }
}
