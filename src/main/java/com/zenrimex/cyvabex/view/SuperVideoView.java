/*
 * Inflates a layout and keeps its thumbnail, play buttons and media bar in step with a VideoView.
 * play, pausePlay, resetPlayback and onCompletion each switch the buttons' visibility and icon and
 * tell the status listener. A self-reposting runnable copies the playback position into the seek
 * bar, whose change listener updates the elapsed-time text and forwards the progress. The prepared
 * callback sizes the seek bar to the duration before the outside prepared listener runs, so
 * seek-bar progress is a position in milliseconds.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyvabex.R;

import java.util.Locale;

/**
 * A video player view: the video (VideoView) under its thumbnail, a large play button while
 * stopped, and a media bar with play/pause, elapsed time, a seek bar and the total time. The
 * status listener hears play, pause, stop, the end of playback and seek-bar progress.
 */
public class SuperVideoView extends FrameLayout {

    public interface VideoPlayStatusListener {
        void onVideoPlay();

        void onVideoStopped();

        void onVideoPaused();

        void onVideoPlayBackFinished();

        void onVideoProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

    /** Told when the media bar shows or hides. */
    public interface MediaControllerVisibleListener {
        default void onMediaControllerVisibleChanged(boolean visible) {
        }
    }

    /**
     * Refresh period of the progress chain, short enough for the seconds display to stay current.
     */
    private static final int PROGRESS_INTERVAL_MS = 200;

    public VideoView videoView;
    public ImageView ivThumbnail;
    public RelativeLayout rlMediaController;
    public SeekBar seekBar;
    public TextView tvCurrentTime;
    public TextView tvTotalTime;
    public ImageView ivPlayPauseLarge;
    public ImageView ivPlayPauseSmall;

    /** The video being shown; setVideoUri keeps it so a reset can load it again. */
    public Uri videoUri;

    private VideoPlayStatusListener listener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaControllerVisibleListener controllerVisibleListener;

    /**
     * Reposts only while playing, so the chain ends on its own after a pause or the end of the
     * video. Callers remove pending copies before posting so that only one chain runs.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (videoView != null && videoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public SuperVideoView(Context context) {
        this(context, null);
    }

    public SuperVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_super_video_view, this, true);
        videoView = findViewById(R.id.video_view);
        ivThumbnail = findViewById(R.id.iv_thumbnail);
        rlMediaController = findViewById(R.id.rl_media_controller);
        seekBar = findViewById(R.id.seek_bar);
        tvCurrentTime = findViewById(R.id.tv_current_time);
        tvTotalTime = findViewById(R.id.tv_total_time);
        ivPlayPauseLarge = findViewById(R.id.iv_play_pause_large);
        ivPlayPauseSmall = findViewById(R.id.iv_play_pause_small);

        ivPlayPauseLarge.setOnClickListener(v -> startPlay());
        ivPlayPauseSmall.setOnClickListener(v -> doPlayPause());
        // The max equals the duration in ms, so progress equals position: a 95000 ms video gets
        // max 95000 and total "01:35".
        videoView.setOnPreparedListener(mp -> {
            seekBar.setMax(mp.getDuration());
            tvTotalTime.setText(formatTime(mp.getDuration()));
            updateProgress();
            // Removing before posting keeps a single progress chain even if prepare runs again.
            removeCallbacks(progressUpdater);
            post(progressUpdater);
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
        videoView.setOnCompletionListener(this::onCompletion);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. updateProgress's setProgress also lands here with fromUser
                // false, and seeking on that would feed each tick back into the player.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
                // Runs for every change, including those from updateProgress, resetPlayback and
                // onCompletion.
                tvCurrentTime.setText(formatTime(progress));
                if (listener != null) {
                    listener.onVideoProgressChanged(bar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setVideoPlayStatusListener(VideoPlayStatusListener listener) {
        this.listener = listener;
    }

    public ImageView getIvThumb() {
        return ivThumbnail;
    }

    public ImageView getThumbnailView() {
        return ivThumbnail;
    }

    /** Told when the video is ready, after this view has set up its seek bar. */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        videoView.setOnErrorListener(listener);
    }

    public void setOnMediaControllerVisibleChangeListener(MediaControllerVisibleListener listener) {
        controllerVisibleListener = listener;
    }

    /** Shows or hides the media bar. */
    public void setControllerVisible(boolean visible) {
        // The listener is told on every call, even when the visibility does not change.
        rlMediaController.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (controllerVisibleListener != null) {
            controllerVisibleListener.onMediaControllerVisibleChanged(visible);
        }
    }

    /** Stops the video where it is, without going back to the start. */
    public void stopPlayback() {
        // The chain is removed first so no tick reads the position after the player stops.
        removeCallbacks(progressUpdater);
        videoView.stopPlayback();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void setVideoUri(Uri uri) {
        // Kept so resetPlayback can load the same video again.
        videoUri = uri;
        videoView.setVideoURI(uri);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Starts (or resumes) playback: the thumbnail and large button hide, the media bar shows. */
    public void startPlay() {
        play(true);
    }

    /**
     * showController false plays with the media bar hidden. startPlay and doPlayPause pass true.
     */
    public void play(boolean showController) {
        ivThumbnail.setVisibility(View.GONE);
        ivPlayPauseLarge.setVisibility(View.GONE);
        setControllerVisible(showController);
        ivPlayPauseSmall.setImageResource(R.drawable.gen_attr_jt_media_pause_icon28);
        videoView.start();
        removeCallbacks(progressUpdater);
        post(progressUpdater);
        if (listener != null) {
            listener.onVideoPlay();
        }
    }

    /** Pauses; showLargeButton brings the large play button back over the video. */
    public void pausePlay(boolean showLargeButton) {
        // The pause is skipped when the VideoView refuses it, but the controls still switch to the
        // paused state and the listener is told.
        if (videoView.canPause()) {
            videoView.pause();
        }
        removeCallbacks(progressUpdater);
        ivPlayPauseSmall.setImageResource(R.drawable.gen_attr_jt_media_play_icon28);
        ivPlayPauseLarge.setVisibility(showLargeButton ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onVideoPaused();
        }
    }

    public void pausePlayback(boolean showLargeButton) {
        pausePlay(showLargeButton);
    }

    public void doPlayPause() {
        if (videoView.isPlaying()) {
            pausePlay(false);
        } else {
            // Resuming through the small button always shows the media bar.
            play(true);
        }
    }

    /** Stops and goes back to the start: thumbnail and large play button shown, bar hidden. */
    public void resetPlayback() {
        removeCallbacks(progressUpdater);
        videoView.stopPlayback();
        if (videoUri != null) {
            // The stored uri is reloaded after stopping so the next play starts from the
            // beginning. Without one, only the controls reset.
            videoView.setVideoURI(videoUri);
        }
        seekBar.setProgress(0);
        tvCurrentTime.setText(formatTime(0));
        ivThumbnail.setVisibility(View.VISIBLE);
        ivPlayPauseLarge.setVisibility(View.VISIBLE);
        setControllerVisible(false);
        ivPlayPauseSmall.setImageResource(R.drawable.gen_attr_jt_media_play_icon28);
        if (listener != null) {
            listener.onVideoStopped();
        }
    }

    /**
     * Fills the seek bar to its max and shows the large button, but unlike resetPlayback it leaves
     * the thumbnail hidden and the media bar as it was.
     */
    private void onCompletion(MediaPlayer mp) {
        removeCallbacks(progressUpdater);
        seekBar.setProgress(seekBar.getMax());
        ivPlayPauseSmall.setImageResource(R.drawable.gen_attr_jt_media_play_icon28);
        ivPlayPauseLarge.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onVideoPlayBackFinished();
        }
    }

    /**
     * The same millisecond value feeds the seek bar and the text. setProgress also fires the
     * seek-bar listener with fromUser false.
     */
    private void updateProgress() {
        int position = videoView.getCurrentPosition();
        seekBar.setProgress(position);
        tvCurrentTime.setText(formatTime(position));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so no tick runs after the view leaves the window.
        removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }

    /**
     * Negative values count as 0, and minutes do not wrap at the hour: 95000 gives "01:35" and
     * 3725000 gives "62:05". Locale.US keeps the digits ASCII.
     */
    private static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
