/*
 * Builds and lays out the video views of a call screen: a floating small view, a full view and a
 * thumbnail view are created once, inserted into the container relative to two anchor views, and
 * bound to render ids taken from the call session. In the plain layout the full view is sized by
 * applySize and zoomed through ZoomHelper, while SmallVideoLayout places the small view. When
 * isSmallVideoActive holds, setupMultiPartyViews switches to a grouped layout: groupSmallView and
 * thumbnailView sit inside smallVideoBox, additionalView floats beside them, and computeLayout and
 * applyLayout arrange them for a VideoLayoutMode that taps change and drags move. When
 * isMultiPartyMode is set, updateCallState binds primaryView, secondaryView and tertiaryView
 * instead. Most paths share currentRenders, currentLayout, currentMode and renderSizes, and
 * applyLayout is kept from re-entering by isApplyingLayout.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.game.GameLayout;
import com.zenrimex.cyvabex.call.video.CallVideoManager$SmallVideoWrapper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcNumber;
import com.cyvabex.cloud.lemon.ST_MTC_RECT;
import com.cyvabex.kids.android.R;

import java.util.HashMap;

public final class SmallVideoController implements OrientationAware {
    /**
     * Position of the dragged container relative to layoutBounds' left and top; handleDrag writes
     * it and clampToBounds reads it while hasDragOffset is set.
     */
    public float dragX;
    public float dragY;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public final OrientationWatcher orientationWatcher;
    /**
     * True while the grouped layout owns rendering; setupMultiPartyViews sets it and
     * stopInactiveRendering clears it, and findViewForRole picks its view triple from it.
     */
    public boolean isActive;
    public final MtcZmfVideoView smallView;
    public final MtcZmfVideoView fullView;
    public MtcZmfVideoView additionalView;
    public MtcZmfVideoView groupSmallView;
    public FrameLayout smallVideoBox;
    public final ViewGroup container;
    public final View topAnchor;
    public final View bottomAnchor;
    public final ViewCallback callback;
    public final CallActivity context;
    public final CallActivity callScreen;
    public final ActivityHolder callSession;
    public FrameLayout frameContainer;
    /**
     * Re-entrancy guard: applyLayout and updateVideoSize return at once while it is set, and
     * applyLayout clears it in a finally block.
     */
    public boolean isApplyingLayout;
    /**
     * Extra downward shift for the small view's top margin; slideSmallVideo forces it to 0 when
     * maxHeight is positive.
     */
    public int topOffset;
    public ValueAnimator resetAnimator;
    public final ZoomHelper scaleController;
    public boolean sizeChanged;
    public float touchDownX;
    public float touchDownY;
    /**
     * Slot returned by hitTestSlot on ACTION_DOWN (0 box, 1 thumbnail, 2 additional), or -1 when
     * the touch started outside every slot; handleDrag ignores the gesture while it is negative.
     */
    public int touchedArea;
    public final TouchState touchState;
    public RenderSet currentRenders;
    /**
     * Result of the last applyLayout; null until the grouped layout has run once and whenever the
     * grouped state is reset, which makes hitTestSlot and handleEvent do nothing.
     */
    public LayoutResult currentLayout;
    public MtcZmfVideoView primaryView;
    public MtcZmfVideoView secondaryView;
    public boolean isSwapped;
    public boolean isMultiPartyMode;
    /**
     * Mode chosen by the user's taps; null means computeLayout falls back to its default mode, and
     * several paths null it when it is a basic mode and the geometry changes.
     */
    public VideoLayoutMode currentMode;
    public ObjectAnimator moveAnimator;
    /**
     * Set once the user has dragged a container, so clampToBounds keeps dragX/dragY instead of the
     * default corner position.
     */
    public boolean hasDragOffset;
    public boolean isShown;
    /**
     * Size and rotation of the video in fullView, used by computeTransform; bindRender zeroes them
     * whenever fullView's render id changes.
     */
    public int videoWidth;
    public int videoHeight;
    public int videoRotation;
    public boolean hasRemoteVideo;
    public boolean hasLocalVideo;
    /**
     * When positive, caps the usable height of the container (see getMaxHeight) and turns on the
     * clamping in constrainToContainer and snapToEdge.
     */
    public int maxHeight;
    public int navBarHeight;
    /**
     * Starts at Integer.MIN_VALUE so the first applySize never matches the cached state and always
     * writes new layout params.
     */
    public int lastMeasuredHeight;
    /**
     * When set, updatePosition keeps the small view's current margins and changes only its size.
     */
    public boolean useFixedRect;
    public boolean isLargeScreen;
    /**
     * Render set seen by the last setupMultiPartyViews, compared with the next one to decide how
     * much grouped state to reset.
     */
    public RenderSet lastRenders;
    /**
     * Stroke mode last passed to updateStroke: 0 none, 1 on smallVideoBox, 2 on additionalView.
     */
    public int lastLayoutMode;
    public boolean lastLandscape;
    public final int touchSlop;
    public GestureDetector moveGestureDetector;
    /**
     * True once the current touch moved past touchSlop; handleEvent ignores taps while it is set.
     */
    public boolean isDragged;
    /**
     * Toggled by the isResize gesture on slot 2 in group-small mode; computeLayout then gives
     * additionalView the whole screen instead of a ratio-fitted rect.
     */
    public boolean isSwapPending;
    public FitMode fitMode;
    public boolean touchCancelled;
    /**
     * Mode to return to when leaving a full-screen or group-small mode; handleEvent records it and
     * CallLayoutPolicy.nextMode receives it as the cycle target.
     */
    public VideoLayoutMode previousMode;
    public LayoutBounds layoutBounds;
    /**
     * Maps a RenderSpec to {height, width, orientation} as last reported by updateVideoSize;
     * getViewScale reads it, and it is cleared whenever the grouped render set changes.
     */
    public final HashMap renderSizes;
    public boolean lastHasMaxHeight;
    public MtcZmfVideoView tertiaryView;
    /**
     * currentMode at ACTION_DOWN; handleEvent drops the gesture if the mode changed during the
     * touch.
     */
    public VideoLayoutMode touchStartState;
    /**
     * Render set bound to the multi-party views; findViewForRole uses it instead of currentRenders
     * while isMultiPartyMode is set.
     */
    public RenderSet overlayRenders;
    public final ImageView localPauseIcon;
    public final View localPauseBackground;
    public final ImageView remotePauseIcon;
    public final View remotePauseBackground;
    public float dragStartX;
    public float dragStartY;
    public final DelegatingListener layoutListener;

    public final int edgeMargin;
    public final int smallWidth;
    public final int smallHeight;
    public final int bottomMargin;
    /**
     * Layout direction at the last applyLayout, so a direction change counts as a geometry change;
     * computeLayout also reads it as its rtl flag.
     */
    public boolean lastRtl;
    public final MtcZmfVideoView thumbnailView;

    public final int[] location;
    public final int[] tempLocation;

    /**
     * Fields get their empty defaults before any view is added, because addViewAt on fullView
     * calls resetGesture and layoutDefault, which read touchState, scaleController, the detectors,
     * lastMeasuredHeight and the container size; for the same reason the detectors are built
     * before fullView is inserted.
     */
    public SmallVideoController(CallActivity context, ViewGroup container, View topAnchor, View bottomAnchor,
            ViewCallback callback, ActivityHolder callSession, CallActivity callScreen) {
        TouchState state = new TouchState();
        state.mode = GestureMode.NONE;
        touchState = state;
        location = new int[2];
        tempLocation = new int[2];
        // All three render-set fields start from the same empty state, so findViewForRole and
        // setupMultiPartyViews always have specs to compare.
        RenderSet empty = CallLayoutPolicy.EMPTY_STATE;
        currentRenders = empty;
        overlayRenders = empty;
        lastMeasuredHeight = Integer.MIN_VALUE;
        fitMode = FitMode.NONE;
        renderSizes = new HashMap<>();
        lastRenders = empty;
        touchedArea = -1;
        this.context = context;
        edgeMargin = DensityUtils.dpToPx(20);
        smallWidth = DensityUtils.dpToPx(94);
        smallHeight = DensityUtils.dpToPx(88);
        bottomMargin = DensityUtils.dpToPx(50);
        lastRtl = ThemeUtils.isRtl(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.container = container;
        this.topAnchor = topAnchor;
        this.bottomAnchor = bottomAnchor;
        this.callSession = callSession;
        this.callScreen = callScreen;
        this.callback = callback;
        smallView = new MtcZmfVideoView(context);
        // The small view is drawn as a media overlay so its surface can sit above the full view's
        // surface.
        smallView.setZOrderMediaOverlay(true);
        orientationWatcher = new OrientationWatcher(context, this, 0);
        smallView.setOnTouchListener(new TouchDispatcher(this, 0));
        smallView.setOnClickListener(new ViewCallback(this, 7));
        smallView.renderCallback = new RenderCallback(this, 0);
        // 8 is View.GONE; the small view stays hidden until updateVisibility finds a render id for
        // it.
        smallView.setVisibility(8);
        ProHelper.getInstance().setSmallVideoStroke(context, smallView);
        fullView = new MtcZmfVideoView(context);
        fullView.setVisibility(8);
        thumbnailView = new MtcZmfVideoView(context);
        // The thumbnail renders without a SurfaceView, starts hidden and fully transparent, cannot
        // take focus and is excluded from accessibility (mode 2) until applyLayout shows it.
        thumbnailView.setUseSurfaceView(false);
        thumbnailView.setVisibility(8);
        thumbnailView.setAlpha(0.0F);
        thumbnailView.setFocusable(false);
        thumbnailView.setImportantForAccessibility(2);
        thumbnailView.renderCallback = new RenderCallback(this, 1);
        scaleController = new ZoomHelper(new ZoomCallback(this, 11));
        gestureDetector = new GestureDetector(context, new GestureCallback(this, 0));
        scaleDetector = new ScaleGestureDetector(context, new ScaleCallback(this, 0));
        // Quick scale and stylus scale are off, so only two-finger pinches reach the scale
        // callback.
        scaleDetector.setQuickScaleEnabled(false);
        scaleDetector.setStylusScaleEnabled(false);
        fullView.renderCallback = new RenderCallback(this, 2);
        fullView.setOnTouchListener(new TouchDispatcher(this, 1));
        // addViewAt inserts at the anchor's current index: the small view lands just before
        // topAnchor, fullView just after bottomAnchor, and the thumbnail right after fullView.
        addViewAt(container.indexOfChild(topAnchor), smallView, container);
        addViewAt(container.indexOfChild(bottomAnchor) + 1, fullView, container);
        addViewAt(container.indexOfChild(fullView) + 1, thumbnailView, container);
        localPauseIcon = new ImageView(context);
        localPauseBackground = new View(context);
        remotePauseIcon = new ImageView(context);
        remotePauseBackground = new View(context);
        // Pause icons are WRAP_CONTENT and centred; the backgrounds below are MATCH_PARENT so they
        // cover the whole video view they are added to.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(-2, -2);
        iconParams.gravity = Gravity.CENTER;
        localPauseIcon.setLayoutParams(iconParams);
        localPauseIcon.setImageResource(R.drawable.ic_call_video_pause);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        localPauseIcon.setScaleType(scaleType);
        // Each view gets its own copy of the params instead of sharing one instance.
        remotePauseIcon.setLayoutParams(new FrameLayout.LayoutParams(iconParams));
        remotePauseIcon.setImageResource(R.drawable.ic_call_video_pause);
        remotePauseIcon.setScaleType(scaleType);
        FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(-1, -1);
        localPauseBackground.setLayoutParams(backgroundParams);
        localPauseBackground.setBackgroundColor(context.getColor(R.color.call_video_pause_hint_background_color));
        remotePauseBackground.setLayoutParams(new FrameLayout.LayoutParams(backgroundParams));
        remotePauseBackground.setBackgroundColor(context.getColor(R.color.call_video_pause_hint_background_color));
        layoutListener = new DelegatingListener(this, 1);
        // Container layout changes reach this controller through the listener; it is kept in a
        // field so the same instance can be removed later.
        container.addOnLayoutChangeListener(layoutListener);
    }

    /**
     * Moves view into vv unless it is already there; with a null vv the view is only detached.
     */
    public static void reparent(MtcZmfVideoView vv, View view) {
        if (view.getParent() != vv) {
            ViewRemover.removeFromParent(view);
            if (vv != null) {
                vv.addView(view);
            }
        }
    }

    /**
     * The pause overlays are attached only while the call's videoState equals the constant checked
     * here; otherwise both targets stay null and every overlay is detached. Each background is
     * reparented before its icon, so the icon is added later and drawn on top of it.
     */
    public final void updateOverlays() {
        boolean remote = callSession.holder.call.videoState == 1885434724;
        MtcZmfVideoView remoteSmall = null;
        MtcZmfVideoView remoteFull = remote ? findViewForRole(RenderRole.REMOTE_PRIMARY) : null;
        if (remote) {
            remoteSmall = findViewForRole(RenderRole.REMOTE_ADDITIONAL);
        }
        reparent(remoteFull, localPauseBackground);
        reparent(remoteFull, localPauseIcon);
        reparent(remoteSmall, remotePauseBackground);
        reparent(remoteSmall, remotePauseIcon);
    }

    public final void detachOverlays() {
        reparent(null, localPauseBackground);
        reparent(null, localPauseIcon);
        reparent(null, remotePauseBackground);
        reparent(null, remotePauseIcon);
    }

    /**
     * Chooses the render set and the matching view triple for the current mode, then returns the
     * view whose spec has the requested role, a non-empty render id and the same render id the
     * view is bound to. A spec that has not been bound yet gives null, so callers must handle a
     * missing view.
     */
    public final MtcZmfVideoView findViewForRole(RenderRole role) {
        RenderSet state = isMultiPartyMode ? overlayRenders : currentRenders;
        MtcZmfVideoView[] views;
        if (isMultiPartyMode) {
            views = new MtcZmfVideoView[]{primaryView, tertiaryView, secondaryView};
        } else if (isActive) {
            views = new MtcZmfVideoView[]{groupSmallView, thumbnailView, additionalView};
        } else {
            views = new MtcZmfVideoView[]{fullView, thumbnailView, smallView};
        }
        RenderSpec[] specs = new RenderSpec[]{state.primary, state.secondary, state.tertiary};

        for (int i = 0; i < views.length; i++) {
            RenderSpec spec = specs[i];
            if (spec.role == role && !TextUtils.isEmpty(spec.renderId)) {
                MtcZmfVideoView view = views[i];
                if (view != null && TextUtils.equals(spec.renderId, view.getRenderId())) {
                    return views[i];
                }
            }
        }
        return null;
    }

    /**
     * Collects the call's render ids and sending/receiving flags and hands them to
     * CallLayoutPolicy.buildState, with the argument deciding whether secondary and tertiary
     * entries are built.
     */
    public final RenderSet buildRenderSetFor(boolean includeSecondaryAndTertiary) {
        boolean outgoingCall = isOutgoingCall();
        boolean localVideoSending = callSession.isLocalVideoSending();
        boolean remoteVideoReceiving = callSession.isRemoteVideoReceiving();
        String primaryRenderId = callSession.holder.call.primaryRenderId;
        String secondaryRenderId = callSession.holder.call.secondaryRenderId;
        String pendingRenderId = callSession.holder.call.pendingRenderId;
        String callName = callSession.holder.call.callName;
        boolean videoSending = callSession.holder.call.videoSending;
        return CallLayoutPolicy.buildState(outgoingCall, includeSecondaryAndTertiary, localVideoSending, remoteVideoReceiving, primaryRenderId, secondaryRenderId, callName, pendingRenderId, videoSending);
    }

    /**
     * True only when fullView sits in the container, the grouped layout is off, the call is a
     * video call, the views are shown, remote video is present, and the zoom helper has a valid
     * config with no fit mode in progress.
     */
    public final boolean isReadyToSwap() {
        if (fullView.getParent() != container) return false;
        if (isSmallVideoActive()) return false;
        if (!callSession.isVideo()) return false;
        if (!isShown) return false;
        if (!hasRemoteVideo) return false;
        ZoomHelper scaler = scaleController;
        return scaler.fitMode == FitMode.NONE && scaler.config.valid;
    }

    /**
     * Handles a tap (isResize false) or the other gesture (isResize true) on the grouped layout.
     * It ignores cancelled or dragged touches, a missing layout, and a mode change since
     * ACTION_DOWN; an isResize gesture must also end on the slot where it began. Slot 2 counts
     * only while a tertiary render exists.
     */
    public static void handleEvent(SmallVideoController vk, boolean isResize, MotionEvent event) {
        CallActivity cs = vk.callScreen;
        if (vk.touchCancelled) return;
        if (vk.isDragged) return;
        if (!vk.isSmallVideoActive()) return;
        if (isResize && vk.fitMode != FitMode.NONE) return;
        if (vk.currentLayout == null) return;
        if (vk.currentMode != vk.touchStartState) return;
        int slot = vk.hitTestSlot(event.getRawX(), event.getRawY());
        if (isResize && slot != vk.touchedArea) return;
        if (slot < 0) return;
        if (slot == 2 && vk.currentRenders.tertiary.renderId == null) return;
        VideoLayoutMode override = vk.currentMode;
        // In group-small mode the isResize gesture on the additional view only toggles the swap
        // flag and keeps the mode.
        if (isResize && override.getGroupSmall() && slot == 2) {
            vk.isSwapPending = !vk.isSwapPending;
        } else {
            VideoLayoutMode target = vk.currentLayout.defaultMode;
            VideoLayoutMode cycle = vk.previousMode != null ? vk.previousMode : target;
            VideoLayoutMode next = CallLayoutPolicy.nextMode(override, slot, isResize, target, cycle);
            // No mode change: a plain tap goes to the screen's toggle handler, and nothing is
            // re-laid out.
            if (next == override) {
                if (!isResize) {
                    cs.handleTapToToggle();
                }
                return;
            }
            // previousMode is recorded on entering full screen from a non-full mode, and on
            // entering group-small from a basic mode; moving to any other non-full, non-group mode
            // clears it, so the cycle target never outlives the mode it belongs to.
            if (next.getFullScreen() && !override.getFullScreen()) {
                vk.previousMode = override;
            } else if (!next.getFullScreen()) {
                if (next.getGroupSmall()) {
                    if (override.getBasic()) {
                        vk.previousMode = override;
                    }
                } else {
                    vk.previousMode = null;
                }
            }
            vk.isSwapPending = false;
            vk.currentMode = next;
        }
        // The gesture is finished before re-layout, so no drag or tap from the old layout acts on
        // the new one.
        vk.touchState.reset();
        vk.cancelTouch();
        vk.applyLayout();
        if (isResize) {
            cs.callController.showControls(true);
        }
    }

    /**
     * Converts a bounds-relative rect into margins in the container, e.g. bounds left 20 and rect
     * left 10 give leftMargin 30. Params that already match are left alone, which avoids a
     * relayout on every drag move.
     */
    public static void applyLayoutParams(View target, JTRect rect, LayoutBounds offset) {
        int h = rect.height;
        int w = rect.width;
        int left = offset.left + rect.left;
        int top = offset.top + rect.top;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        if (lp != null && lp.width == w && lp.height == h && lp.leftMargin == left && lp.topMargin == top) {
            return;
        }
        ConstraintLayoutParams cl = new ConstraintLayoutParams(w, h);
        cl.topToTop = 0;
        cl.leftToLeft = 0;
        cl.topMargin = top;
        cl.leftMargin = left;
        target.setLayoutParams(cl);
    }

    /**
     * Clears both strokes and resets additionalView's background to black, then adds the stroke to
     * smallVideoBox for mode 1 or to additionalView for mode 2; mode 0 leaves neither stroked.
     */
    public final void updateStroke(int groupSmall) {
        ProHelper pro = ProHelper.getInstance();
        pro.clearSmallVideoStroke(smallVideoBox);
        pro.clearSmallVideoStroke(additionalView);
        additionalView.setBackgroundColor(Color.BLACK);
        if (groupSmall == 0) return;
        FrameLayout view = groupSmall == 1 ? smallVideoBox : additionalView;
        ProHelper.getInstance().setSmallVideoStroke(context, view);
    }

    /**
     * Active only when maxHeight is positive, otherwise the rect comes back unchanged. The rect is
     * scaled down to fit the container width and getMaxHeight (never up, since the factor is
     * capped at 1) and then moved inside; offsetX/offsetY turn bounds-relative coordinates into
     * container ones and back. Example: container 1000x800, rect 1200x600 at 0,0 gives scale 0.833
     * and a 1000x500 rect at 0,0.
     */
    public final JTRect constrainToContainer(JTRect rect, int offsetX, int offsetY) {
        int imgW = rect.width;
        int containerW = container.getWidth();
        int containerH = getMaxHeight();
        if (maxHeight <= 0 || containerW <= 0 || containerH <= 0) return rect;
        int imgH = rect.height;
        if (imgW <= 0 || imgH <= 0) return rect;
        double s = Math.min(1.0, Math.min((double) containerW / imgW, (double) containerH / imgH));
        int w = Math.max(1, (int) Math.floor(imgW * s));
        int h = Math.max(1, (int) Math.floor(imgH * s));
        int left = Math.max(0, Math.min(rect.left + offsetX, containerW - w));
        int top = Math.max(0, Math.min(rect.top + offsetY, containerH - h));
        return new JTRect(left - offsetX, top - offsetY, w, h);
    }

    /**
     * Hit test in screen coordinates, with the right and bottom edges excluded; null views and
     * views that are not shown never match.
     */
    public static boolean isPointInView(View v, float x, float y) {
        if (v == null || !v.isShown()) return false;
        int[] loc = {0, 0};
        v.getLocationOnScreen(loc);
        int viewX = loc[0];
        int viewY = loc[1];
        return x >= viewX && x < viewX + v.getWidth() && y >= viewY && y < viewY + v.getHeight();
    }

    /**
     * Returns 0 for the group box or its main view, 1 for the thumbnail, 2 for the additional
     * view, or -1. In group-small mode any point inside smallVideoBox counts as slot 0, thumbnail
     * included; otherwise a small floating additional view is tested first, so it wins where it
     * overlaps the box.
     */
    public final int hitTestSlot(float rawX, float rawY) {
        if (currentLayout == null) return -1;
        if (!isSmallVideoActive()) return -1;
        if (!currentLayout.mode.getGroupSmall() || !isPointInView(smallVideoBox, rawX, rawY)) {
            if (currentLayout.hasSmallAdditional() && isPointInView(additionalView, rawX, rawY)) return 2;
            if (isPointInView(thumbnailView, rawX, rawY)) return 1;
            if (isPointInView(groupSmallView, rawX, rawY)) return 0;
            if (isPointInView(additionalView, rawX, rawY)) return 2;
            return -1;
        }
        return 0;
    }

    /**
     * Drag handling for the grouped layout; it returns false until setupMultiPartyViews has
     * created moveGestureDetector. Once ACTION_DOWN hit a slot, every later event of that touch is
     * consumed. A second pointer or ACTION_CANCEL ends the touch through cancelTouch.
     */
    public final boolean handleDrag(MotionEvent event) {
        if (moveGestureDetector == null) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            int slot = hitTestSlot(event.getRawX(), event.getRawY());
            touchedArea = slot;
            if (slot < 0) return false;
            touchStartState = currentMode;
            touchCancelled = false;
            isDragged = false;
            touchDownX = event.getRawX();
            touchDownY = event.getRawY();
            View target = getContainerForSlot(slot);
            if (target != null) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
                // The drag start is stored relative to layoutBounds, so that dragX/dragY use the
                // same coordinates as the rects computeLayout returns.
                dragStartX = lp.leftMargin - layoutBounds.left;
                dragStartY = lp.topMargin - layoutBounds.top;
                // Keeps ancestors from stealing the gesture while a container may be dragged.
                target.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (touchedArea < 0) return false;
        TouchState state = touchState;
        if (action != MotionEvent.ACTION_CANCEL && event.getPointerCount() <= 1) {
            if (!touchCancelled) {
                View target = getContainerForSlot(touchedArea);
                if (action == MotionEvent.ACTION_MOVE && target != null) {
                    float dx = event.getRawX() - touchDownX;
                    float dy = event.getRawY() - touchDownY;
                    if (!isDragged) {
                        float absDx = Math.abs(dx);
                        float absDy = Math.abs(dy);
                        float slop = touchSlop;
                        // A drag starts only after moving more than touchSlop on either axis, e.g.
                        // with a slop of 8 px a move of (5, 9) starts it. The detector then gets a
                        // synthetic cancel so the touch is not reported as a tap.
                        if (absDx > slop || absDy > slop) {
                            if (!isDragged && moveGestureDetector != null) {
                                long now = SystemClock.uptimeMillis();
                                MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                                moveGestureDetector.onTouchEvent(cancel);
                                cancel.recycle();
                            }
                            isDragged = true;
                        }
                    }
                    if (isDragged) {
                        hasDragOffset = true;
                        dragX = dragStartX + dx;
                        dragY = dragStartY + dy;
                        JTRect r = new JTRect(Math.round(dragX), Math.round(dragY), target.getLayoutParams().width, target.getLayoutParams().height);
                        // The rect is first fitted by constrainToContainer and then clamped again
                        // so the whole container stays inside the container view; left ranges from
                        // -layoutBounds.left to container width minus rect width minus
                        // layoutBounds.left.
                        JTRect c = constrainToContainer(r, layoutBounds.left, layoutBounds.top);
                        c = new JTRect(Math.max(-layoutBounds.left, Math.min(c.left, container.getWidth() - c.width - layoutBounds.left)), Math.max(-layoutBounds.top, Math.min(c.top, container.getHeight() - c.height - layoutBounds.top)), c.width, c.height);
                        dragX = c.left;
                        dragY = c.top;
                        applyLayoutParams(target, c, layoutBounds);
                        state.reset();
                        return true;
                    }
                }
                // Events of a touch that is not a drag still go to the detector, which reports the
                // taps.
                if (!isDragged) {
                    moveGestureDetector.onTouchEvent(event);
                }
                if (action == MotionEvent.ACTION_UP) {
                    ViewGroup p = container;
                    p.requestDisallowInterceptTouchEvent(false);
                }
            }
            return true;
        }
        cancelTouch();
        state.reset();
        return true;
    }

    /**
     * Ends the current touch: the detector gets a synthetic cancel, and touchCancelled blocks
     * handleEvent and further drag moves until the next ACTION_DOWN clears it.
     */
    public final void cancelTouch() {
        if (moveGestureDetector != null) {
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            moveGestureDetector.onTouchEvent(cancel);
            cancel.recycle();
        }
        touchCancelled = true;
        isDragged = false;
        container.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * With maxHeight set, topOffset is stored as 0 and the small view is only clamped by
     * snapToEdge. The grouped layout re-runs applyLayout, where clampToBounds adds topOffset.
     * Nothing moves while a game renders in landscape or while the video layout is shown.
     */
    public final void slideSmallVideo(int topOffset, boolean animate) {
        this.topOffset = maxHeight > 0 ? 0 : topOffset;
        if (isSmallVideoActive()) {
            applyLayout();
            return;
        }
        GameLayout gl = callScreen.gameLayout;
        if (gl != null && gl.renderer != null && ThemeUtils.isLandscape(context)) return;
        if (!callScreen.isVideoLayoutHidden()) return;
        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator = null;
        }
        if (maxHeight > 0) {
            snapToEdge();
            return;
        }
        MtcZmfVideoView target = smallView;
        int newMargin = SmallVideoLayout.getTopMargin(target) + topOffset;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        // The small view only ever moves down here: if its top margin already reaches the target,
        // nothing changes.
        if (lp.topMargin >= newMargin) return;
        if (animate) {
            // The margin is animated over 500 ms through the wrapper's "topMargin" property; the
            // animator is kept so the next call can cancel it.
            moveAnimator = ObjectAnimator.ofInt(new CallVideoManager$SmallVideoWrapper(target), "topMargin", newMargin).setDuration(500);
            moveAnimator.start();
        } else {
            lp.topMargin = newMargin;
            target.setLayoutParams(lp);
        }
    }

    /**
     * Re-sizes the small view to the video's aspect ratio, but only when local video is sent or
     * dual camera is active and the video layout is hidden; grouped mode goes through applyLayout
     * instead.
     */
    public final void updatePosition() {
        if (isSmallVideoActive()) {
            applyLayout();
            return;
        }
        boolean needAdjust = callSession.isLocalVideoSending() || callSession.holder.call.dualCameraActive;
        if (!needAdjust) return;
        CallActivity cs = callScreen;
        if (!cs.isVideoLayoutHidden()) return;
        GameLayout gl = cs.gameLayout;
        if (gl == null || gl.renderer == null || !ThemeUtils.isLandscape(context)) {
            if (isSmallVideoActive()) {
                applyLayout();
                return;
            }
            // A local video rotates with the device, so portrait means rotated; a remote video
            // counts as rotated when the view reports 90 or 270 degrees.
            boolean isLocal = currentRenders.tertiary.role.isLocal();
            boolean adjustForRotation;
            MtcZmfVideoView target = smallView;
            if (isLocal) {
                Activity a = context;
                adjustForRotation = !ThemeUtils.isLandscape(a);
            } else {
                int rot = target.getRotationAngle();
                adjustForRotation = rot == 90 || rot == 270;
            }

            JTCall call = callSession.holder.call;
            MtcNumber w = new MtcNumber();
            MtcNumber h = new MtcNumber();
            // The size is read from the local stream while sending video, otherwise from the
            // remote stream.
            if (call.videoSending) {
                MtcCallExt.Mtc_CallGetVideoLocalSize(call.callId, w, h);
            } else {
                MtcCallExt.Mtc_CallGetVideoRemoteSize(call.callId, w, h);
            }
            int videoW = w.getValue();
            int videoH = h.getValue();

            DisplayMetrics dm = DisplayMetricsHelper.getDisplayMetrics(context);
            int screenW = dm.widthPixels;
            int screenH = dm.heightPixels;

            ST_MTC_RECT rect = SmallVideoLayout.computeSmallVideoRect(smallView, videoW, videoH, screenW, screenH, adjustForRotation);

            // With maxHeight, the view is pinned to the left edge and kept inside the container;
            // sizeChanged notes that the clamped size differs from the current params.
            if (maxHeight > 0 && target.getParent() == container) {
                ConstraintLayoutParams cl = (ConstraintLayoutParams) target.getLayoutParams();
                cl.rightToRight = -1;
                cl.leftToLeft = 0;

                if (useFixedRect) {
                    rect.setIX(cl.leftMargin);
                    rect.setIY(cl.topMargin);
                }
                JTRect r = new JTRect(rect.getIX(), rect.getIY(), rect.getIWidth(), rect.getIHeight());
                JTRect c = constrainToContainer(r, 0, 0);
                if (cl.width != c.width || cl.height != c.height) {
                    sizeChanged = true;
                }
                rect.setIX(c.left);
                rect.setIY(c.top);
                rect.setIWidth(c.width);
                rect.setIHeight(c.height);

                SmallVideoLayout.applyRectToLayout(target, rect);
            } else {
                // Without maxHeight the view is pinned to the right edge again and the fixed-rect
                // mode is dropped.
                useFixedRect = false;
                if (target.getParent() == container) {
                    ConstraintLayoutParams cl = (ConstraintLayoutParams) target.getLayoutParams();
                    cl.leftToLeft = -1;
                    cl.rightToRight = 0;
                }
                if (target.getWidth() != rect.getIWidth() || target.getHeight() != rect.getIHeight()) {
                    SmallVideoLayout.applyRectToLayout(target, rect);
                } else {
                    // Same size: only the margins are rebuilt, placing the view's right edge
                    // marginRight from the screen's right edge, with the top from
                    // SmallVideoLayout.
                    ViewGroup.LayoutParams lp = target.getLayoutParams();
                    if (!(lp instanceof ViewGroup.MarginLayoutParams)) return;
                    ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) lp;
                    ml.width = target.getWidth();
                    ml.height = target.getHeight();
                    Context c = target.getContext();
                    int marginRight = (int) ThemeUtils.getAttrDimension(c, R.attr.JTCallSmallVideoMarginHorizontal);
                    DisplayMetrics dm2 = DisplayMetricsHelper.getDisplayMetrics(c);
                    ml.leftMargin = dm2.widthPixels - target.getWidth() - marginRight;

                    int slideUp = SmallVideoLayout.getTopMargin(target);
                    ml.topMargin = slideUp;
                    target.setLayoutParams(ml);
                }
            }
        }
    }

    /**
     * Render-size report for one of the grouped views. It is dropped outside grouped mode, while
     * applyLayout is binding views, for non-positive sizes, or when the view no longer shows its
     * spec's render id.
     */
    public final void updateVideoSize(MtcZmfVideoView vv, int orientation, int height, int width) {
        if (!isSmallVideoActive()) return;
        if (isApplyingLayout) return;
        if (height <= 0 || width <= 0) return;

        RenderSpec spec;
        if (vv == groupSmallView) {
            spec = currentRenders.primary;
        } else if (vv == thumbnailView) {
            spec = currentRenders.secondary;
        } else {
            spec = currentRenders.tertiary;
        }

        if (!TextUtils.equals(spec.renderId, vv.getRenderId())) return;
        if (spec.renderId == null) return;

        // Sizes are stored as {height, width, orientation}; a report equal to the stored one
        // returns before any relayout.
        int[] dims = new int[]{height, width, orientation};
        int[] old = (int[]) renderSizes.put(spec, dims);
        if (old != null && old[0] == height && old[1] == width && old[2] == orientation) return;
        cancelTouch();
        // A new size can change which mode fits, so a basic manual mode is dropped and
        // computeLayout chooses again.
        if (currentMode != null && currentMode.getBasic()) {
            currentMode = null;
        }
        applyLayout();
    }

    /**
     * Mirrors the full view only when connected and the local stream is not in the small view;
     * nothing changes for non-video or outgoing calls, while sending video, or when CallMonitor
     * reports a non-zero state.
     */
    public final void updateLocalPreview(boolean isConnected) {
        boolean mirror = isConnected && !isLocalPrimary();
        if (!callSession.isVideo() || callSession.holder.call.videoSending || isOutgoingCall()) return;
        if (CallMonitor.getState() != 0) return;
        fullView.setMirror(mirror);
    }

    /**
     * Multi-party binding runs only when all three views exist. The render set treats video as
     * ready only while talking, and for an outgoing call only while local video is sent.
     */
    public final void updateCallState(CallState state) {
        if (!isMultiPartyMode) return;
        MtcZmfVideoView pv = primaryView;
        if (pv == null || secondaryView == null || tertiaryView == null) return;

        boolean connected = state == CallState.TALKING;
        boolean sendingVideo = state != CallState.ENDED && callSession.isLocalVideoSending();
        boolean receivingVideo = connected && callSession.isRemoteVideoReceiving();

        boolean videoReady = connected && isVideoReady() && (!isOutgoingCall() || sendingVideo);
        boolean outgoing = isOutgoingCall();
        JTCall call = callSession.holder.call;
        RenderSet newState = CallLayoutPolicy.buildState(outgoing, videoReady, sendingVideo, receivingVideo, call.primaryRenderId, call.secondaryRenderId, call.callName, call.pendingRenderId, true);

        MtcZmfVideoView[] views = {primaryView, tertiaryView, secondaryView};
        RenderSpec[] specs = {newState.primary, newState.secondary, newState.tertiary};
        // Render ids that move to another view are cleared first, so that no render id is bound to
        // two views during the second pass.
        for (int i = 0; i < views.length; i++) {
            if (!TextUtils.equals(views[i].getRenderId(), specs[i].renderId)) {
                views[i].setRenderId(null);
            }
        }
        for (int i = 0; i < views.length; i++) {
            MtcZmfVideoView v = views[i];
            RenderSpec spec = specs[i];
            // Only the first view gets z-order 1; the other two use 0.
            int zOrder = i == 0 ? 1 : 0;
            v.setRenderSource(zOrder, getRenderFlag(spec), spec.renderId);
        }
        overlayRenders = newState;
        secondaryView.setAlpha(1.0f);
        tertiaryView.setAlpha(1.0f);
        updateOverlays();
    }

    /**
     * maxHeight, if positive, caps the container height: maxHeight 600 in a 900 px container gives
     * 600.
     */
    public final int getMaxHeight() {
        return (int) (maxHeight > 0 ? Math.min(maxHeight, container.getHeight()) : container.getHeight());
    }

    /**
     * The navigation bar inset counts only while the bar is visible, and the bottom margin only
     * without maxHeight. When LayoutCalculator finds no valid bounds but maxHeight is set, the
     * whole container with zero insets is used.
     */
    public final LayoutBounds computeBounds() {
        int w = container.getWidth();
        int h = getMaxHeight();
        boolean tablet = isLargeScreen;
        boolean landscape = ThemeUtils.isLandscape(context);
        int navBar = ThemeUtils.isNavigationBarHidden(container.getContext()) ? 0 : navBarHeight;
        int bottom = maxHeight <= 0 ? bottomMargin : 0;
        LayoutBounds bounds = LayoutCalculator.computeBounds(w, h, tablet, landscape, edgeMargin, navBar, smallWidth, smallHeight, bottom);
        if (!bounds.valid && maxHeight > 0 && container.getWidth() > 0 && getMaxHeight() > 0) {
            return new LayoutBounds(true, container.getWidth(), getMaxHeight(), 0, 0, 0, 0);
        }
        return bounds;
    }

    /**
     * Local renders pass -2 and remote renders -1 as the second argument of setRenderSource.
     */
    public static int getRenderFlag(RenderSpec spec) {
        return spec.role.isLocal() ? -2 : -1;
    }

    /**
     * A view whose render id changes becomes transparent; for fullView the stored video size,
     * rotation and zoom gestures are reset too, so the old video's geometry never applies to the
     * new one.
     */
    public final void bindRender(MtcZmfVideoView vv, String renderId, int flag) {
        if (!TextUtils.equals(vv.getRenderId(), renderId)) {
            vv.setAlpha(0.0f);
            if (vv == fullView) {
                hasRemoteVideo = false;
                videoRotation = 0;
                videoWidth = 0;
                videoHeight = 0;
                cancelAnimation();
                resetGesture(false);
            }
        }
        vv.setRenderSource(0, flag, renderId);
    }

    /**
     * The container a drag moves: smallVideoBox for slots 0 and 1 in group-small mode,
     * additionalView for slot 2 when it is a small floating view; null otherwise, so the touch is
     * tracked but nothing moves.
     */
    public final FrameLayout getContainerForSlot(int slot) {
        if (currentLayout != null) {
            if (currentLayout.mode.getGroupSmall() && slot >= 0 && slot != 2) {
                return smallVideoBox;
            }
            if (currentLayout.hasSmallAdditional() && slot == 2) {
                return additionalView;
            }
        }
        return null;
    }

    /**
     * Outside grouped and multi-party mode, rebinds renders and then either restores the normal
     * small/full arrangement (no game renderer, or portrait) or moves the streams into the game's
     * peer and own surfaces and disables the small view.
     */
    public final void applyGameLayout(CallActivity cs, ViewGroup container, boolean isActive) {
        GameLayout gl = callScreen.gameLayout;
        if (!callSession.isVideo() || gl == null) return;
        if (isMultiPartyMode) return;
        resetRenders();
        GameRenderer renderer = gl.renderer;
        MtcZmfVideoView smallParent = smallView;
        ProHelper pro;
        if (renderer == null || !ThemeUtils.isLandscape(cs)) {
            if (smallParent != null) smallParent.setEnabled(true);
            boolean localPrimary = isLocalPrimary();
            // The view attached first is the one whose role the small view shows; attachLocalView
            // and attachRemoteView place it before topAnchor and the other view after
            // bottomAnchor.
            if (localPrimary) {
                attachLocalView(container, isActive);
                attachRemoteView(container, isActive);
            } else {
                attachRemoteView(container, isActive);
                attachLocalView(container, isActive);
            }
            updatePosition();
            pro = ProHelper.getInstance();
            pro.setSmallVideoStroke(cs, smallParent);
        } else {
            pro = ProHelper.getInstance();
            pro.clearSmallVideoStroke(smallParent);
            if (smallParent != null) smallParent.setEnabled(false);
            MtcZmfVideoView peerView = findViewForRole(RenderRole.REMOTE_PRIMARY);
            if (callSession.isRemoteVideoReceiving() && peerView != null && isActive) {
                addViewAt(0, peerView, gl.getPeerSurfaceView());
            }
            MtcZmfVideoView mySurfaceView = findViewForRole(RenderRole.LOCAL_PRIMARY);
            if (callSession.isLocalVideoSending() && mySurfaceView != null) {
                if (isActive) {
                    addViewAt(0, mySurfaceView, gl.getMySurfaceView());
                }
                mySurfaceView.setRotation(-2);
            }
        }
    }

    /**
     * The grouped views are hidden only if they were created; zoom animation and gestures are
     * always reset before the plain views are hidden.
     */
    public final void hideViews() {
        if (smallVideoBox != null) {
            cancelTouch();
            smallVideoBox.setVisibility(8);
            additionalView.setVisibility(8);
        }
        cancelAnimation();
        resetGesture(true);
        smallView.setVisibility(8);
        fullView.setVisibility(8);
    }

    public final void attachLocalView(ViewGroup group, boolean shouldShow) {
        MtcZmfVideoView v = findViewForRole(RenderRole.LOCAL_PRIMARY);
        if (callSession.isLocalVideoSending() && v != null) {
            if (shouldShow) {
                boolean localPrimary = isLocalPrimary();
                if (localPrimary) {
                    addViewAt(container.indexOfChild(topAnchor), v, group);
                } else {
                    addViewAt(container.indexOfChild(bottomAnchor) + 1, v, group);
                }
            }
            v.setRotation(-2);
        }
    }

    public final void attachRemoteView(ViewGroup group, boolean shouldShow) {
        MtcZmfVideoView v = findViewForRole(RenderRole.REMOTE_PRIMARY);
        if (callSession.isRemoteVideoReceiving() && v != null && shouldShow) {
            boolean localPrimary = isLocalPrimary();
            if (!localPrimary) {
                addViewAt(container.indexOfChild(topAnchor), v, group);
            } else {
                addViewAt(container.indexOfChild(bottomAnchor) + 1, v, group);
            }
        }
    }

    /**
     * Every insert first detaches the view from its old parent. In the container the view gets
     * match-parent constraint params pinned to the top and right, and a reinserted fullView is
     * laid out at default size at once; in other groups it gets RelativeLayout params and its
     * content scale is reset.
     */
    public final void addViewAt(int index, View view, ViewGroup group) {
        MtcZmfVideoView full = fullView;
        if (view == full) {
            cancelAnimation();
            resetGesture(true);
        }
        ViewRemover.removeFromParent(view);
        if (group == container) {
            ConstraintLayoutParams cl = new ConstraintLayoutParams(-1, -1);
            cl.rightToRight = 0;
            cl.topToTop = 0;
            group.addView(view, index, cl);
            if (view == full) {
                layoutDefault();
                updateLayoutMode(LayoutTrigger.VIEWPORT);
            }
        } else {
            group.addView(view, index, new RelativeLayout.LayoutParams(-1, -1));
            if (view == full) {
                hasLocalVideo = false;
                full.setVideoContentScale(1.0F);
            }
        }
    }

    /**
     * Runs only in the call's early state, while the video layout is hidden and multi-party mode
     * is off; in plain mode each view is visible only while it has a render id.
     */
    public final void updateVisibility() {
        boolean isEarly = JTCall.isEarlyState(callSession.holder.call.callState);
        CallActivity cs = callScreen;
        if (!isEarly || !cs.isVideoLayoutHidden() || isMultiPartyMode) return;
        if (isMultiPartyVisible()) {
            setupMultiPartyViews();
        } else {
            resetRenders();
            int smallVis;
            MtcZmfVideoView sv = smallView;
            String smId = sv.getRenderId();
            if (TextUtils.isEmpty(smId)) {
                smallVis = 8;
            } else {
                smallVis = 0;
            }
            sv.setVisibility(smallVis);
            MtcZmfVideoView fv = fullView;
            String fuId = fv.getRenderId();
            int fullVis = TextUtils.isEmpty(fuId) ? 8 : 0;
            fv.setVisibility(fullVis);
            if (sv.getVisibility() == 0) {
                updatePosition();
            }
        }
    }

    /**
     * Moves view to just before or just after anchor. Removing view shifts later indices down, so
     * the target drops by one when view comes first: view at 2, anchor at 5, after gives 6, then 5
     * after removal, right behind the anchor now at 4. A view already in place is left untouched.
     */
    public final void reorderViews(View view, View anchor, boolean after) {
        int index = container.indexOfChild(view);
        int aIndex = container.indexOfChild(anchor);
        int insertAt = after ? aIndex + 1 : aIndex;
        if (index < insertAt) insertAt--;
        if (index == insertAt) return;
        ViewGroup p = container;
        p.removeView(view);
        p.addView(view, insertAt);
    }

    /**
     * Anything other than down, up or cancel, including extra pointers going down or up, maps to
     * MOVE.
     */
    public static TouchAction toTouchAction(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_CANCEL) {
                    return TouchAction.MOVE;
                }
                return TouchAction.CANCEL;
            }
            return TouchAction.UP;
        }
        return TouchAction.DOWN;
    }

    /**
     * For an outgoing call the two local streams fill primary and secondary and the remote stream
     * goes to tertiary; otherwise the two remote entries fill primary and secondary and the local
     * stream goes to tertiary. isSwapped exchanges only primary and secondary.
     */
    public final RenderSet buildRenderSet(boolean isSwapped) {
        boolean outgoing = isOutgoingCall();
        boolean localSending = callSession.isLocalVideoSending();
        boolean remoteReceiving = callSession.isRemoteVideoReceiving();
        String local1 = callSession.holder.call.primaryRenderId;
        String local2 = callSession.holder.call.secondaryRenderId;
        String peerName = callSession.holder.call.callName;
        String outgoingId = callSession.holder.call.pendingRenderId;
        RenderSpec emptySelector = CallLayoutPolicy.EMPTY_SELECTOR;
        RenderSpec incomingSpec = outgoing ? CallLayoutPolicy.buildEndpoint(localSending, local1, RenderRole.LOCAL_PRIMARY) : CallLayoutPolicy.buildEndpoint(remoteReceiving, outgoingId, RenderRole.REMOTE_ADDITIONAL);
        RenderSpec outgoingSpec = outgoing ? CallLayoutPolicy.buildEndpoint(localSending, local2, RenderRole.LOCAL_SECONDARY) : CallLayoutPolicy.buildEndpoint(remoteReceiving, peerName, RenderRole.REMOTE_PRIMARY);
        RenderSpec fullScreenSpec = outgoing ? CallLayoutPolicy.buildEndpoint(remoteReceiving, peerName, RenderRole.REMOTE_PRIMARY) : CallLayoutPolicy.buildEndpoint(localSending, local1, RenderRole.LOCAL_PRIMARY);
        return new RenderSet(isSwapped ? incomingSpec : outgoingSpec, isSwapped ? outgoingSpec : incomingSpec, fullScreenSpec, false, false);
    }

    public final void setupMultiPartyViews() {
        if (!isMultiPartyVisible()) return;
        // The grouped views are created once: the thumbnail moves into smallVideoBox above
        // groupSmallView, the box goes after bottomAnchor and additionalView before topAnchor, and
        // all four share one touch dispatcher.
        if (smallVideoBox == null) {
            CallActivity cs = context;
            smallVideoBox = new FrameLayout(cs);
            groupSmallView = new MtcZmfVideoView(cs);
            additionalView = new MtcZmfVideoView(cs);
            groupSmallView.setUseSurfaceView(false);
            additionalView.setUseSurfaceView(false);
            MtcZmfVideoView box = thumbnailView;
            ViewRemover.removeFromParent(box);
            smallVideoBox.addView(groupSmallView);
            smallVideoBox.addView(box);
            smallVideoBox.setVisibility(8);
            additionalView.setVisibility(8);
            FrameLayout ctx = smallVideoBox;
            addViewAt(container.indexOfChild(bottomAnchor) + 1, ctx, container);
            MtcZmfVideoView others = additionalView;
            ViewGroup parent = container;
            View anchor = topAnchor;
            int index = parent.indexOfChild(anchor);
            addViewAt(index, others, parent);
            groupSmallView.renderCallback = new RenderCallback(this, 3);
            additionalView.renderCallback = new RenderCallback(this, 4);
            moveGestureDetector = new GestureDetector(cs, new GestureCallback(this, 1));
            TouchDispatcher dispatcher = new TouchDispatcher(this, 2);
            smallVideoBox.setOnTouchListener(dispatcher);
            groupSmallView.setOnTouchListener(dispatcher);
            box.setOnTouchListener(dispatcher);
            additionalView.setOnTouchListener(dispatcher);
        }
        RenderSet state = buildRenderSet(false);
        RenderSpec newMainSpec = state.tertiary;
        boolean primaryUnchanged = state.primary.equals(lastRenders.primary);
        HashMap map = renderSizes;
        // If only the tertiary render changed, only its stored size is dropped, plus the manual
        // mode if a new tertiary exists. Any change to primary or secondary resets every piece of
        // grouped layout state.
        if (primaryUnchanged && state.secondary.equals(lastRenders.secondary)) {
            if (!newMainSpec.equals(lastRenders.tertiary)) {
                RenderSpec oldMain = lastRenders.tertiary;
                map.remove(oldMain);
                if (newMainSpec.renderId != null) {
                    currentMode = null;
                }
                hasDragOffset = false;
            }
        } else {
            cancelTouch();
            currentMode = null;
            previousMode = null;
            isSwapPending = false;
            currentLayout = null;
            hasDragOffset = false;
            updateStroke(0);
            lastLayoutMode = 0;
            map.clear();
        }
        lastRenders = state;
        // On first activation the plain views are unbound and hidden before the grouped views take
        // over.
        if (!isActive) {
            cancelAnimation();
            resetGesture(true);
            if (moveAnimator != null) {
                moveAnimator.cancel();
                moveAnimator = null;
            }
            MtcZmfVideoView fv = fullView;
            bindRender(fv, null, -1);
            MtcZmfVideoView sv = smallView;
            bindRender(sv, null, -2);
            fv.setVisibility(8);
            sv.setVisibility(8);
            isActive = true;
        }
        applyLayout();
    }

    /**
     * Builds the zoom config for fullView from the bounds and video size; a local primary stream
     * gets a rotation that matches the screen orientation. Example: bounds 1080x1920, video
     * 640x480 at 90 degrees gives 480x640, s1 2.25 and s2 3.0, so scale 2.25 fits, 3.0 fills and
     * the limit is 9.0.
     */
    public final ZoomConfig computeTransform() {
        LayoutBounds bounds = computeBounds();
        if (bounds.valid) {
            boolean isLocal = currentRenders.primary.role.isLocal();
            boolean landscape = ThemeUtils.isLandscape(context);
            int width = videoWidth;
            int height = videoHeight;
            int rotation = videoRotation;
            if (isLocal) {
                rotation = (width >= height) == landscape ? 0 : 90;
            }
            int boundsWidth = bounds.width;
            int boundsHeight = bounds.height;
            if (boundsWidth > 0 && boundsHeight > 0 && width > 0 && height > 0) {
                // The rotation is normalised into 0..359, so negative angles such as -90 count as
                // 270.
                int rot = (rotation % 360 + 360) % 360;
                boolean rotated = rot == 90 || rot == 270;
                int videoW = rotated ? height : width;
                int videoH = rotated ? width : height;
                double s1 = (double) boundsWidth / videoW;
                double s2 = (double) boundsHeight / videoH;
                float scale = (float) Math.min(s1, s2);
                float fit = (float) Math.max(s1, s2);
                return new ZoomConfig(true, boundsWidth, boundsHeight, videoW, videoH, scale, fit, fit * 3.0F);
            }
        }
        return ZoomConfig.EMPTY;
    }

    /**
     * Keeps the small view inside the container when maxHeight is set; params are written only if
     * constrainToContainer changed them.
     */
    public final void snapToEdge() {
        if (maxHeight <= 0) return;
        View target = smallView;
        if (target.getParent() != container) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        int edgeMargin = lp.leftMargin;
        int edgeMargin2 = lp.topMargin;
        JTRect r = new JTRect(edgeMargin, edgeMargin2, lp.width, lp.height);
        JTRect c = constrainToContainer(r, 0, 0);
        int newWidth = c.width;
        int newHeight = c.height;
        int newMarginLeft = c.left;
        int newMarginTop = c.top;
        if (lp.width == newWidth && lp.height == newHeight && lp.leftMargin == newMarginLeft && lp.topMargin == newMarginTop)
            return;
        lp.width = newWidth;
        lp.height = newHeight;
        lp.leftMargin = newMarginLeft;
        lp.topMargin = newMarginTop;
        target.setLayoutParams(lp);
    }

    /**
     * Doodle, game or image sharing on screen block the grouped video; otherwise an outgoing call
     * is ready at once and any other call needs remote video and a pending render id.
     */
    public final boolean isVideoReady() {
        CallActivity cs = callScreen;
        if (cs.doodleVisible || cs.gameVisible || cs.imageShareLayout != null) return false;
        if (!callSession.isVideo()) return false;
        if (isOutgoingCall()) return true;
        return callSession.isRemoteVideoReceiving() && !TextUtils.isEmpty(callSession.holder.call.pendingRenderId);
    }

    /**
     * Computes the grouped geometry from the bounds, the stored aspect ratios (0.75 when unknown)
     * and the manual mode, and returns the mode with the box, inner, secondary and additional
     * rects.
     */
    public final LayoutResult computeLayout(LayoutBounds bounds) {
        int screenW = bounds.width;
        int screenH = bounds.height;
        int containerW = container.getWidth();
        int containerH = container.getHeight();
        Activity a = context;
        boolean landscape = ThemeUtils.isLandscape(a);
        boolean rtl = lastRtl;
        boolean outgoing = isOutgoingCall();
        float ratio1 = getViewScale(lastRenders.primary);
        float ratio2 = getViewScale(lastRenders.secondary);
        float ratio3 = getViewScale(lastRenders.tertiary);
        boolean hasSecondary = lastRenders.tertiary.renderId != null;
        float density = a.getResources().getDisplayMetrics().density;
        VideoLayoutMode manualMode = currentMode;
        boolean isSwapped = isSwapPending;

        int spacing = Math.round(ThemeUtils.getAttrDimension(a, R.attr.JTCallAdditionalVideoSpacing));
        if (screenW < 0) {
            screenW = 0;
        }
        if (screenH < 0) {
            screenH = 0;
        }
        // fall back to 1.0 when the density is not a finite positive value
        float safeDensity = Math.abs(density) <= Float.MAX_VALUE && density > 0.0F ? density : 1.0F;
        if (spacing < 0) {
            spacing = 0;
        }

        double primaryRatio = LayoutMath.normalizeRatio(ratio1);
        double secondaryRatio = LayoutMath.normalizeRatio(ratio2);
        double additionalRatio = LayoutMath.normalizeRatio(outgoing ? ratio3 : ratio2);
        // With split, primary and additional share the screen equally, side by side in landscape
        // or stacked in portrait, with one spacing between them.
        boolean split = rtl && !outgoing;

        double availW;
        if (split && landscape) {
            int remaining = screenW - spacing;
            availW = (remaining < 0 ? 0 : remaining) / 2.0;
        } else {
            availW = screenW;
        }
        double availH;
        if (split && !landscape) {
            int remaining = screenH - spacing;
            availH = (remaining < 0 ? 0 : remaining) / 2.0;
        } else {
            availH = screenH;
        }
        // Primary is fitted by height first, e.g. portrait 1000x2000 with ratio 0.75 gives
        // 1000x1333.
        double primaryH = Math.min(availH, availW / primaryRatio);
        double primaryW = primaryH * primaryRatio;
        if (!split) {
            if (landscape) {
                availW = screenW - primaryW - spacing;
                if (availW < 0.0) {
                    availW = 0.0;
                }
            } else {
                availW = screenW;
            }
        }
        // Without split the additional video gets what primary leaves: in the example 2000 - 1333
        // - 20 spacing = 647 px of height, so a 0.75 additional is 485x647.
        if (!split) {
            availH = screenH;
            if (!landscape) {
                availH = availH - primaryH - spacing;
                if (availH < 0.0) {
                    availH = 0.0;
                }
            }
        }
        double additionalH = Math.min(availH, availW / additionalRatio);
        double additionalW = additionalH * additionalRatio;
        // The additional video fits only if its area is at least a sixteenth of the screen:
        // 485x647 is about 313,600, above 125,000 for 1000x2000.
        boolean additionalFits = additionalW * additionalH >= (double) screenW * screenH / 16.0 && additionalW > 0.0 && additionalH > 0.0;
        boolean bothWide = primaryRatio > 1.0 && secondaryRatio > 1.0;

        VideoLayoutMode defaultMode;
        if (outgoing) {
            defaultMode = !rtl && hasSecondary && additionalFits ? VideoLayoutMode.A1 : VideoLayoutMode.A2;
        } else if (rtl) {
            defaultMode = landscape == bothWide ? VideoLayoutMode.A6 : VideoLayoutMode.A7;
        } else if (additionalFits) {
            defaultMode = VideoLayoutMode.A7;
        } else {
            defaultMode = VideoLayoutMode.A6;
        }

        VideoLayoutMode mode = manualMode;
        // A manual mode survives only if its getLocalDual matches the call type; A6 and A7 are
        // never kept as manual choices, and group-small or A1 need a tertiary render.
        if (mode == null || mode.getLocalDual() != outgoing) {
            mode = defaultMode;
        }
        if (mode == VideoLayoutMode.A6 || mode == VideoLayoutMode.A7 || !hasSecondary && (mode.getGroupSmall() || mode == VideoLayoutMode.A1)) {
            mode = defaultMode;
        }

        JTRect full = new JTRect(0, 0, screenW, screenH);
        JTRect boxRect = LayoutMath.fitToRatio(full, ratio1);
        int boxW = boxRect.width;
        int boxH = boxRect.height;
        JTRect primaryRect = new JTRect(0, 0, boxW, boxH);
        JTRect secondaryRect = LayoutMath.secondaryRect(boxW, boxH, ratio2, rtl, safeDensity);
        JTRect floatingRect;
        // Without a tertiary render the floating rect is empty.
        if (hasSecondary) {
            floatingRect = LayoutMath.floatingRect(screenW, screenH, containerW, containerH, ratio3, rtl);
        } else {
            floatingRect = new JTRect(0, 0, 0, 0);
        }
        if (mode != VideoLayoutMode.A1 && mode != VideoLayoutMode.A7) {
            if (mode.getFullScreen()) {
                secondaryRect = LayoutMath.secondaryRect(screenW, screenH, !mode.getFrontMain() ? ratio2 : ratio1, rtl, safeDensity);
                boxRect = full;
                primaryRect = boxRect;
            } else if (mode.getGroupSmall()) {
                boxRect = LayoutMath.floatingRect(screenW, screenH, containerW, containerH, ratio1, rtl);
                int groupW = boxRect.width;
                int groupH = boxRect.height;
                primaryRect = new JTRect(0, 0, groupW, groupH);
                secondaryRect = LayoutMath.secondaryRect(groupW, groupH, ratio2, rtl, safeDensity);
            }
        } else {
            // A1 and A7 place primary and additional side by side (landscape) or stacked
            // (portrait), centre the pair on screen, and put the primary second when the call is
            // outgoing.
            int primaryWidth = kotlin.math.MathKt.roundToInt(primaryW);
            int primaryHeight = kotlin.math.MathKt.roundToInt(primaryH);
            int additionalWidth = kotlin.math.MathKt.roundToInt(additionalW);
            int additionalHeight = kotlin.math.MathKt.roundToInt(additionalH);
            int totalW = landscape ? primaryWidth + spacing + additionalWidth : Math.max(primaryWidth, additionalWidth);
            int totalH = landscape ? Math.max(primaryHeight, additionalHeight) : primaryHeight + spacing + additionalHeight;
            int primaryLeft;
            if (landscape) {
                primaryLeft = !outgoing ? 0 : additionalWidth + spacing;
            } else {
                primaryLeft = (totalW - primaryWidth) / 2;
            }
            int primaryTop;
            if (landscape) {
                primaryTop = (totalH - primaryHeight) / 2;
            } else {
                primaryTop = !outgoing ? 0 : additionalHeight + spacing;
            }
            primaryRect = new JTRect(primaryLeft, primaryTop, primaryWidth, primaryHeight);
            int sideLeft;
            if (landscape) {
                sideLeft = !outgoing ? primaryWidth + spacing : 0;
            } else {
                sideLeft = (totalW - additionalWidth) / 2;
            }
            int sideTop;
            if (landscape) {
                sideTop = (totalH - additionalHeight) / 2;
            } else {
                sideTop = !outgoing ? primaryHeight + spacing : 0;
            }
            JTRect sideRect = new JTRect(sideLeft, sideTop, additionalWidth, additionalHeight);
            int offsetX = (screenW - totalW) / 2;
            int offsetY = (screenH - totalH) / 2;
            // A1 splits the pair into a box and a floating rect that keep their sizes at the
            // centred positions; A7 keeps both in one box with the additional as the secondary
            // rect.
            if (mode == VideoLayoutMode.A1) {
                boxRect = JTRect.copy$default(primaryRect, primaryLeft + offsetX, primaryTop + offsetY, 0, 0, 12);
                primaryRect = new JTRect(0, 0, primaryWidth, primaryHeight);
                floatingRect = JTRect.copy$default(sideRect, sideLeft + offsetX, sideTop + offsetY, 0, 0, 12);
            } else {
                boxRect = new JTRect(offsetX, offsetY, totalW, totalH);
                secondaryRect = sideRect;
            }
        }
        // In group-small mode the additional view fills the screen, fitted to its ratio unless
        // swapped, in which case it takes the whole screen.
        JTRect additionalRect = mode.getGroupSmall() ? !isSwapped ? LayoutMath.fitToRatio(full, ratio3) : full : floatingRect;
        boolean fullScreen = mode.getFullScreen();
        boolean swapped = mode.getGroupSmall() && isSwapped;
        return new LayoutResult(mode, defaultMode, boxRect, primaryRect, secondaryRect, additionalRect, fullScreen, swapped);
    }

    /**
     * Every "outgoing" branch in this class follows this test, whatever the call's direction.
     */
    public final boolean isOutgoingCall() {
        return callSession.holder.call.hasSecondaryRender();
    }

    public final boolean isLocalPrimary() {
        // The local stream is primary when its view is the small view.
        return findViewForRole(RenderRole.LOCAL_PRIMARY) == smallView;
    }

    public final boolean isSmallVideoActive() {
        return isActive && isMultiPartyVisible();
    }

    /**
     * False in multi-party mode, while hidden or while video is not ready; for outgoing calls
     * local video must also be sent.
     */
    public final boolean isMultiPartyVisible() {
        if (isMultiPartyMode) return false;
        if (!isShown) return false;
        if (!isVideoReady()) return false;
        return !isOutgoingCall() || callSession.isLocalVideoSending();
    }

    public final boolean isAdditionalVideoShown() {
        if (isMultiPartyMode) {
            MtcZmfVideoView tv = tertiaryView;
            return tv != null && !TextUtils.isEmpty(tv.getRenderId()) && isVideoReady();
        }
        return isSmallVideoActive();
    }

    /**
     * A local ratio is flipped to match the screen orientation: 4:3 (1.333) reported in portrait
     * becomes 0.75.
     */
    public final float getViewScale(RenderSpec spec) {
        int[] size = (int[]) renderSizes.get(spec);
        if (size == null) return 0.75f;
        if (spec.role.isLocal()) {
            float ratio = LayoutMath.aspectRatio(size[0], size[1], size[2]);
            boolean orientationMatches = (ratio >= 1) == ThemeUtils.isLandscape(context);
            return orientationMatches ? ratio : 1 / ratio;
        }
        float ratio2 = LayoutMath.aspectRatio(size[0], size[1], size[2]);
        return ratio2;
    }

    /**
     * Leaves grouped mode first, then binds fullView, thumbnailView and smallView to the new
     * render set in two passes, so a render id moving between views is unbound before it is bound
     * again.
     */
    public final void resetRenders() {
        if (isMultiPartyMode) return;
        stopInactiveRendering();
        RenderSet state = buildRenderSetFor(false);
        MtcZmfVideoView fv = fullView;
        MtcZmfVideoView tv = thumbnailView;
        MtcZmfVideoView sv = smallView;
        MtcZmfVideoView[] views = {fv, tv, sv};
        RenderSpec[] specs = {state.primary, state.secondary, state.tertiary};

        for (int i = 0; i < views.length; i++) {
            if (!TextUtils.equals(views[i].getRenderId(), specs[i].renderId)) {
                bindRender(views[i], null, getRenderFlag(specs[i]));
            }
        }
        for (int i = 0; i < views.length; i++) {
            MtcZmfVideoView v = views[i];
            RenderSpec spec = specs[i];
            bindRender(v, spec.renderId, getRenderFlag(spec));
        }
        currentRenders = state;
        updateOverlays();
    }

    public final void refreshCallVideo() {
        if (isMultiPartyVisible()) {
            setupMultiPartyViews();
            return;
        }
        resetRenders();
        updateVisibility();
    }

    /**
     * Sizes fullView inside the bounds' insets. With maxHeight the size is capped to the bounds
     * and the view is centred vertically with the bottom constraint dropped: bounds height 800 and
     * height 600 add 100 to the top margin. Unchanged params, including the cached height state,
     * return early.
     */
    public final void applySize(int width, int height) {
        MtcZmfVideoView vv = fullView;
        if (vv.getParent() != container) return;
        LayoutBounds bounds = computeBounds();
        int boundsHeight = bounds.height;
        boolean fit = bounds.valid;
        if (maxHeight > 0 && fit) {
            int boundsWidth = bounds.width;
            width = width > 0 ? Math.min(width, boundsWidth) : boundsWidth;
            height = height > 0 ? Math.min(height, boundsHeight) : boundsHeight;
        }
        int leftMargin = fit ? bounds.left : 0;
        int rightMargin = fit ? bounds.right : 0;
        int topMargin = fit ? bounds.top : 0;
        int bottomMargin = fit ? bounds.bottom : 0;
        int measuredHeight = getMaxHeight();
        boolean hasMaxHeight = maxHeight > 0 && measuredHeight > 0;
        if (hasMaxHeight) {
            // center vertically, clamped to the int range
            topMargin = (int) Math.max(-2147483648L, Math.min(2147483647L, (long) topMargin + ((!fit ? measuredHeight : boundsHeight) - height) / 2));
            bottomMargin = 0;
        }
        ViewGroup.LayoutParams lp2 = vv.getLayoutParams();
        if (lp2 instanceof ConstraintLayoutParams) {
            ConstraintLayoutParams cl = (ConstraintLayoutParams) lp2;
            if (cl.width == width && cl.height == height && cl.leftMargin == leftMargin && cl.rightMargin == rightMargin && cl.topMargin == topMargin && cl.bottomMargin == bottomMargin && lastHasMaxHeight == hasMaxHeight && lastMeasuredHeight == measuredHeight) {
                return;
            }
        }
        ConstraintLayoutParams lp3 = new ConstraintLayoutParams(width, height);
        lp3.leftMargin = leftMargin;
        lp3.rightMargin = rightMargin;
        lp3.setMarginStart(leftMargin);
        lp3.setMarginEnd(rightMargin);
        lp3.rightToRight = 0;
        lp3.startToStart = 0;
        lp3.topToTop = 0;
        lp3.topMargin = topMargin;
        lp3.bottomMargin = bottomMargin;
        if (hasMaxHeight) {
            lp3.bottomToBottom = -1;
        } else {
            lp3.bottomToBottom = 0;
        }
        vv.setLayoutParams(lp3);
        lastHasMaxHeight = hasMaxHeight;
        lastMeasuredHeight = measuredHeight;
    }

    public final void cancelAnimation() {
        if (resetAnimator != null) {
            resetAnimator.cancel();
            resetAnimator = null;
        }
    }

    /**
     * The zoom helper is reset and a synthetic cancel goes through both detectors so that no
     * half-finished pinch or scroll survives; the event is recycled even if a callback throws.
     */
    public final void resetGesture(boolean clearScale) {
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        try {
            touchState.mode = GestureMode.NONE;
            touchState.active = false;
            scaleController.reset(clearScale);
            dispatchTouch(cancel);
        } finally {
            cancel.recycle();
        }
    }

    public final void cancelGestures() {
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        try {
            dispatchTouch(cancel);
        } finally {
            cancel.recycle();
        }
    }

    /**
     * The scale detector sees each event before the gesture detector, and ancestors may intercept
     * again after every dispatched event.
     */
    public final void dispatchTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        container.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Unbinds the three grouped views and hides the box and additional view, leaving the views in
     * place for reuse.
     */
    public final void clearGroupViews() {
        cancelTouch();
        if (smallVideoBox == null) return;
        groupSmallView.setRenderId(null);
        MtcZmfVideoView box = thumbnailView;
        box.setRenderId(null);
        ProHelper.getInstance().clearSmallVideoStroke(box);
        box.setBackgroundColor(Color.BLACK);
        additionalView.setRenderId(null);
        smallVideoBox.setVisibility(8);
        additionalView.setVisibility(8);
    }

    /**
     * Drops the multi-party views and overlays; in the early call state the plain layout is
     * rebuilt at once.
     */
    public final void clearMultiPartyViews() {
        if (!isMultiPartyMode) return;
        MtcZmfVideoView sv = secondaryView;
        if (sv != null) sv.setRenderId(null);
        MtcZmfVideoView pv = primaryView;
        if (pv != null) pv.setRenderId(null);
        MtcZmfVideoView tv = tertiaryView;
        if (tv != null) {
            tv.setRenderId(null);
            tv.setAlpha(0.0f);
        }
        secondaryView = null;
        primaryView = null;
        tertiaryView = null;
        overlayRenders = CallLayoutPolicy.EMPTY_STATE;
        detachOverlays();
        isMultiPartyMode = false;
        boolean early = JTCall.isEarlyState(callSession.holder.call.callState);
        if (!early) return;
        refreshCallVideo();
    }

    /**
     * Does nothing unless grouped mode is active; otherwise it resets every piece of grouped state
     * to what setupMultiPartyViews expects for a fresh start.
     */
    public final void stopInactiveRendering() {
        if (!isActive) return;
        clearGroupViews();
        isActive = false;
        cancelTouch();
        currentMode = null;
        previousMode = null;
        isSwapPending = false;
        currentLayout = null;
        hasDragOffset = false;
        updateStroke(0);
        lastLayoutMode = 0;
        renderSizes.clear();
        RenderSet empty = CallLayoutPolicy.EMPTY_STATE;
        currentRenders = empty;
        lastRenders = empty;
        updateOverlays();
    }

    /**
     * Unbinds everything, detaches overlays through the empty render set, and hides all views.
     */
    public final void release() {
        clearGroupViews();
        smallView.setRenderId(null);
        bindRender(fullView, null, -1);
        currentRenders = CallLayoutPolicy.EMPTY_STATE;
        updateOverlays();
        hideViews();
    }

    /**
     * Each change of shown state resets zoom to FIT, animated when the config is valid and zeroed
     * otherwise; unless the views are shown with video, fullView drops to its default size.
     */
    public final void setShown(boolean shown) {
        isShown = shown;
        cancelAnimation();
        resetGesture(true);
        ZoomHelper z = scaleController;
        z.scaleMode = ScaleMode.FIT;
        if (z.config.valid) {
            z.animateTo(ScaleMode.FIT, z.scaleFor(ScaleMode.FIT), false);
        } else {
            z.scale = 0.0f;
            z.zoomState = ZoomState.DEFAULT;
        }
        if (!shown) {
            hasRemoteVideo = false;
        }
        boolean ready = isShown;
        boolean replaceView = ready && (hasRemoteVideo || hasLocalVideo);
        if (replaceView) return;
        layoutDefault();
    }

    /**
     * Scales an inner rect from the unclamped box size to the clamped box's inner size without
     * padding: a 400x300 box clamped to 200x150 halves 100,50,200,100 to 50,25,100,50. Widths and
     * heights stay at least 1, and an unchanged or empty box leaves the rect as it is.
     */
    public final JTRect fitInside(JTRect rect, JTRect maxSize, JTRect minSize) {
        int w1 = Math.max(0, minSize.width - smallVideoBox.getPaddingLeft() - smallVideoBox.getPaddingRight());
        int h1 = Math.max(0, minSize.height - smallVideoBox.getPaddingTop() - smallVideoBox.getPaddingBottom());
        int w2 = maxSize.width;
        int h2 = maxSize.height;
        if (w2 == w1 && h2 == h1 || w2 <= 0 || h2 <= 0) return rect;
        float sx = (float) w1 / w2;
        float sy = (float) h1 / h2;
        return new JTRect(Math.round(rect.left * sx), Math.round(rect.top * sy), Math.max(1, Math.round(rect.width * sx)), Math.max(1, Math.round(rect.height * sy)));
    }

    /**
     * fullView must be in the container. Without shown video it gets the default size; remote
     * video uses the zoom config; local video only with maxHeight re-applies the current size.
     */
    public final void updateLayoutMode(LayoutTrigger trigger) {
        MtcZmfVideoView vv = fullView;
        if (vv.getParent() != container) return;
        if (isSmallVideoActive()) {
            applyLayout();
            return;
        }
        boolean hasVideo = isShown;
        boolean hasFullMode = hasRemoteVideo;
        boolean playing = hasLocalVideo;
        boolean hasReplay = hasVideo && (hasFullMode || playing);
        if (!hasReplay) {
            layoutDefault();
            return;
        }
        if (hasFullMode) {
            ZoomConfig tc = computeTransform();
            if (tc.valid) {
                scaleController.applyConfig(tc, trigger);
            } else {
                layoutDefault();
            }
        } else if (maxHeight > 0) {
            cancelAnimation();
            applySize(vv.getLayoutParams().width, vv.getLayoutParams().height);
        }
    }

    /**
     * Picks the multi-party, grouped or plain refresh; the plain path re-lays out fullView only if
     * grouped mode had been active.
     */
    public final void refreshVideo() {
        if (isMultiPartyMode) {
            updateCallState(CallState.TALKING);
        } else if (isMultiPartyVisible()) {
            setupMultiPartyViews();
        } else {
            boolean wasActive = isActive;
            stopInactiveRendering();
            updateVisibility();
            if (wasActive) {
                updateLayoutMode(LayoutTrigger.RESET);
            }
        }
    }

    /**
     * Bounds, orientation or direction changes cancel the touch and drop a basic manual mode
     * before computeLayout runs.
     */
    public final void applyLayout() {
        if (!isSmallVideoActive()) return;
        if (isApplyingLayout) return;
        LayoutBounds bounds = computeBounds();
        boolean v = bounds.valid;
        if (!v) return;
        Activity a = context;
        boolean rtl = ThemeUtils.isRtl(a);
        boolean changed = !bounds.equals(layoutBounds) || lastLandscape != ThemeUtils.isLandscape(a) || lastRtl != rtl;
        if (changed) {
            cancelTouch();
            VideoLayoutMode mode = currentMode;
            if (mode != null && mode.getBasic()) {
                currentMode = null;
            }
            layoutBounds = bounds;
            lastLandscape = ThemeUtils.isLandscape(a);
            lastRtl = rtl;
        }
        LayoutResult layout = computeLayout(bounds);
        VideoLayoutMode resolved = layout.mode;
        // In FIT mode a full-screen layout is left through nextMode as if slot 0 got the isResize
        // gesture, and a pending swap is dropped, followed by a second computeLayout.
        if (fitMode == FitMode.FIT) {
            VideoLayoutMode proposed = layout.defaultMode;
            VideoLayoutMode prev = previousMode != null ? previousMode : proposed;
            RenderSpec emptySelector = CallLayoutPolicy.EMPTY_SELECTOR;
            VideoLayoutMode candidate = resolved.getFullScreen() ? CallLayoutPolicy.nextMode(resolved, 0, true, proposed, prev) : resolved;
            if (candidate != resolved || isSwapPending) {
                currentMode = candidate;
                isSwapPending = false;
                if (!candidate.getGroupSmall()) {
                    previousMode = null;
                }
                layout = computeLayout(bounds);
                resolved = layout.mode;
            }
        }

        currentMode = resolved;
        boolean swapFlag = resolved.getFrontMain();
        // getFrontMain on the resolved mode decides whether primary and secondary are swapped in
        // the rebuilt render set.
        RenderSet state = buildRenderSet(swapFlag);
        MtcZmfVideoView groupSmall = groupSmallView;
        MtcZmfVideoView additionalView2 = additionalView;
        MtcZmfVideoView thirdView = thumbnailView;
        MtcZmfVideoView[] views = {groupSmall, thirdView, additionalView2};
        RenderSpec[] specs = {state.primary, state.secondary, state.tertiary};

        isApplyingLayout = true;
        try {
            for (int i = 0; i < views.length; i++) {
                if (!TextUtils.equals(views[i].getRenderId(), specs[i].renderId)) {
                    views[i].setRenderId(null);
                }
            }
            for (int i = 0; i < views.length; i++) {
                MtcZmfVideoView vpv = views[i];
                RenderSpec spec = specs[i];
                int flag = getRenderFlag(spec);
                vpv.setRenderSource(0, flag, spec.renderId);
                vpv.setVisibility(specs[i].renderId == null ? 8 : 0);
                vpv.setAlpha(1.0f);
            }

            JTRect smallRect = layout.boxRect;
            JTRect twoSmallRect = layout.secondaryRect;
            JTRect additionalRect = layout.additionalRect;
            JTRect groupSmallRect = layout.primaryRect;

            // The stroke mode follows the layout, and any change also forgets the drag position,
            // since it belonged to the other container.
            int g = 0;
            if (resolved.getGroupSmall()) {
                g = 1;
            } else if (layout.hasSmallAdditional()) {
                g = 2;
            }
            if (g != lastLayoutMode) {
                hasDragOffset = false;
                updateStroke(g);
            }
            lastLayoutMode = g;

            // Every mode except A7 gives the thumbnail a 1 dp padding and the parsed background
            // colour; A7 uses no padding and black.
            boolean a7 = resolved != VideoLayoutMode.A7;
            int padding = a7 ? DensityUtils.dpToPx(1) : 0;
            thirdView.setPadding(padding, padding, padding, padding);
            thirdView.setBackgroundColor(a7 ? Color.parseColor("#1AFFFFFF") : Color.BLACK);

            // Only the container that can be dragged in this mode is clamped or moved to the drag
            // position; the other rect is used as computed.
            JTRect smallRectClamped = clampToBounds(smallRect, g == 1, bounds);
            JTRect additionalRectClamped = clampToBounds(additionalRect, g == 2, bounds);

            applyLayoutParams(smallVideoBox, smallRectClamped, bounds);

            MtcZmfVideoView groupSmallView = this.groupSmallView;
            JTRect groupFit = fitInside(groupSmallRect, smallRect, smallRectClamped);
            FrameLayout.LayoutParams sl = new FrameLayout.LayoutParams(groupFit.width, groupFit.height, Gravity.TOP | Gravity.LEFT);
            sl.leftMargin = groupFit.left;
            sl.topMargin = groupFit.top;
            groupSmallView.setLayoutParams(sl);

            JTRect twoSmallFit = fitInside(twoSmallRect, smallRect, smallRectClamped);
            // In group-small mode the thumbnail sits 6 dp from the box's corner, after removing
            // the box padding.
            if (resolved.getGroupSmall()) {
                int inset = DensityUtils.dpToPx(6);
                twoSmallFit = new JTRect(inset - smallVideoBox.getPaddingLeft(), inset - smallVideoBox.getPaddingTop(), twoSmallFit.width, twoSmallFit.height);
            }
            FrameLayout.LayoutParams al = new FrameLayout.LayoutParams(twoSmallFit.width, twoSmallFit.height, Gravity.TOP | Gravity.LEFT);
            al.leftMargin = twoSmallFit.left;
            al.topMargin = twoSmallFit.top;
            thirdView.setLayoutParams(al);

            applyLayoutParams(additionalView2, additionalRectClamped, bounds);
            smallVideoBox.setVisibility(View.VISIBLE);

            // Stacking follows the mode: group-small puts additionalView after bottomAnchor and
            // the box before topAnchor; otherwise the box goes after bottomAnchor and
            // additionalView follows it or sits before topAnchor when floating.
            boolean front = resolved.getGroupSmall();
            if (front) {
                reorderViews(additionalView2, bottomAnchor, true);
                reorderViews(smallVideoBox, topAnchor, false);
            } else {
                reorderViews(smallVideoBox, bottomAnchor, true);
                reorderViews(additionalView2, !layout.hasSmallAdditional() ? smallVideoBox : topAnchor, !layout.hasSmallAdditional());
            }

            // currentRenders and currentLayout are stored only after all views are placed, so hit
            // tests always match the visible layout.
            currentRenders = state;
            currentLayout = layout;
            updateOverlays();
        } finally {
            isApplyingLayout = false;
        }
    }

    /**
     * Rects of containers that cannot be dragged come back unchanged. Otherwise the drag position
     * or a default corner is used: bounds width 1000, container 1040, margin 16, width 200 and
     * left offset 20 give min(800, 804) = 800.
     */
    public final JTRect clampToBounds(JTRect rect, boolean isSmallVideo, LayoutBounds bounds) {
        int w = rect.width;
        int h = rect.height;
        int widthOffset = bounds.left;
        int heightOffset = bounds.top;
        if (!isSmallVideo) return rect;

        int left, top;
        if (hasDragOffset) {
            left = Math.round(dragX);
            top = Math.round(dragY);
        } else {
            int margin = Math.round(ThemeUtils.getAttrDimension(context, R.attr.JTCallSmallVideoMarginHorizontal));
            left = Math.max(0, Math.min(bounds.width - w, container.getWidth() - margin - w - widthOffset));
            int topBound = SmallVideoLayout.getTopMargin(smallView) + topOffset;
            top = Math.max(0, Math.min(topBound - heightOffset, bounds.height - h));
        }

        JTRect constrained = constrainToContainer(new JTRect(left, top, w, h), widthOffset, heightOffset);
        if (hasDragOffset) {
            dragX = constrained.left;
            dragY = constrained.top;
        }
        return constrained;
    }

    /**
     * Without valid bounds the full view gets -1 (MATCH_PARENT) for its width and, unless
     * maxHeight gives a positive height, for its height too.
     */
    public final void layoutDefault() {
        cancelAnimation();
        hasLocalVideo = false;
        LayoutBounds bounds = computeBounds();
        int h = getMaxHeight();
        int w = bounds.valid ? bounds.width : -1;
        if (bounds.valid) h = bounds.height;
        else if (maxHeight <= 0 || h <= 0) h = -1;
        applySize(w, h);
        fullView.setVideoContentScale(1.0f);
    }

    @Override
    public final boolean isLandscape() {
        return ThemeUtils.isLandscape(context);
    }
}
