/*
 * A playback callback that ignores state, progress and index changes, for places that need a
 * listener but want no reaction.
 */
package unnamed;

public final class NoOpPageListener extends PlaybackCallbackBase {
    @Override
    public final void onStateChanged(int i) {
    }

    @Override
    public final void onProgressChanged(int i, float f, int i2) {
    }

    @Override
    public final void onIndexChanged(int i) {
    }
}
