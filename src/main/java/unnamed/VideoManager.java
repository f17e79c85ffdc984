/*
 * Base for a video manager that takes every player callback and reposts it as a task on its
 * handler, so the handling runs on the handler's thread rather than the player's. It holds the
 * video view only through a weak reference and records the latest video size. It also forwards the
 * mute flag to the player manager when one exists. The handler must be assigned before any player
 * callback arrives, and the dispatcher before sendPlayMessage, since both are used without a null
 * check.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class VideoManager implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnInfoListener, BufferListener, PlaybackEvents {
    public int bufferPercent;
    public ICacheManager cacheManager;
    public Context context;
    public MessageDispatcher dispatcher;
    public Handler handler;
    public WeakReference holderRef;
    public IPlayerManager playerManager;
    public WeakReference viewRef;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public boolean needMute = false;

    /**
     * Falls back to ProxyCacheManager when no class is configured and stores that choice in the
     * shared field. It then creates an instance through the no-argument constructor; reflection
     * failures are printed and yield null.
     */
    public static ICacheManager createCacheManager() {
        if (ToastHelper.cacheManagerClass == null) {
            ToastHelper.cacheManagerClass = ProxyCacheManager.class;
        }
        try {
            return (ICacheManager) ToastHelper.cacheManagerClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public final GSYVideoView getVideoView() {
        // Returns null both when no view was set and when the view has been garbage-collected.
        WeakReference weakReference = this.viewRef;
        if (weakReference == null) {
            return null;
        }
        return (GSYVideoView) weakReference.get();
    }

    public final void sendPlayMessage() {
        Message message = new Message();
        message.what = 2;
        this.dispatcher.sendMessage(message);
    }

    public final void setNeedMute(boolean z) {
        // The flag is stored even when there is no player manager, so the field always holds the
        // last request.
        this.needMute = z;
        IPlayerManager iPlayerManager = this.playerManager;
        if (iPlayerManager != null) {
            iPlayerManager.setNeedMute(z);
        }
    }

    public final void setVideoView(GSYVideoView gSYVideoView) {
        // A null view clears the reference instead of wrapping null.
        if (gSYVideoView == null) {
            this.viewRef = null;
        } else {
            this.viewRef = new WeakReference(gSYVideoView);
        }
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener
    public final void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        this.handler.post(new ProgressTask(this, i, 2));
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        this.handler.post(new PlayerTask(this, 1));
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
    public final boolean onError(IMediaPlayer iMediaPlayer, int i, int i2) {
        // Returns true to the player after posting the error task, while onInfo returns false.
        this.handler.post(new ErrorTask(this, i, i2, 0));
        return true;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i2) {
        this.handler.post(new ErrorTask(this, i, i2, 1));
        return false;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        // PlayerTask kinds: 0 for prepared, 1 for completion, 2 for seek complete, 3 for size
        // change.
        this.handler.post(new PlayerTask(this, 0));
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
    public final void onSeekComplete(IMediaPlayer iMediaPlayer) {
        this.handler.post(new PlayerTask(this, 2));
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener
    public final void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i2, int i3, int i4) {
        // The size is read from the player rather than from the callback arguments, and stored
        // before posting so the posted task sees the new values.
        this.videoWidth = iMediaPlayer.getVideoWidth();
        this.videoHeight = iMediaPlayer.getVideoHeight();
        this.handler.post(new PlayerTask(this, 3));
    }

    public VideoManager() {
        new PlayerTask(this, 4);
    }
}
