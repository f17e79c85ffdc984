package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.zenrimex.cyvabex.ui.media.RecollectionVideoPlaybackActivity;

/** A "self" video that cannot play is hidden; the main video plays on alone. */
public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    public final RecollectionVideoPlaybackActivity activity;

    public PlaybackErrorListener(RecollectionVideoPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.selfPlaybackView.setVisibility(View.GONE);
        return true;
    }
}
