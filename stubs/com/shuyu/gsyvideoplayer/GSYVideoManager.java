// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer-java, not served; its ijk engine is
// native-only): the one shared android.media.MediaPlayer and the view (listener) that currently owns it.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.Map;

/**
 * Unlike GSYVideoManager, which runs player calls on its own worker thread through a player engine
 * and posts events to the main thread, this stub drives one android.media.MediaPlayer on the
 * caller's thread, and MediaPlayer calls back on the looper of the thread that created it.
 */
public class GSYVideoManager implements GSYVideoViewBridge {
    private static GSYVideoManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GSYMediaPlayerListener listener;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean needMute;
    private boolean prepared;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) instance = new GSYVideoManager();
        return instance;
    }

    /** Stops whatever plays and tells its view. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYMediaPlayerListener owner = manager.listener;
        manager.listener = null;
        manager.releaseMediaPlayer();
        if (owner != null) owner.onCompletion();
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (mediaPlayer != null) mediaPlayer.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void prepare(Context context, String url, Map<String, String> headers) {
        releaseMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) listener.onAutoCompletion();
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) listener.onBufferingUpdate(percent);
        });
        player.setOnSeekCompleteListener(mp -> {
            if (listener != null) listener.L();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.J(what, extra);
            return true;
        });
        // The library forwards every info code, buffering start and end included, while only
        // rendering start gets through here.
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) listener.a();
            return false;
        });
        try {
            player.setDataSource(context, Uri.parse(url), headers);
            if (surface != null) player.setSurface(surface);
            setNeedMute(needMute);
            player.prepareAsync();
        } catch (Exception e) {
            final GSYMediaPlayerListener owner = listener;
            mainHandler.post(() -> {
                if (owner != null) owner.J(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            });
        }
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    public void start() {
        if (mediaPlayer != null && prepared) mediaPlayer.start();
    }

    public void pause() {
        if (isPlaying()) mediaPlayer.pause();
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo((int) position);
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0L;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
