// Stand-in for GSYVideoPlayer's GSYVideoView and GSYVideoControlView (com.shuyu:gsyVideoPlayer-java, not served; its
// ijk engine is native-only): a FrameLayout that inflates getLayoutId(), plays one URL through GSYVideoManager on a
// TextureView in its "surface_container", keeps the play state and shows the control views of the layout (looked up
// by their usual id names) for each state. Members carry the names the app's subclass and callers use.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;

import java.util.HashMap;
import java.util.Locale;

/**
 * Caching, surface drags, the render view type and the display of hour-long times differ here from
 * GSYVideoPlayer, as noted where each happens.
 */
public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener, View.OnTouchListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final long PROGRESS_INTERVAL_MS = 300L;
    private static final long DISMISS_DELAY_MS = 2500L;

    /** Current state. */
    public int g = -1;
    /** The URL as given to U(). */
    public String Z0 = "";
    /** The title given to U(). */
    public String b1 = "";
    /** Restart when playback ends. */
    public boolean V0;
    /** Fullscreen, lock shown in fullscreen, screen locked. */
    public boolean M, H1, I1;
    /** Touch-seek gestures allowed. */
    public boolean G1 = true;
    /** Keep the progress when playback ends. */
    public boolean Q;
    /** A touch on the surface is in progress. */
    public boolean v1;
    /** Control hide and bottom bar hide timers are pending. */
    public boolean M1, L1;
    /** Frame kept while paused. */
    public Bitmap d;
    /** The render view holder, set once the surface container got its render view. */
    public GSYRenderView b;

    /* views of the layout */
    public ViewGroup c;
    public View O1, Q1, U1, Y1, Z1, a2, b2;
    public ProgressBar R1;
    public TextView V1, W1;

    protected VideoAllCallBack videoAllCallBack;
    protected int bufferPercent;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (g == CURRENT_STATE_PLAYING || g == CURRENT_STATE_PAUSE) setTextAndProgress(0);
            if (L1) postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private final Runnable dismissTicker = new Runnable() {
        @Override
        public void run() {
            M1 = false;
            if (g != CURRENT_STATE_NORMAL && g != CURRENT_STATE_ERROR && g != CURRENT_STATE_AUTO_COMPLETE) m0();
        }
    };

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getLayoutId();

    /** Inflates the layout and binds its views. */
    public void D(Context context) {
        View.inflate(context, getLayoutId(), this);
        c = (ViewGroup) find("surface_container");
        O1 = find("start");
        Q1 = find("loading");
        U1 = find("lock_screen");
        Y1 = find("layout_top");
        Z1 = find("layout_bottom");
        a2 = find("thumb");
        b2 = find("bottom_progressbar");
        View progress = find("progress");
        R1 = progress instanceof ProgressBar ? (ProgressBar) progress : null;
        View current = find("current");
        V1 = current instanceof TextView ? (TextView) current : null;
        View total = find("total");
        W1 = total instanceof TextView ? (TextView) total : null;

        if (O1 != null) O1.setOnClickListener(v -> clickStartIcon());
        if (a2 != null) a2.setOnClickListener(v -> {
            if (g == CURRENT_STATE_NORMAL || g == -1 || g == CURRENT_STATE_AUTO_COMPLETE) {
                if (videoAllCallBack != null) videoAllCallBack.v(Z0, b1, this);
                startPlayLogic();
            }
        });
        if (c != null) {
            c.setOnClickListener(v -> { });
            c.setOnTouchListener(this);
        }
        if (R1 instanceof SeekBar) {
            ((SeekBar) R1).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    Z();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (videoAllCallBack != null) videoAllCallBack.j(Z0, b1, GSYVideoView.this);
                    GSYVideoManager manager = GSYVideoManager.instance();
                    manager.seekTo(manager.getDuration() * seekBar.getProgress() / 100);
                    y0();
                }
            });
        }
    }

    private View find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Sets the URL and title; playback starts with startPlayLogic(). */
    public boolean U(String url, boolean cacheWithPlay, java.io.File cachePath, String title) {
        // cacheWithPlay and cachePath are ignored, so the URL is always played directly, whereas
        // in GSYVideoPlayer a true cacheWithPlay plays through a local caching proxy that saves
        // the file under cachePath.
        Z0 = url == null ? "" : url;
        b1 = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setLooping(boolean looping) {
        V0 = looping;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public int getCurrentState() {
        return g;
    }

    public boolean isInPlayingState() {
        return g >= 0 && g != CURRENT_STATE_NORMAL && g != CURRENT_STATE_AUTO_COMPLETE && g != CURRENT_STATE_ERROR;
    }

    /** Takes the shared player over and prepares Z0. */
    public void startPlayLogic() {
        if (videoAllCallBack != null) videoAllCallBack.b(Z0, b1, this);
        GSYVideoManager manager = GSYVideoManager.instance();
        GSYMediaPlayerListener previous = manager.listener();
        manager.setListener(this);
        if (previous != null && previous != this) previous.onCompletion();
        w();
        bufferPercent = 0;
        manager.prepare(getContext(), Z0, new HashMap<>());
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    public View getStartButton() {
        return O1;
    }

    public void clickStartIcon() {
        if (g == CURRENT_STATE_NORMAL || g == -1 || g == CURRENT_STATE_ERROR) {
            if (videoAllCallBack != null) {
                if (g == CURRENT_STATE_ERROR) videoAllCallBack.e(Z0, b1, this);
                else videoAllCallBack.d(Z0, b1, this);
            }
            startPlayLogic();
        } else if (g == CURRENT_STATE_PLAYING) {
            if (videoAllCallBack != null) videoAllCallBack.f(Z0, b1, this);
            onVideoPause();
        } else if (g == CURRENT_STATE_PAUSE) {
            if (videoAllCallBack != null) videoAllCallBack.h(Z0, b1, this);
            onVideoResume();
        } else if (g == CURRENT_STATE_AUTO_COMPLETE) {
            S();
        }
    }

    /** Plays again from the start. */
    public void S() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() != this) {
            startPlayLogic();
            return;
        }
        manager.seekTo(0L);
        manager.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public boolean isOwner() {
        return GSYVideoManager.instance().listener() == this;
    }

    @Override
    public void onVideoPause() {
        if (g == CURRENT_STATE_PLAYING && isOwner()) {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        if (g == CURRENT_STATE_PAUSE && isOwner()) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Back to the normal state, keeping the URL. */
    public void onVideoReset() {
        if (isOwner()) {
            GSYVideoManager.instance().setListener(null);
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        removeRenderView();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void release() {
        if (isOwner()) {
            GSYVideoManager.instance().setListener(null);
            GSYVideoManager.instance().releaseMediaPlayer();
        }
    }

    @Override
    public void onPrepared() {
        if (g != CURRENT_STATE_PREPAREING) return;
        GSYVideoManager.instance().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (videoAllCallBack != null) videoAllCallBack.c(Z0, b1, this);
    }

    @Override
    public void onAutoCompletion() {
        if (V0) {
            S();
            return;
        }
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (videoAllCallBack != null) videoAllCallBack.l(Z0, b1, this);
    }

    @Override
    public void onCompletion() {
        removeRenderView();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        bufferPercent = percent;
    }

    @Override
    public void a() {
        z();
    }

    @Override
    public void L() {
    }

    @Override
    public void M() {
        if (E()) O();
    }

    @Override
    public void J(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (isOwner()) GSYVideoManager.instance().releaseMediaPlayer();
        if (videoAllCallBack != null) videoAllCallBack.u(Z0, b1, this);
    }

    /** Whether this view is fullscreen. */
    public boolean E() {
        return M;
    }

    /** Leaves fullscreen. */
    public void O() {
        M = false;
    }

    /** Lays the render view out again (the video size is known). */
    public void z() {
        if (b != null && b.showView != null) b.showView.getRenderView().requestLayout();
    }

    /** Adds a TextureView to the surface container, once. */
    public void w() {
        // Always a TextureView here, whereas the library picks the render view by its configured
        // render type, which is a TextureView by default but can be a SurfaceView or a GL view.
        if (c == null || b != null) return;
        final TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                t(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (isOwner()) GSYVideoManager.instance().setDisplay(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        int size = getTextureParams();
        c.addView(textureView, 0, new ViewGroup.LayoutParams(size, size));
        final IGSYRenderView renderView = () -> textureView;
        b = new GSYRenderView(renderView);
    }

    private void removeRenderView() {
        if (c != null && b != null && b.showView != null) c.removeView(b.showView.getRenderView());
        b = null;
    }

    /** A new surface is ready to draw on. */
    public void t(Surface surface) {
        if (isOwner()) GSYVideoManager.instance().setDisplay(surface);
    }

    public int getTextureParams() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setStateAndUi(int state) {
        g = state;
        if (state == CURRENT_STATE_PLAYING) {
            z0();
        } else if (state != CURRENT_STATE_PAUSE && state != CURRENT_STATE_PLAYING_BUFFERING_START) {
            a0();
            if (state == CURRENT_STATE_NORMAL) q0();
        }
        r0(state);
    }

    /** Shows the controls of state. */
    public void r0(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL: d0(); break;
            case CURRENT_STATE_PREPAREING: h0(); break;
            case CURRENT_STATE_PLAYING: g0(); y0(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: f0(); break;
            case CURRENT_STATE_PAUSE: e0(); Z(); break;
            case CURRENT_STATE_AUTO_COMPLETE: b0(); Z(); break;
            case CURRENT_STATE_ERROR: c0(); break;
            default: break;
        }
    }

    /** Tap on the surface: shows the controls of the state, or hides them. */
    public void p0() {
        boolean shown = Z1 != null && Z1.getVisibility() == VISIBLE;
        switch (g) {
            case CURRENT_STATE_PREPAREING: if (shown) M0(); else h0(); break;
            case CURRENT_STATE_PLAYING: if (shown) L0(); else g0(); break;
            case CURRENT_STATE_PAUSE: if (shown) J0(); else e0(); break;
            case CURRENT_STATE_AUTO_COMPLETE: if (shown) I0(); else b0(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: if (shown) K0(); else f0(); break;
            case CURRENT_STATE_ERROR: if (shown) L0(); else c0(); break;
            default: if (shown) m0(); else d0(); break;
        }
    }

    private void showWidgets(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        t0(Y1, top);
        t0(Z1, bottom);
        t0(O1, start);
        t0(Q1, loading);
        t0(a2, thumb);
        t0(b2, bottomProgress);
        t0(U1, M && H1 ? VISIBLE : GONE);
        N0();
    }

    /** Normal. */
    public void d0() { showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE); }

    /** Preparing. */
    public void h0() { showWidgets(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE); }

    /** Playing. */
    public void g0() { showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE); }

    /** Buffering. */
    public void f0() { showWidgets(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE); }

    /** Paused. */
    public void e0() { showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE); }

    /** Ended. */
    public void b0() { showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE); }

    /** Error. */
    public void c0() { showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE); }

    /** Preparing, controls hidden. */
    public void M0() { showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE); }

    /** Playing, controls hidden. */
    public void L0() { showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE); }

    /** Buffering, controls hidden. */
    public void K0() { showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE); }

    /** Paused, controls hidden. */
    public void J0() { showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE); }

    /** Ended, controls hidden. */
    public void I0() { showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE); }

    /** Hides every control. */
    public void m0() {
        t0(Y1, INVISIBLE);
        t0(Z1, INVISIBLE);
        t0(O1, INVISIBLE);
        t0(b2, VISIBLE);
    }

    public void t0(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /** Shows the start icon for the state. */
    public void N0() {
        if (O1 != null) O1.setSelected(g == CURRENT_STATE_PLAYING);
    }

    /** Whether playback waits for a network confirmation first. */
    public boolean n0() {
        return false;
    }

    /** Cancels the pending hide of the controls. */
    public void Z() {
        M1 = false;
        removeCallbacks(dismissTicker);
    }

    /** Stops the progress updates. */
    public void a0() {
        L1 = false;
        removeCallbacks(progressTicker);
    }

    /** Hides the controls after a while. */
    public void y0() {
        Z();
        M1 = true;
        postDelayed(dismissTicker, DISMISS_DELAY_MS);
    }

    /** Starts the progress updates. */
    public void z0() {
        a0();
        L1 = true;
        postDelayed(progressTicker, PROGRESS_INTERVAL_MS);
    }

    /** Touch down on the surface. */
    public void C0(float x, float y) {
        v1 = true;
    }

    /** Touch move on the surface. */
    public void A0(MotionEvent event) {
    }

    /** Touch move in fullscreen. */
    public void E0(float x, float y) {
    }

    /** Touch up on the surface. */
    public void i0() {
        v1 = false;
        p0();
        y0();
    }

    /** Long press. */
    public void B0() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (c == null || v != c) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                C0(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A0 and E0 have empty bodies, so dragging on the surface does nothing here,
                // whereas in GSYVideoPlayer such drags seek or change the volume or brightness.
                if (M) E0(event.getX(), event.getY());
                else A0(event);
                break;
            case MotionEvent.ACTION_UP:
                i0();
                break;
            default:
                break;
        }
        return false;
    }

    /** Shows the shared player's position, with secProgress as the buffered percent. */
    public void setTextAndProgress(int secProgress) {
        GSYVideoManager manager = GSYVideoManager.instance();
        long position = manager.getCurrentPosition();
        long duration = manager.getDuration();
        s0(duration > 0 ? position * 100 / duration : 0, secProgress == 0 ? bufferPercent : secProgress,
                position, duration, false);
    }

    /** Shows progress and buffered percent, position and duration. */
    public void s0(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        if (R1 != null) {
            if (progress != 0 || forceChange) R1.setProgress((int) progress);
            if (secProgress > 0) R1.setSecondaryProgress((int) secProgress);
        }
        if (V1 != null) V1.setText(formatTime(currentTime));
        if (W1 != null && totalTime > 0) W1.setText(formatTime(totalTime));
    }

    /** Clears position and duration. */
    public void q0() {
        if (R1 != null) {
            R1.setProgress(0);
            R1.setSecondaryProgress(0);
        }
        if (V1 != null) V1.setText(formatTime(0));
        if (W1 != null) W1.setText(formatTime(0));
    }

    /**
     * The output is always minutes and seconds, so 3725000 ms shows as 62:05, whereas the
     * library's time formatter switches to hours, minutes and seconds (1:02:05) once the time
     * reaches an hour.
     */
    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        a0();
        Z();
    }
}
