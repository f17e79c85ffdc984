/*
 * Each callback first asks shownSelf for the self view, which is null when the activity has none
 * or it is not visible, so a hidden self video (as PlaybackErrorListener leaves it) is never
 * driven.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.zenrimex.cyvabex.ui.media.RecollectionVideoPlaybackActivity;
import com.zenrimex.cyvabex.view.SuperVideoView;

/**
 * Keeps the small "self" video (when shown) in step with the main one: it plays, pauses, stops
 * and seeks with it.
 */
public final class PlaybackStatusListener implements SuperVideoView.VideoPlayStatusListener {

    public final RecollectionVideoPlaybackActivity activity;
    public final Object owner;
    public final SuperVideoView playbackView;

    public PlaybackStatusListener(RecollectionVideoPlaybackActivity activity, Object owner, SuperVideoView playbackView) {
        this.activity = activity;
        this.owner = owner;
        this.playbackView = playbackView;
    }

    private SuperVideoView shownSelf() {
        SuperVideoView self = activity.selfPlaybackView;
        return self != null && self.getVisibility() == View.VISIBLE ? self : null;
    }

    @Override
    public void onVideoPlay() {
        SuperVideoView self = shownSelf();
        // Skips play for a self video that is already playing, so a repeated play event leaves it
        // untouched.
        if (self != null && !self.isPlaying()) {
            self.play(false);
        }
    }

    @Override
    public void onVideoStopped() {
        SuperVideoView self = shownSelf();
        if (self != null) {
            self.resetPlayback();
        }
    }

    @Override
    public void onVideoPaused() {
        SuperVideoView self = shownSelf();
        if (self != null) {
            self.pausePlay(false);
        }
    }

    @Override
    public void onVideoPlayBackFinished() {
        SuperVideoView self = shownSelf();
        // The main video's end pauses the self video rather than resetting it as onVideoStopped
        // does.
        if (self != null) {
            self.pausePlay(false);
        }
    }

    @Override
    public void onVideoProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SuperVideoView self = shownSelf();
        // Only seeks the user makes are passed on; progress reported during normal playback is
        // ignored, so the self video is not sought on every update.
        if (fromUser && self != null) {
            self.videoView.seekTo(progress);
        }
    }
}
