/*
 * Receives playback events such as start, pause, seek, progress, buffering, item changes and size
 * changes. Every method is an empty default, so a subclass overrides only the events it needs.
 */
package unnamed;

import androidx.annotation.Nullable;

public abstract class PlaybackCallbacks {

    public void onCancel() {
    }

    public void onEnd() {
    }

    public void onEnabledChanged(boolean enabled) {
    }

    public void onFlagsChanged(boolean flag, boolean recycle) {
    }

    /**
     * Either item may be null, as the annotations allow, so overrides must check both before use.
     */
    public void onItemChanged(@Nullable PlaybackItem fromItem, @Nullable PlaybackItem toItem, boolean autoPlay) {
    }

    public void onLoopChanged(boolean looping) {
    }

    public void onMuteChanged(boolean muted) {
    }

    public void onMessage(int event, int code, String msg) {
    }

    public void onPause() {
    }

    public void onProgress(int position) {
    }

    public void onRelease() {
    }

    public void onReady() {
    }

    public void onResume() {
    }

    public void onSeek(int position) {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onBuffering(boolean buffering) {
    }

}
