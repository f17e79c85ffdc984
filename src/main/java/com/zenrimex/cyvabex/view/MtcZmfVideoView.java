/*
 * Plays a ZmfVideo render source, chosen by id, type and rotation, inside a render view that is
 * created lazily and added beneath any other children. startRender opens a render session:
 * beginRenderSession bumps a serial, stores it in the shared renderState and registers a ZmfVideo
 * callback carrying that serial, and ZmfVideo is then told to start and add the source.
 * applyRenderUpdate drops reports whose serial or id no longer match, and posts messages 1 and 2
 * to a handler on the main looper. attachRenderView adds the render view only for a session that
 * is still current. Window attach and detach and source changes drive start and stop, and
 * renderState is locked where session changes touch it.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.cloud.zmf.ZmfVideo;

import java.lang.ref.WeakReference;

import unnamed.AttrStyleables;
import unnamed.RenderCallback;
import unnamed.RenderCallbackAdapter;
import unnamed.RenderHandler;
import unnamed.RenderRequest;
import unnamed.RenderSession;
import unnamed.RenderStateHolder;
import unnamed.RenderToken;
import unnamed.RenderUpdate;
import unnamed.RenderViewFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MtcZmfVideoView extends FrameLayout {
    public MtcZmfVideoView(@NonNull Context context) {
        this(context, null, 0);
    }

    public MtcZmfVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtcZmfVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The initial request is inactive with serial 0, so applyRenderUpdate matches nothing
        // until beginRenderSession, whose first session gets serial 1.
        RenderStateHolder state = new RenderStateHolder();
        state.request = new RenderRequest(null, 0L, false, null);
        renderState = state;
        useSurfaceView = true;
        // getRenderView builds the render view on its first call; this constructor makes that call
        // only when zOrderMediaOverlay is set, after setUseSurfaceView has run.
        renderViewHolder = LazyKt.lazy(new RenderViewFactory(8, this, context));
        videoContentScale = 1.0f;
        renderLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // -1 in renderCallbackId means no ZmfVideo callback is registered; -1 in rotationAngle is
        // the reset value until onRenderSizeChanged stores a reported one.
        renderCallbackId = -1;
        rotationAngle = -1;
        RenderHandler handler = new RenderHandler(Looper.getMainLooper());
        // The handler holds the view only through a WeakReference, so queued messages do not keep
        // a dropped view reachable.
        handler.ref = new WeakReference<>(this);
        renderHandler = handler;
        rotation = -2;
        // Attribute indices as read here: 0 rotation (default -2), 1 renderType (default -1), 2
        // useSurfaceView (default true), 3 zOrderMediaOverlay (default false).
        TypedArray array = context
                .obtainStyledAttributes(attrs, AttrStyleables.MtcZmfVideoView, defStyleAttr, 0);
        renderType = array.getInt(1, -1);
        rotation = array.getInt(0, -2);
        setUseSurfaceView(array.getBoolean(2, true));
        boolean zOrderMediaOverlay = array.getBoolean(3, false);
        array.recycle();
        if (zOrderMediaOverlay) {
            setZOrderMediaOverlay(true);
        }
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Starts a new session under the renderState lock. The serial goes up by one (for example 4
     * after 3), and the attached session, last session, size and rotation are reset, so reports
     * from session 3 no longer match. renderId must be non-empty, else IllegalArgumentException is
     * thrown; null fails in length(). The callback is registered outside the lock, with a token
     * carrying the new serial.
     */
    public final void beginRenderSession(String renderId) {
        RenderToken token;
        synchronized (renderState) {
            if (!(renderId.length() > 0)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            long serial = renderState.request.serial + 1L;
            token = new RenderToken(serial);
            RenderSession session = new RenderSession(renderId, serial);
            renderState.request = new RenderRequest(renderId, serial, true, session);
            renderState.attached = null;
            renderState.lastSession = null;
            renderState.width = 0;
            renderState.height = 0;
            renderState.rotation = 0;
        }
        RenderCallbackAdapter callback = new RenderCallbackAdapter(0, this, token);
        int callbackId = ZmfVideo.renderAddCallback(callback);
        if (callbackId >= 0) {
            renderCallbackId = callbackId;
        } else {
            // When registration fails, no callback id is kept and renderState is cleared, dropping
            // the session just set up.
            renderCallbackId = -1;
            renderState.clear();
        }
    }

    private View getRenderView() {
        return (View) renderViewHolder.getValue();
    }

    public final void setRenderId(String renderId) {
        setRenderSource(renderType, rotation, renderId);
    }

    public final void setMirror(boolean mirror) {
        ZmfVideo.renderMirror(getRenderView(), renderId, mirror ? 0 : 1);
    }

    /**
     * An int overload beside View.setRotation(float), not an override: setRotation(90) lands here
     * and passes the requested rotation to ZmfVideo, while setRotation(90f) still rotates the View
     * itself.
     */
    public final void setRotation(int rotation) {
        this.rotation = rotation;
        ZmfVideo.renderRotate(getRenderView(), rotation);
    }

    /**
     * With the same id (null equals null), only the type may change: the source is re-added under
     * the new type when the id is non-empty, and the rotation is always applied. A new id tears
     * down any running callback and state, drops queued messages 1 and 2, resets the reported
     * size, and stores id, type and rotation. After that, a null or empty id stops rendering, a
     * running view moves to the new source in a fresh session, and an idle attached view starts.
     */
    public final void setRenderSource(int renderType, int rotation, String renderId) {
        if (Intrinsics.areEqual(this.renderId, renderId)) {
            if (this.renderType != renderType && renderId != null && renderId.length() != 0) {
                this.renderType = renderType;
                ZmfVideo.renderRemove(getRenderView(), this.renderId);
                ZmfVideo.renderAdd(getRenderView(), this.renderId, 0, renderType);
            }
            setRotation(rotation);
        } else {
            String oldRenderId = this.renderId;
            if (rendering) {
                renderState.clear();
                int callbackId = this.renderCallbackId;
                this.renderCallbackId = -1;
                if (callbackId >= 0) {
                    ZmfVideo.renderRemoveCallback(callbackId);
                }
            }
            renderHandler.removeMessages(1);
            renderHandler.removeMessages(2);
            rotationAngle = -1;
            videoWidth = 0;
            videoHeight = 0;
            this.renderId = renderId;
            this.renderType = renderType;
            this.rotation = rotation;
            if (renderId == null || renderId.length() == 0) {
                stopRender();
                return;
            }
            // New render id
            if (rendering) {
                beginRenderSession(renderId);
                ZmfVideo.renderAdd(getRenderView(), renderId, 0, renderType); // Set new source
                ZmfVideo.renderRemove(getRenderView(), oldRenderId); // Remove old source
                ZmfVideo.renderRotate(getRenderView(), rotation);
            } else {
                // When the view is not attached, the values are only stored, and
                // onAttachedToWindow starts rendering later.
                if (isAttachedToWindow()) {
                    startRender();
                }
            }
        }
    }

    /** Renders this source from now on: its id, type and rotation, then starts. */
    public final void startRender(String renderId, int renderType, int rotation) {
        setRenderSource(renderType, rotation, renderId);
        startRender();
    }

    /**
     * Same as setRenderSource with the arguments reordered.
     */
    public final void setRenderId(String renderId, int renderType, int rotation) {
        setRenderSource(renderType, rotation, renderId);
    }

    /** Stops rendering: all of it for null, else only when renderId is the current source. */
    public final void stopRender(String renderId) {
        if (renderId == null || Intrinsics.areEqual(this.renderId, renderId)) {
            stopRender();
        }
    }

    /** Shows the source renderId (type and rotation as setRenderSource takes them) and starts it. */
    public final void attach(int renderType, int rotation, String renderId) {
        startRender(renderId, renderType, rotation);
    }

    /** Stops what attach showed; the argument is not read. */
    public final void detach(Object unused) {
        stopRender(renderId);
    }

    /** Renders the local camera's capture (JTCameraManager's "JTCamera@" source). */
    public final void renderLocalCamera(int rotation) {
        startRender("JTCamera@", 0, rotation);
    }

    /** Binds the view to a source; null unbinds it. */
    public final void bindRender(String renderId) {
        setRenderId(renderId);
    }

    /** Starts or stops rendering, keeping the source. */
    public final void setRenderEnabled(boolean enabled) {
        if (enabled) {
            startRender();
        } else {
            stopRender();
        }
    }

    /**
     * Keeps the current rotation; only the id and type come from the caller.
     */
    public final void setRenderMode(String renderId, int renderType) {
        setRenderSource(renderType, rotation, renderId);
    }

    /** Told when a frame brings a new rotation or size. */
    public interface OnRenderSizeChangeListener {
        void onRenderSizeChanged(int rotationAngle, int width, int height);
    }

    @Nullable
    public OnRenderSizeChangeListener onRenderSizeChangeListener;

    public final void setOnRenderSizeChangeListener(@Nullable OnRenderSizeChangeListener listener) {
        this.onRenderSizeChangeListener = listener;
    }

    /** Keeps a frame's rotation and size (RenderHandler's update message) and tells the listener. */
    public final void onRenderSizeChanged(int rotationAngle, int width, int height) {
        this.rotationAngle = rotationAngle;
        this.videoWidth = width;
        this.videoHeight = height;
        if (onRenderSizeChangeListener != null) {
            onRenderSizeChangeListener.onRenderSizeChanged(rotationAngle, width, height);
        }
    }

    public final String getRenderId() {
        return renderId;
    }

    public final int getRenderType() {
        return renderType;
    }

    public final int getRotationAngle() {
        return rotationAngle;
    }

    public final boolean getUseSurfaceView() {
        return useSurfaceView;
    }

    public final void setUseSurfaceView(boolean useSurfaceView) {
        this.useSurfaceView = useSurfaceView;
    }

    public final float getVideoContentScale() {
        return videoContentScale;
    }

    public final void setVideoContentScale(float scale) {
        // Ignore non-finite and non-positive scales.
        if (Math.abs(scale) <= Float.MAX_VALUE && scale > 0.0f) {
            if (scale == videoContentScale) {
                return;
            }
            videoContentScale = scale;
            getRenderView().setScaleX(scale);
            getRenderView().setScaleY(scale);
        }
    }

    /**
     * Handles one size report for the session identified by token. A 0x0 report is dropped, though
     * 0x480 passes. The report counts only if the current request is active with the same serial
     * and id: after a session with serial 4 begins, a late report carrying serial 3 is ignored.
     */
    public static void applyRenderUpdate(MtcZmfVideoView view, RenderToken token, String renderId, int type, int width, int height) {
        if (width == 0 && height == 0) {
            return;
        }
        RenderStateHolder state = view.renderState;
        RenderRequest request = state.request;
        RenderSession session;
        if (request.active
                && request.serial == token.serial
                && Intrinsics.areEqual(request.renderId, renderId)) {
            session = request.session;
        } else {
            session = null;
        }
        if (session != null) {
            // Attach the render view once, when it has no parent yet.
            if (view.getRenderView().getParent() == null) {
                RenderStateHolder state2 = view.renderState;
                boolean attach;
                synchronized (state2) {
                    // Claiming the attached slot under the lock means only one message 1 is posted
                    // for a session until attachRenderView clears the slot, even if several
                    // reports arrive before the view gets a parent.
                    if (state2.request.accepts(session) && state2.attached == null) {
                        state2.attached = session;
                        attach = true;
                    } else {
                        attach = false;
                    }
                }
                if (attach) {
                    view.renderHandler.obtainMessage(1, session).sendToTarget();
                }
            }

            // Message 2 carries the type and size, and is posted only when renderState.update
            // returns true.
            if (view.renderState.update(session, type, width, height)) {
                view.renderHandler.obtainMessage(2, new RenderUpdate(session, type, width, height)).sendToTarget();
            }
        }
    }

    /**
     * Clears the attached slot only if it holds this session, and adds the view only if the
     * request still accepts the session, so a stopRender or a new session started since the claim
     * cancels the add.
     */
    public static final void attachRenderView(MtcZmfVideoView view, RenderSession session) {
        RenderStateHolder state = view.renderState;
        boolean attached;
        synchronized (state) {
            if (!Intrinsics.areEqual(state.attached, session)) {
                attached = false;
            } else {
                state.attached = null;
                attached = state.request.accepts(session);
            }
        }
        // The parent check keeps addView from being called on a view that already has a parent,
        // which Android rejects.
        if (attached && view.getRenderView().getParent() == null) {
            View renderView = view.getRenderView();
            SurfaceView surfaceView;
            if (renderView instanceof SurfaceView) {
                surfaceView = (SurfaceView) renderView;
            } else {
                surfaceView = null;
            }

            if (surfaceView != null) {
                SurfaceHolder holder = surfaceView.getHolder();
                if (holder != null) {
                    holder.setFormat(PixelFormat.OPAQUE);
                }
            }

            // Index 0 places the render view under the other children, filling this layout.
            view.addView(view.getRenderView(), 0, view.renderLayoutParams);
        }
    }

    /**
     * Does nothing when already rendering, detached, or without an id. The session and callback
     * are set up before ZmfVideo is told to start and add the source. The render view is not added
     * to the layout here; applyRenderUpdate requests that once a non-zero size is reported.
     */
    public final void startRender() {
        if (!rendering && isAttachedToWindow() && renderId != null && renderId.length() != 0) {
            String renderId = this.renderId;
            beginRenderSession(renderId);
            ZmfVideo.renderStart(getRenderView());
            ZmfVideo.renderAdd(getRenderView(), renderId, 0, renderType);
            ZmfVideo.renderRotate(getRenderView(), rotation);
            rendering = true;
        }
    }

    /**
     * Always clears renderState and unregisters the callback, even when not rendering. The
     * ZmfVideo teardown, message purge, view removal and size reset run only while rendering, so a
     * repeated call only clears renderState again.
     */
    public final void stopRender() {
        renderState.clear();
        int callbackId = renderCallbackId;
        renderCallbackId = -1;
        if (callbackId >= 0) {
            ZmfVideo.renderRemoveCallback(callbackId);
        }
        if (rendering) {
            // Dropping all queued messages keeps a pending attach or size update from running
            // after the stop.
            renderHandler.removeCallbacksAndMessages(null);
            ZmfVideo.renderRemoveAll(getRenderView());
            ZmfVideo.renderStop(getRenderView());
            removeView(getRenderView());
            rotationAngle = -1;
            videoWidth = 0;
            videoHeight = 0;
            rendering = false;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() == visibility) {
            return;
        }
        super.setVisibility(visibility);
        // Copying the visibility also creates the render view if it does not exist yet.
        getRenderView().setVisibility(visibility);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRender();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRender();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        View renderView = getRenderView();
        // Only a TextureView render view follows window visibility; a SurfaceView render view
        // keeps rendering while the window is hidden.
        if (renderView instanceof TextureView) {
            if (visibility == View.VISIBLE) {
                startRender();
            } else {
                stopRender();
            }
        }
    }

    /**
     * Has an effect only on a SurfaceView render view. Android applies it only if it is set before
     * the SurfaceView's window is attached, and the constructor's call happens before attachment.
     */
    public final void setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
        View renderView = getRenderView();
        if (renderView instanceof SurfaceView) {
            View renderView2 = getRenderView();
            ((SurfaceView) renderView2).setZOrderMediaOverlay(zOrderMediaOverlay);
        }
    }

    /**
     * The lock for session changes, shared between applyRenderUpdate, attachRenderView and the
     * session methods; it holds the current request, the session claimed for attach, and the
     * reported size and rotation.
     */
    public final RenderStateHolder renderState;

    public boolean useSurfaceView;

    public final Lazy renderViewHolder;

    public float videoContentScale;

    public final FrameLayout.LayoutParams renderLayoutParams;

    /**
     * The current source; null or empty means there is nothing to render.
     */
    @Nullable
    public String renderId;

    public View contentView;

    public RenderCallback renderCallback;

    public int renderType;

    /**
     * rotation is the requested rotation passed to ZmfVideo, and rotationAngle is the one reported
     * through onRenderSizeChanged.
     */
    public int rotation;

    public int rotationAngle;

    public int videoWidth;

    public int videoHeight;

    public int renderCallbackId;

    public final RenderHandler renderHandler;

    /**
     * True from a startRender that passed its checks until stopRender; it keeps startRender from
     * opening a second session.
     */
    public boolean rendering;
}
