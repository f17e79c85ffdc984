/*
 * A video player view built on StandardGSYVideoPlayer that reads its layout, icons, looping and
 * bottom margin from XML attributes, then adds its own layer for each playback state. Each state's
 * show and hide method runs the parent version, then sets the centre play button, the error view
 * and the loading view, and reports the URL as idle or loading to PlayTracker. All visibility
 * changes go through t0, which applies the controlUiVisible, ignoreViewHide and dispatchingState
 * flags. Player callbacks are passed on to a set of JTVideoAllCallBack listeners, and the view
 * registers itself with the player only while that set is non-empty. A paused frame is copied into
 * a cover ImageView through a throttled event bus subscription that exists only while the view is
 * attached, and takeOverPlayer moves the shared GSYVideoManager player from another instance into
 * this one.
 */
package com.zenrimex.cyvabex.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvabex.kids.android.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import moe.codeest.enviews.ENDownloadView;

import unnamed.AttrStyleables;
import unnamed.ViewRunnable;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import unnamed.ViewProvider;
import io.reactivex.internal.disposables.DisposableHelper;
import unnamed.VideoViewTicker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.CoverStateEvent;
import unnamed.Logger;
import unnamed.AutoDisposeHelper;
import unnamed.EventBusProvider;
import unnamed.PlayTracker;
import unnamed.GlobalSessionManager;
import unnamed.CenterPlayClick;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import unnamed.DurationFormatter2;
import com.zenrimex.cyvabex.audio.JTAudioBecomingNoisyManager;
import unnamed.UiHandler;
import unnamed.StorageHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import android.view.TextureView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import unnamed.ViewUtils4;
import unnamed.GestureListener;
import unnamed.TimeFormatter;
import unnamed.TextureSizeHolder;
import unnamed.CacheSizeConfig;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import android.graphics.Bitmap;

@SuppressLint("ClickableViewAccessibility")
public final class JTGSYVideoView extends StandardGSYVideoPlayer implements VideoAllCallBack {

    public static final int DEFAULT_TYPE = 0;

    /* preset config */
    public final int layoutResId;
    /**
     * Resource set on the state icon in every state that N0 does not treat as active; it defaults
     * to the theme's icMediaPlaySmall attribute.
     */
    public final int playIconResId;
    /**
     * Resource set on the state icon while preparing, playing or buffering; 0 when the attribute
     * is absent.
     */
    public final int pauseIconResId;
    /**
     * Delay that y0 waits before running hideOverlayRunnable; fixed at 3000 ms in the constructor.
     */
    public final long autoHideDelayMs;

    /* views */
    public final Lazy<ImageView> ivCoverHolder = LazyKt.lazy(new ViewProvider(this, 1));
    /**
     * The four view holders are resolved through ViewProvider on their first get and cached after
     * that; callers must handle a null result, as setStateAndUi and t0 do.
     */
    public final Lazy<ImageView> ivThumbHolder = LazyKt.lazy(new ViewProvider(this, 2));
    public final Lazy<View> centerPlayBtnHolder = LazyKt.lazy(new ViewProvider(this, 3));
    public final Lazy<View> errorViewHolder = LazyKt.lazy(new ViewProvider(this, 4));

    /* UI flags */
    public boolean controlUiVisible = true;
    /**
     * While true, t0 ignores every request for a2; takeOverPlayer sets it only for the duration of
     * the state hand-over.
     */
    public boolean ignoreViewHide;
    /**
     * Set on the first a() call after a surface is attached and cleared again by t(Surface), so
     * onFirstFrameRendered fires once per surface.
     */
    public boolean firstFrameShown;
    /**
     * When true, pausing no longer posts the show-cover event, so the paused frame is not
     * captured.
     */
    public boolean skipShowPauseCover;

    /**
     * Listeners that the VideoAllCallBack methods of this class fan out to; the set is created on
     * first use.
     */
    public final Lazy<Set<JTVideoAllCallBack>> videoCallBackSetHolder = LazyKt.lazy(
            new CacheSizeConfig(2));

    /* work */
    public final GestureDetector gestureDetector;
    /**
     * Runs on the main looper; it carries MSG_LOADING and the posts from L(), and all of its
     * messages are dropped on detach.
     */
    public final UiHandler uiHandler = new UiHandler(this, Looper.getMainLooper(), 3);

    /* various data holder */
    public long currentProgress;
    /**
     * The progress fields hold the last values given to s0, so G0 can copy them into the view that
     * takes over.
     */
    public long bufferProgress;
    public long bufferedPosition;
    public long totalDuration;

    /**
     * Released and cleared by releaseCover together with the cover bitmap.
     */
    public Disposable coverLoadDisposable;

    /* auto-hide */
    public final VideoViewTicker hideOverlayRunnable;
    /**
     * Posted 300 ms after z0 and cancelled by a0; hideOverlayRunnable is posted by y0 after
     * autoHideDelayMs and cancelled by Z.
     */
    public final VideoViewTicker hideBottomBarRunnable;

    public JTGSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute indices: 0 bottom margin, 1 hide touch overlay, 2 layout, 3 looping, 4 pause
        // icon, 5 play icon. The array is recycled in finally even when a read throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, AttrStyleables.videoView, 0, 0);
        final boolean hideTouchOverlay;
        final boolean looping;
        final int bottomPadding;
        try {
            layoutResId = array.getResourceId(2, R.layout.layout_gsy_video_view_empty);
            playIconResId = array.getResourceId(5,
                    ExtendContextKt.getAttrResId(context, R.attr.icMediaPlaySmall));
            pauseIconResId = array.getResourceId(4, 0);
            hideTouchOverlay = array.getBoolean(1, false);
            looping = array.getBoolean(3, true);
            bottomPadding = array.getDimensionPixelSize(0, 0);
        } finally {
            array.recycle();
        }
        // 本类的D(Context)为空实现，这里只执行父类的初始化
        super.D(context);

        // Listeners are attached only after the parent initialisation above, because the views
        // they act on are looked up at that point.
        final View centerPlayBtn = getCenterPlayBtn();
        if (centerPlayBtn != null) centerPlayBtn.setOnClickListener(new CenterPlayClick(this));

        if (a2 != null) a2.setVisibility(VISIBLE);
        if (a2 != null) a2.setOnClickListener(null);

        // When the overlay is hidden, view c gets no click or touch listeners and a2 is not
        // clickable, so touches pass through; otherwise a2 routes its touches to onTouch.
        if (hideTouchOverlay) {
            final View touchView = c;
            if (touchView != null) {
                touchView.setOnClickListener(null);
                touchView.setOnTouchListener(null);
                touchView.setClickable(false);
            }

            final View bottomBarView = a2;
            if (bottomBarView != null) bottomBarView.setClickable(false);
        } else {
            if (a2 != null) a2.setOnTouchListener(this);
        }

        // A positive bottomPadding is applied as O1's bottom margin, and only when it differs from
        // the current value, so no relayout is forced without need. The layout params must be
        // MarginLayoutParams.
        if (bottomPadding > 0 && O1 != null) {
            final ViewGroup.LayoutParams layoutParams = O1.getLayoutParams();
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            if (lp.bottomMargin != bottomPadding) {
                lp.bottomMargin = bottomPadding;
                O1.setLayoutParams(lp);
            }
        }

        if (Z1 != null) {
            // Z1 keeps its other paddings; its bottom padding becomes the bottom inset returned by
            // ViewUtils4.getInsets.
            final int publicPadding = ViewUtils4.getInsets(this, 647).bottom;
            Z1.setPadding(Z1.getPaddingLeft(), Z1.getPaddingTop(), Z1.getPaddingRight(), publicPadding);
        }

        setLooping(looping);
        G1 = false;

        gestureDetector = new GestureDetector(getContext().getApplicationContext(),
                new GestureListener(this, 4));
        hideBottomBarRunnable = new VideoViewTicker(this, 0);
        autoHideDelayMs = 3000L;
        // dispatchingState stays true from construction until the first r0 call, so no show or
        // hide callbacks fire before the parent's first state dispatch.
        dispatchingState = true;
        hideOverlayRunnable = new VideoViewTicker(this, 1);
    }

    public JTGSYVideoView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // Matches the Kotlin default-argument form: when bit 2 of mask is set, attrs is replaced
        // by null and every attribute takes its default.
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    private Set<JTVideoAllCallBack> getVideoCallBackSet() {
        return videoCallBackSetHolder.getValue();
    }

    /**
     * Bit 2 of mask forces the duration to 0 and bit 4 forces show type 0 instead of 4. For
     * example, setUp passes 6, so both apply. A known totalDuration is never overwritten. The
     * video is cached under a "video" folder in StorageHelper's cache directory.
     */
    public static void startVideo(JTGSYVideoView videoView, String url, long totalDurationMillis, int mask) {
        if ((mask & 2) != 0) totalDurationMillis = 0L;
        int showType = 4;
        if ((mask & 4) != 0) showType = 0;
        if (videoView.totalDuration == 0L) videoView.totalDuration = totalDurationMillis;

        videoView.updateShowType(showType);
        videoView.U(url, true, new File(StorageHelper.getCacheDir(), "video"), "");
    }

    @Override
    public int getLayoutId() {
        return layoutResId;
    }

    public boolean dispatchingState;

    /**
     * After the parent's state change, progress and time labels are reset to zero in the normal
     * state and, unless Q is set, on auto-complete. Pausing posts a show-cover event unless
     * skipShowPauseCover is set. Buffering-start leaves the cover as it is, and every other state
     * posts a hide event. The cover events are handled in onCoverStateEvent through the
     * subscription made in onAttachedToWindow.
     */
    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);

        if (this.g == CURRENT_STATE_NORMAL) {
            if (R1 != null) R1.setProgress(0);
            if (V1 != null) V1.setText(TimeFormatter.formatTime(0L));
            if (W1 != null) W1.setText(TimeFormatter.formatTime(totalDuration));
        } else if (g == CURRENT_STATE_AUTO_COMPLETE && !Q) {
            if (R1 != null) R1.setProgress(0);
            if (V1 != null) V1.setText(TimeFormatter.formatTime(0L));
        }

        final ImageView ivCover = getIvCover();
        if (ivCover == null) return;
        if (g == CURRENT_STATE_PAUSE && !skipShowPauseCover) {
            EventBusProvider.bus.post(new CoverStateEvent(/* show= */true));
        } else if (g != CURRENT_STATE_PLAYING_BUFFERING_START) {
            EventBusProvider.bus.post(new CoverStateEvent(/* show= */false));
        }
    }

    public final void setUp(String url) {
        startVideo(this, url, 0L, 6);
    }

    /////////////////////////////////////////////////////
    /// overrides
    ////////////////////////////////////////////////////
    @Override
    public final boolean n0() {
        // Always answers false for this view.
        return false;
    }

    /**
     * The state icon changes only when O1 is an ImageView. Preparing, playing and buffering show
     * the pause icon, and every other state shows the play icon.
     */
    @Override
    public final void N0() {
        if (O1 instanceof ImageView) {
            final ImageView ivState = (ImageView) O1;
            if (g == CURRENT_STATE_PREPAREING
                    || g == CURRENT_STATE_PLAYING
                    || g == CURRENT_STATE_PLAYING_BUFFERING_START) {
                ivState.setImageResource(pauseIconResId);
            } else {
                ivState.setImageResource(playIconResId);
            }
        }
    }

    /**
     * Cancels a pending MSG_LOADING so a delayed show cannot override this hide.
     */
    public final void hideLoading() {
        if (Q1 == null) return;

        uiHandler.removeMessages(MSG_LOADING);
        t0(Q1, INVISIBLE);
    }

    /**
     * After the parent's handling, y0 restarts the overlay auto-hide timer.
     */
    @Override
    public final void i0() {
        super.i0();
        y0();
    }

    /**
     * Left empty so touch events handed to A0 and E0 have no effect here.
     */
    @Override
    public final void A0(MotionEvent event) {
    }

    /**
     * Runs the parent handling, then forces v1 to false.
     */
    @Override
    public final void C0(float x, float y) {
        super.C0(x, y);
        v1 = false;
    }

    @Override
    public final void E0(float x, float y) {
    }

    /**
     * Z and a0 clear their flag and cancel their pending runnable; y0 and z0 call them first so at
     * most one runnable of each kind is queued.
     */
    @Override
    public final void Z() {
        M1 = false;
        removeCallbacks(hideOverlayRunnable);
    }

    @Override
    public final void a0() {
        L1 = false;
        removeCallbacks(hideBottomBarRunnable);
    }

    /**
     * A cover event: show puts the frame on screen now into the cover view (d holds it until
     * releaseCover), hide releases the cover.
     */
    private void onCoverStateEvent(CoverStateEvent event) {
        final ImageView ivCover = getIvCover();
        if (ivCover == null) return;
        if (!event.show) {
            releaseCover();
            return;
        }
        // Only a TextureView can return its current frame, so with any other render view, or none,
        // a show event does nothing.
        if (b == null || b.showView == null || !(b.showView.getRenderView() instanceof TextureView)) return;
        final Bitmap frame = ((TextureView) b.showView.getRenderView()).getBitmap();
        if (frame == null) return;
        // The previous bitmap is released first, so at most one captured frame is held in d.
        releaseCover();
        d = frame;
        ivCover.setImageBitmap(frame);
        ivCover.setVisibility(VISIBLE);
    }

    /**
     * The cover bitmap is removed from the ImageView before recycle, so the view never draws a
     * recycled bitmap. When d is null nothing is hidden.
     */
    public final void releaseCover() {
        if (coverLoadDisposable != null) {
            coverLoadDisposable.dispose();
            coverLoadDisposable = null;
        }

        if (d != null) {
            final ImageView ivCover = getIvCover();
            ivCover.setVisibility(GONE);
            ivCover.setImageBitmap(null);
            if (d != null) d.recycle();
            d = null;
        }
    }

    /**
     * Toggles the controls for the current state: if Z1 is visible, the state's hide method runs,
     * otherwise its show method. Z1 being null stops the toggle. The first branch only shows U1,
     * and the error branch under M and not G1 uses the playing pair.
     */
    @Override
    public final void p0() {
        if (M && H1 && I1) {
            t0(U1, VISIBLE);
            return;
        }

        if (M && !G1 && g == CURRENT_STATE_ERROR) {
            if (Z1 == null) return;
            if (Z1.getVisibility() == VISIBLE) {
                L0();
            } else {
                g0();
            }
            return;
        }

        if (g == CURRENT_STATE_PREPAREING) {
            if (Z1 == null) return;
            if (Z1.getVisibility() == VISIBLE) {
                M0();
            } else {
                h0();
            }
        } else if (g == CURRENT_STATE_PLAYING) {
            if (Z1 == null) return;
            if (Z1.getVisibility() == VISIBLE) {
                L0();
            } else {
                g0();
            }
        } else if (g == CURRENT_STATE_PAUSE) {
            if (Z1 == null) return;
            if (Z1.getVisibility() == VISIBLE) {
                J0();
            } else {
                e0();
            }
        } else if (g == CURRENT_STATE_AUTO_COMPLETE) {
            if (Z1 == null) return;
            if (Z1.getVisibility() == VISIBLE) {
                I0();
            } else {
                b0();
            }
        } else if (g == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (Z1 == null) return;
            if (Z1.getVisibility() == VISIBLE) {
                K0();
            } else {
                f0();
            }
        } else if (g == CURRENT_STATE_NORMAL) {
            // In the normal and error states, the hide side is written out in full rather than
            // calling d0 or c0. Here a2 stays visible and the centre button shows; in the error
            // state a2 is hidden and the error view shows.
            if (Z1 == null) return;
            if (Z1.getVisibility() != VISIBLE) {
                d0();
                return;
            }
            t0(Y1, INVISIBLE);
            t0(Z1, INVISIBLE);
            t0(Q1, INVISIBLE);
            t0(a2, VISIBLE);
            t0(b2, INVISIBLE);
            t0(U1, M && I1 ? VISIBLE : GONE);
            N0();
            if (Q1 instanceof ENDownloadView) ((ENDownloadView) Q1).b();

            t0(Z1, INVISIBLE);
            t0(getCenterPlayBtn(), VISIBLE);
            t0(getErrorView(), INVISIBLE);
            hideLoading();

            if (!dispatchingState) notifyControlsHidden();
        } else if (g == CURRENT_STATE_ERROR) {
            if (Z1 == null) return;
            if (Z1.getVisibility() != VISIBLE) {
                c0();
                return;
            }
            t0(Y1, INVISIBLE);
            t0(Z1, INVISIBLE);
            t0(Q1, INVISIBLE);
            t0(a2, INVISIBLE);
            t0(b2, INVISIBLE);
            t0(U1, M && I1 ? VISIBLE : GONE);
            if (Q1 instanceof ENDownloadView) ((ENDownloadView) Q1).b();
            N0();
            t0(getCenterPlayBtn(), getErrorView() == null ? VISIBLE : INVISIBLE);
            t0(getErrorView(), VISIBLE);

            if (!dispatchingState) notifyControlsHidden();
        }
    }

    // 已有待显示的加载消息时隐藏加载视图，否则延迟1.5秒再显示
    public final void scheduleLoading() {
        // A pending message means a show is already scheduled; the loading view is then kept
        // hidden until it fires.
        if (Q1 == null) return;

        if (uiHandler.hasMessages(MSG_LOADING)) {
            if (Q1.getVisibility() == VISIBLE) Q1.setVisibility(INVISIBLE);
        } else {
            if (Q1.getVisibility() == VISIBLE) return;
            uiHandler.sendEmptyMessageDelayed(MSG_LOADING, 1500L);
        }
    }

    /**
     * Restarts the overlay timer. For example, with autoHideDelayMs at 3000, two calls 1 s apart
     * run hideOverlayRunnable once, 3 s after the second call.
     */
    @Override
    public final void y0() {
        Z();
        M1 = true;
        postDelayed(hideOverlayRunnable, autoHideDelayMs);
    }

    /**
     * Same restart pattern with a fixed 300 ms delay for hideBottomBarRunnable.
     */
    @Override
    public final void z0() {
        a0();
        L1 = true;
        postDelayed(hideBottomBarRunnable, 300L);
    }

    /**
     * Enabling calls p0 only when Z1 is not visible; a null Z1 counts as visible, so nothing is
     * called. Disabling is a no-op when already disabled. Otherwise p0 runs with the flag already
     * false, so t0 hides every view except a2.
     */
    public final void setControlUiVisible(boolean enable) {
        if (enable) {
            controlUiVisible = true;
            final int visible = Z1 == null ? VISIBLE : Z1.getVisibility();
            if (visible != VISIBLE) p0();
        } else {
            if (!controlUiVisible) return;
            controlUiVisible = false;
            p0();
        }
    }

    /**
     * The listener is stored here instead of being given to View, so it runs only from B0. Long
     * clicks are enabled so B0 can be reached.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        if (!isLongClickable()) setLongClickable(true);
        longClickListener = listener;
    }

    public OnLongClickListener longClickListener;

    @Override
    public final void B0() {
        if (longClickListener != null) longClickListener.onLongClick(this);
    }

    /**
     * Maps a state constant to its show method; unknown values do nothing.
     */
    public final void changeUiToState(int stateType) {
        switch (stateType) {
            case CURRENT_STATE_NORMAL:
                d0();
                break;
            case CURRENT_STATE_PREPAREING:
                h0();
                break;
            case CURRENT_STATE_PLAYING:
                g0();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                f0();
                break;
            case CURRENT_STATE_PAUSE:
                e0();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                b0();
                break;
            case CURRENT_STATE_ERROR:
                c0();
                break;
        }
    }

    @Override
    public final void J(int what, int extra) {
        super.J(what, extra);
        Logger.log("JTGSYVideoView", "onError, what:" + what + ", extra:" + extra + ", originalUrl:" + getOriginalUrl());
    }

    /**
     * Does nothing unless E() is true; the work is posted to uiHandler, so it runs later on the
     * main thread.
     */
    @Override
    public final void L() {
        if (!E()) return;
        uiHandler.post(new ViewRunnable(this, 1));
    }

    @Override
    public final void M() {
        if (E()) O();
    }

    /**
     * Both players must be JTGSYVideoView, or the casts throw. Progress, buffer and duration are
     * pushed into the target through s0 with forceChange, and the first-frame flag is copied so
     * the target does not report a new first frame.
     */
    @Override
    public final void G0(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.G0(from, to);
        final JTGSYVideoView baseFrom = (JTGSYVideoView) from;
        final JTGSYVideoView baseTo = (JTGSYVideoView) to;

        baseTo.s0(baseFrom.currentProgress, baseFrom.bufferProgress, baseFrom.bufferedPosition, baseFrom.totalDuration, /* forceChange= */true);
        baseTo.firstFrameShown = baseFrom.firstFrameShown;
    }

    public final ImageView getIvCover() {
        return ivCoverHolder.getValue();
    }

    public final ImageView getIvThumb() {
        return ivThumbHolder.getValue();
    }

    public final View getCenterPlayBtn() {
        return centerPlayBtnHolder.getValue();
    }

    public final View getErrorView() {
        return errorViewHolder.getValue();
    }

    public final boolean getSkipShowPauseCover() {
        return skipShowPauseCover;
    }

    public final void setSkipShowPauseCover(boolean skipShowPauseCover) {
        this.skipShowPauseCover = skipShowPauseCover;
    }

    /**
     * Each forwarding method below passes every listener its own copy of the argument array, so no
     * listener can change what the next one receives.
     */
    @Override
    public final void i(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.i(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    /**
     * Restores the render view's alpha to 1 after takeOverPlayer set it to 0, which also lets t0
     * show a2 again.
     */
    @Override
    public final void a() {
        z();
        View renderView = null;
        if (b != null && b.showView != null) renderView = b.showView.getRenderView();
        final Float alpha = renderView != null ? renderView.getAlpha() : null;
        if (alpha == null || alpha != 1.0f) {
            if (b != null && b.showView != null) {
                final View view = b.showView.getRenderView();
                if (view != null) view.setAlpha(1.0f);
            }
        }
        // When a2 is already visible while playing or paused, a ViewRunnable is posted to run
        // after the current frame.
        if (a2 != null && a2.getVisibility() == VISIBLE
                && (g == CURRENT_STATE_PLAYING || g == CURRENT_STATE_PAUSE)) {
            post(new ViewRunnable(this, 0));
        }
        // Listeners hear about the first frame only once per surface; t resets the flag.
        if (!firstFrameShown) {
            firstFrameShown = true;
            for (JTVideoAllCallBack item : getVideoCallBackSet()) {
                item.onFirstFrameRendered();
            }
        }
    }

    @Override
    public final void u(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.u(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void r(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.r(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void n(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.n(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void s(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.s(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void v(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.v(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void g(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.g(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void d(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.d(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }

    }

    @Override
    public final void b(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.b(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }

    }

    @Override
    public final void c(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.c(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }

    }

    @Override
    public final void h(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.h(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void e(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.e(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }

    }

    @Override
    public final void f(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.f(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void j(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.j(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void q(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.q(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void l(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.l(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void o(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.o(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void m(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.m(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void k(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.k(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    @Override
    public final void p(String action, Object... formatArgs) {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.p(action, Arrays.copyOf(formatArgs, formatArgs.length));
        }
    }

    /**
     * Runs the parent version, then reports the controls hidden unless a state dispatch is in
     * progress.
     */
    @Override
    public final void m0() {
        super.m0();
        if (!dispatchingState) notifyControlsHidden();
    }

    /**
     * The show methods below share one pattern: parent first, then the centre button, error view
     * and loading view, then onShowUI or onHideUI according to controlUiVisible. Pause, normal,
     * complete and playing mark the URL idle; preparing and buffering mark it loading; error marks
     * nothing.
     */
    @Override
    public final void e0() {
        super.e0();
        t0(getCenterPlayBtn(), INVISIBLE);
        t0(getErrorView(), INVISIBLE);
        hideLoading();
        // 仅在非r0()分发状态时回调
        if (!dispatchingState) {
            if (controlUiVisible) notifyControlsShown();
            else notifyControlsHidden();
        }

        ConcurrentHashMap states = PlayTracker.states;
        PlayTracker.markIdle(getOriginalUrl());
    }

    @Override
    public final void d0() {
        super.d0();
        t0(Z1, VISIBLE);
        t0(getCenterPlayBtn(), VISIBLE);
        t0(getErrorView(), INVISIBLE);
        hideLoading();
        if (!dispatchingState) {
            if (controlUiVisible) notifyControlsShown();
            else notifyControlsHidden();
        }

        ConcurrentHashMap states = PlayTracker.states;
        PlayTracker.markIdle(getOriginalUrl());
    }

    @Override
    public final void b0() {
        super.b0();
        t0(getCenterPlayBtn(), VISIBLE);
        t0(getErrorView(), INVISIBLE);
        hideLoading();
        if (!dispatchingState) {
            if (controlUiVisible) notifyControlsShown();
            else notifyControlsHidden();
        }

        ConcurrentHashMap states = PlayTracker.states;
        PlayTracker.markIdle(getOriginalUrl());
    }

    /**
     * Buffering and preparing use scheduleLoading instead of hideLoading, so the loading view
     * appears only after the 1.5 s delay, and N0 refreshes the state icon.
     */
    @Override
    public final void f0() {
        super.f0();
        t0(getCenterPlayBtn(), INVISIBLE);
        t0(getErrorView(), INVISIBLE);
        scheduleLoading();
        if (!dispatchingState) {
            if (controlUiVisible) notifyControlsShown();
            else notifyControlsHidden();
        }
        N0();

        ConcurrentHashMap states = PlayTracker.states;
        PlayTracker.markLoading(getOriginalUrl());
    }

    @Override
    public final void h0() {
        super.h0();
        t0(a2, VISIBLE);
        t0(getCenterPlayBtn(), INVISIBLE);
        t0(getErrorView(), INVISIBLE);
        t0(Q1, INVISIBLE);
        scheduleLoading();
        if (!dispatchingState) {
            if (controlUiVisible) notifyControlsShown();
            else notifyControlsHidden();
        }
        N0();

        ConcurrentHashMap states = PlayTracker.states;
        PlayTracker.markLoading(getOriginalUrl());
    }

    /**
     * The centre play button shows in the error state only when there is no error view to show.
     */
    @Override
    public final void c0() {
        super.c0();
        t0(Z1, VISIBLE);
        t0(getCenterPlayBtn(), getErrorView() == null ? VISIBLE : INVISIBLE);
        t0(getErrorView(), VISIBLE);
        hideLoading();
        if (!dispatchingState) {
            if (controlUiVisible) notifyControlsShown();
            else notifyControlsHidden();
        }
    }

    @Override
    public final void g0() {
        super.g0();
        t0(getCenterPlayBtn(), INVISIBLE);
        t0(getErrorView(), INVISIBLE);
        hideLoading();
        if (!dispatchingState) {
            if (controlUiVisible) notifyControlsShown();
            else notifyControlsHidden();
        }

        ConcurrentHashMap states = PlayTracker.states;
        PlayTracker.markIdle(getOriginalUrl());
    }

    /**
     * The hide methods always report the controls hidden when not dispatching. K0 and M0, for
     * buffering and preparing, leave the loading view alone.
     */
    @Override
    public final void I0() {
        super.I0();
        t0(Z1, INVISIBLE);
        t0(getCenterPlayBtn(), VISIBLE);
        t0(getErrorView(), INVISIBLE);
        hideLoading();
        if (!dispatchingState) notifyControlsHidden();
    }

    @Override
    public final void M0() {
        super.M0();
        t0(getCenterPlayBtn(), INVISIBLE);
        t0(getErrorView(), INVISIBLE);
        if (!dispatchingState) notifyControlsHidden();
    }

    @Override
    public final void J0() {
        super.J0();
        t0(getCenterPlayBtn(), INVISIBLE);
        t0(getErrorView(), INVISIBLE);
        hideLoading();
        if (!dispatchingState) notifyControlsHidden();
    }

    @Override
    public final void K0() {
        super.K0();
        t0(getCenterPlayBtn(), INVISIBLE);
        t0(getErrorView(), INVISIBLE);
        if (!dispatchingState) notifyControlsHidden();
    }

    @Override
    public final void L0() {
        super.L0();
        t0(getCenterPlayBtn(), INVISIBLE);
        t0(getErrorView(), INVISIBLE);
        hideLoading();
        if (!dispatchingState) notifyControlsHidden();
    }

    /**
     * While the state is applied, dispatchingState suppresses the show and hide callbacks and
     * stops t0 from changing Z1; afterwards those apply to direct calls.
     */
    @Override
    public final void r0(int state) {
        dispatchingState = true;
        changeUiToState(state);
        dispatchingState = false;
    }

    /**
     * Left empty; the constructor calls the parent version itself.
     */
    @Override
    public final void D(Context context) {
    }

    /**
     * Listeners receive Z0, the same value getOriginalUrl returns without its empty-string
     * fallback, along with b1 and this view.
     */
    public final void notifyControlsShown() {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.onShowUI(Z0, b1, this);
        }
    }

    public final void notifyControlsHidden() {
        for (JTVideoAllCallBack item : getVideoCallBackSet()) {
            item.onHideUI(Z0, b1, this);
        }
    }

    /**
     * The progress values are stored for G0. A positive incPosition is converted through
     * DurationFormatter2.toSeconds and times 1000, so totalDuration is always a multiple of 1000;
     * a zero or negative one keeps the last duration. The parent receives totalDuration in place
     * of incPosition.
     */
    @Override
    public final void s0(long currentPosition, long bufPosition, long speed, long incPosition, boolean forceChange) {
        currentProgress = currentPosition;
        bufferProgress = bufPosition;
        bufferedPosition = speed;
        if (incPosition > 0L) {
            totalDuration = DurationFormatter2.toSeconds(incPosition) * 1000L;
        }

        super.s0(currentPosition, bufPosition, speed, totalDuration, forceChange);
    }

    /**
     * Rewrites the total time label with the stored duration, but only when one is known.
     */
    @Override
    public final void q0() {
        super.q0();
        if (totalDuration > 0L && W1 != null) W1.setText(TimeFormatter.formatTime(totalDuration));
    }

    /**
     * Every view visibility change in this class passes through here. Null and O1 are never
     * touched, and a view already at the requested visibility is left alone.
     */
    @Override
    public final void t0(View view, int visibility) {
        if (view == null || view.equals(O1)) return;
        // 控制UI隐藏时，除a2外的视图一律隐藏
        if (!controlUiVisible && !view.equals(a2)) {
            view.setVisibility(INVISIBLE);
            return;
        }

        // a2只在需要显示且渲染视图未被设为透明时才处理
        if (view.equals(a2)) {
            // Requests to hide a2 are ignored here, so a2 is shown only, and not while
            // ignoreViewHide is set or the render view's alpha is exactly 0.
            if (ignoreViewHide || visibility != VISIBLE) return;
            Float alpha = null;
            if (b != null && b.showView != null) {
                final View renderView = b.showView.getRenderView();
                if (renderView != null) alpha = renderView.getAlpha();
            }
            if (alpha != null && alpha == 0.0f) return;
        }

        // During r0 dispatch Z1 keeps its current visibility.
        if (dispatchingState && view.equals(Z1)) return;
        if (view.getVisibility() == visibility) return;
        view.setVisibility(visibility);
    }

    /**
     * Never null, so PlayTracker calls get an empty string when no URL is set.
     */
    public final String getOriginalUrl() {
        return Z0 == null ? "" : Z0;
    }

    /**
     * A new surface resets the flag before the parent attaches it, so a() reports the first frame
     * again.
     */
    @Override
    public final void t(Surface surface) {
        firstFrameShown = false;
        super.t(surface);
    }

    public final boolean getFirstFrameRendered() {
        return firstFrameShown;
    }

    /**
     * Used when another instance holds the shared player. The show type is set to 0 and a2 is
     * hidden. With ignoreViewHide set, G0 cannot show a2 again while it copies the owner's state.
     */
    public final void takeOverPlayer() {
        updateShowType(0);
        if (a2 != null) a2.setVisibility(INVISIBLE);
        ignoreViewHide = true;
        // The view that owns the shared player now hands its state over to this one.
        final GSYMediaPlayerListener owner = GSYVideoManager.instance().listener();
        final JTGSYVideoView fsPlayer = owner instanceof JTGSYVideoView ? (JTGSYVideoView) owner : null;
        if (fsPlayer != null && fsPlayer != this) G0(fsPlayer, this);
        ignoreViewHide = false;
        w();
        // The render view is made transparent, which keeps t0 from showing a2 until a() restores
        // alpha 1.
        if (b != null) {
            final View renderView = b.showView != null ? b.showView.getRenderView() : null;
            if (renderView != null) renderView.setAlpha(0.0f);
        }
        // The listener is switched before setStateAndUi, so player events from now on reach this
        // view while it redraws its current state.
        getGSYVideoManager().setListener(this);
        setStateAndUi(g);
    }

    /** In a preview of the same video, plays on from the state saved when the preview opened. */
    public final void continuePlayForPreview() {
        JTSwitchVideoUtils.INSTANCE.clonePlayState(this);
    }

    /** Back from a preview: resumes this view if it still owns the player, else starts it again. */
    public final void startPlayWhenExitPreview() {
        // Resumes only when this view still owns the listener and is paused; every other case goes
        // through startPlayLogic.
        if (getGSYVideoManager().listener() == this && g == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    /** Drops the play state, back to the cover and play button. */
    public final void resetPlayState() {
        onVideoReset();
    }

    public final void updateShowType(int size) {
        // TextureSizeHolder.showType is static, so the early return compares against the type last
        // set by any instance, not only this one.
        if (size == TextureSizeHolder.showType) return;
        TextureSizeHolder.showType = size;
        // The render view gets getTextureParams as both width and height, and a layout pass is
        // requested.
        if (b != null && b.showView != null) {
            final int width = getTextureParams();
            final ViewGroup.LayoutParams layoutParams = b.showView.getRenderView().getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            if (b.showView != null) b.showView.getRenderView().setLayoutParams(layoutParams);
        }
        if (b != null && b.showView != null) b.showView.getRenderView().requestLayout();
    }

    /**
     * This view registers itself with the player when the set first reaches one listener. An add
     * that does not grow the set keeps the size unchanged.
     */
    public final void addVideoCallBack(JTVideoAllCallBack callBack) {
        getVideoCallBackSet().add(callBack);
        if (getVideoCallBackSet().size() == 1) {
            setVideoAllCallBack(this);
        }
    }

    /**
     * Once the last listener is gone, the player's callback is cleared, so the forwarding methods
     * stop running.
     */
    public final void removeVideoCallBack(JTVideoAllCallBack callBack) {
        getVideoCallBackSet().remove(callBack);
        if (getVideoCallBackSet().isEmpty()) {
            setVideoAllCallBack(null);
        }
    }

    private static final int MSG_LOADING = 1;

    /**
     * Restarts the overlay timer on attach. Cover events are throttled to the latest one per 300
     * ms on the computation scheduler and handled on the main thread, so rapid pause and resume
     * yields one capture; the subscription is bound to AutoDisposeHelper.scope(this).
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        y0();

        if (getIvCover() != null) {
            final Observable coverEvents = EventBusProvider.bus.observe(CoverStateEvent.class)
                    .throttleLatest(300L, TimeUnit.MILLISECONDS, Schedulers.computation());
            final Observable observed = coverEvents.observeOn(AndroidSchedulers.mainThread());
            final Consumer<Object> onCoverEvent = event -> onCoverStateEvent((CoverStateEvent) event);
            new ObservableDoOnEach<Object>(observed, onCoverEvent, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .as(AutoDisposeHelper.scope(this))
                    .subscribe();
        }

        // The listener is keyed by instanceId, and onDetachedFromWindow removes it with the same
        // key.
        JTAudioBecomingNoisyManager.INSTANCE.addListener(instanceId, new ViewProvider(this, 0));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JTAudioBecomingNoisyManager.INSTANCE.removeListener(instanceId);
        // Clears every pending message and post, including a delayed MSG_LOADING, and then frees
        // the cover bitmap.
        uiHandler.removeCallbacksAndMessages(null);

        if (getIvCover() != null) {
            releaseCover();
        }
    }

    /**
     * Each instance takes the next value of the shared counter, so keys do not collide between
     * live views.
     */
    public final int instanceId = GlobalSessionManager.idCounter.getAndIncrement();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Once the parent has consumed the event, it goes no further. Otherwise only touches on
        // the thumb view reach the gesture detector, and false is returned so the event still
        // propagates.
        if (super.onTouch(v, event)) return true;
        final int id = v.getId();
        if (id == R.id.thumb) {
            gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
