package unnamed;

import android.media.MediaPlayer;

import com.zenrimex.cyvabex.ui.media.RecollectionVideoPlaybackActivity;

/** Once the small "self" video is prepared, its size places the overlay (updateVideoLayout). */
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public final RecollectionVideoPlaybackActivity activity;

    public PlaybackPreparedListener(RecollectionVideoPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoWidth = mp.getVideoWidth();
        activity.videoHeight = mp.getVideoHeight();
        activity.updateVideoLayout();
    }
}
