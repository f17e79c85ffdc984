/*
 * Lays out and drives the two video surfaces of a call: a small floating view and a main full-size
 * view, both built once in the constructor and inserted into the container beside two placeholder
 * views. Which surface counts as the local or the remote one is worked out on every call from
 * CallStatus.isSwapped and hasLocalVideo, so each render, resize and visibility step reads that
 * state again instead of keeping a copy. CallHost gates most steps on isVideoLayoutReady and
 * supplies the game layout. When a landscape game runs on a landscape device, the views move into
 * the game's surfaces and the small view is neither resized nor moved. Apart from the views, the
 * only state kept here is the pause-hint flag and the running margin animator.
 */
package com.zenrimex.cyvabex.call.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.call.game.GameLayout;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.cloud.lemon.ST_MTC_RECT;

import java.io.File;

import callstate.CallState;

import res.ColorRes;
import res.ResDrawable;

import android.graphics.BitmapFactory;
import ui.VideoUtils;
import com.cyvabex.ui.MtcVideo;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcUtils;
import utils.RotationUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;

public class CallVideoManager implements VideoUtils.VideoTouchListener.VideoStateListener {

    private static final String TAG = "CallVideoManager";

    public final Context context;
    public final ViewGroup container;
    public final View localPlaceholder;
    public final View remotePlaceholder;

    public final MtcZmfVideoView smallVideoView;
    public final MtcZmfVideoView mainVideoView;

    public final ImageView pauseIcon;
    public final View pauseMask;

    /**
     * Read on each call for the swap state, which sides have video, the names, the video size and
     * snapshots.
     */
    public final CallStatus callStatus;
    public final CallHost callHost;

    /**
     * The running top-margin animation of the small view, or null; cancelAnimator stops and clears
     * it before a new one is started.
     */
    public ObjectAnimator animator;

    /**
     * True while the pause mask and icon are attached to a video view; it stops showVideoPauseHint
     * from adding them twice and tells swapVideoViews to move them.
     */
    public boolean videoPauseHintShown;

    public CallVideoManager(Context context, ViewGroup container, View localPlaceholder, View remotePlaceholder,
                            View.OnClickListener smallVideoOnClickListener, CallStatus callStatus, CallHost callHost) {
        this.context = context;
        this.container = container;
        this.localPlaceholder = localPlaceholder;
        this.remotePlaceholder = remotePlaceholder;
        this.callStatus = callStatus;
        this.callHost = callHost;

        smallVideoView = new MtcZmfVideoView(context);
        smallVideoView.setZOrderMediaOverlay(true);
        smallVideoView.setOnTouchListener(new VideoUtils.VideoTouchListener(context, this, 0));
        smallVideoView.setOnClickListener(smallVideoOnClickListener);
        // Render size changes only lead to a resize of the small view, and only while the views
        // are not swapped; see onVideoLayoutChange.
        smallVideoView.setOnRenderSizeChangeListener((rotationAngle, width, height) -> onVideoLayoutChange(rotationAngle, width, height));
        smallVideoView.setVisibility(View.GONE);
        ProHelper.getInstance().setSmallVideoStroke(context, smallVideoView);
        mainVideoView = new MtcZmfVideoView(context);
        mainVideoView.setVisibility(View.GONE);

        // The small view goes just before the local placeholder and the main view just after the
        // remote one; the remote index is read after the first insert, so it already counts the
        // small view.
        addVideoView(smallVideoView, container, getLocalIndex());
        addVideoView(mainVideoView, container, getRemoteIndex());

        // The pause views are built once here and are attached only by showVideoPauseHint.
        pauseIcon = new ImageView(context);
        pauseMask = new View(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        pauseIcon.setLayoutParams(layoutParams);
        pauseIcon.setImageResource(ResDrawable.video_pause);
        pauseIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        pauseMask.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pauseMask.setBackgroundColor(ContextCompat.getColor(context, ColorRes.video_pause_mask));
    }

    public boolean swapAndRefresh() {
        boolean swapped = swapVideoViews();
        refreshVideoVisibility();
        return swapped;
    }

    public void refreshVideos() {
        renderRemoteName();
        renderLocalName();
        refreshVideoVisibility();
    }

    public void refreshVideoVisibility() {
        // Both readiness checks must pass; until then the views keep whatever visibility they had,
        // which is GONE right after construction.
        if (!callStatus.isVideoReady()) {
            return;
        }
        if (!callHost.isVideoLayoutReady()) {
          return;
        }
        boolean showLocal = callStatus.hasLocalVideo();
        boolean showRemote = callStatus.hasRemoteVideo();
        getLocalVideoView().setVisibility(showLocal ? View.VISIBLE : View.GONE);
        getRemoteVideoView().setVisibility(showRemote ? View.VISIBLE : View.GONE);

        // Only a small view that is shown gets resized.
        if (smallVideoView.getVisibility() == View.VISIBLE) {
            updateSmallVideoSize();
        }
    }

    /**
     * game layout 切换横竖屏
     */
    public void updateGameLayout(Context context, ViewGroup container, boolean addVideoView) {
        GameLayout gameLayout = callHost.getGameLayout();
        if (callStatus.isVideo() && gameLayout != null) {
            boolean landscapeShown = gameLayout.isLandscapeGame() && MtcUtils.isLandscape(context);
            if (landscapeShown) {
                // 横屏游戏横屏
                ProHelper.getInstance().clearSmallVideoStroke(smallVideoView);
                if (smallVideoView != null) {
                    // A disabled view gets neither its touch listener nor its click handling, so
                    // the small view cannot be dragged or tapped while it sits in the game.
                    smallVideoView.setEnabled(false);
                }
                if (callStatus.hasRemoteVideo()) {
                    getRemoteVideoView().startRender(getLocalName(), getRenderMode(), -1);
                    if (addVideoView) {
                        // Inserted at index 0, so the game surface's existing children come later
                        // in its child order.
                        addVideoView(getRemoteVideoView(), gameLayout.getPeerSurfaceView(), 0);
                    }
                }
                if (callStatus.hasLocalVideo()) {
                    if (addVideoView) {
                        addVideoView(getLocalVideoView(), gameLayout.getMySurfaceView(), 0);
                    }
                    getLocalVideoView().renderLocalCamera(-2);
                }
            } else {
                if (smallVideoView != null) {
                    smallVideoView.setEnabled(true);
                }
                // 游戏竖屏
                if (isSwapped()) {
                    layoutLocalVideo(addVideoView, container);
                    layoutRemoteVideo(addVideoView, container);
                } else {
                    layoutRemoteVideo(addVideoView, container);
                    layoutLocalVideo(addVideoView, container);
                }
                // The portrait branch resizes the small view and restores the stroke that the
                // landscape branch cleared.
                updateSmallVideoSize();
                ProHelper.getInstance().setSmallVideoStroke(context, smallVideoView);
            }
        }
    }

    public final void layoutRemoteVideo(boolean addVideoView, ViewGroup container) {
        if (callStatus.hasRemoteVideo()) {
            getRemoteVideoView().startRender(getLocalName(), getRenderMode(), -1);
            if (addVideoView) {
                // Not swapped: the remote view takes the local placeholder slot; swapped: it takes
                // the slot after the remote placeholder.
                addVideoView(getRemoteVideoView(), container, !isSwapped() ? getLocalIndex() : getRemoteIndex());
            }
        }
    }

    public final void layoutLocalVideo(boolean addVideoView, ViewGroup container) {
        if (callStatus.hasLocalVideo()) {
            if (addVideoView) {
                // The mirror of layoutRemoteVideo: the slot after the remote placeholder when not
                // swapped, the local placeholder slot when swapped.
                addVideoView(getLocalVideoView(), container, isSwapped() ? getLocalIndex() : getRemoteIndex());
            }
            getLocalVideoView().renderLocalCamera(-2);
        }
    }

    public final void addVideoView(View videoView, ViewGroup container, int index) {
        // Detaches the view from any current parent first, because addView throws for a child that
        // already has one; the full-size RelativeLayout params are set afterwards and later
        // resizes change them.
        container.addView(ViewUtils.removeFromParentIfNeed(videoView), index);
        videoView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void clearVideos() {
        smallVideoView.bindRender(null);
        mainVideoView.bindRender(null);
        hideVideos();
    }

    /** Renders this side's video again when render is set, then shows or hides the views. */
    public void updateLocalVideo(boolean render) {
        if (render) {
            renderLocalName();
        }
        refreshVideoVisibility();
    }

    /** This side's video is off, so it can be resumed. */
    public boolean isLocalVideoStopped() {
        return !callStatus.hasLocalVideo();
    }

    /** The screen is going: no animation, render or view is left running. */
    public void release() {
        cancelAnimator();
        hideVideoPauseHint();
        clearVideos();
    }

    public void hideVideos() {
        smallVideoView.setVisibility(View.GONE);
        mainVideoView.setVisibility(View.GONE);
    }

    public void updateSmallVideoSize() {
        // Nothing to size when there is neither local nor small video, when the host layout is not
        // ready, or while a landscape game fills a landscape screen.
        if (!callStatus.hasLocalVideo() && !callStatus.hasSmallVideo()) {
            return;
        }
        if (!callHost.isVideoLayoutReady()) {
          return;
        }
        if (callHost.getGameLayout() != null && callHost.getGameLayout().isLandscapeGame() && isLandscapeDevice()) {
            return;
        }

        // Swapped: the small view's size is turned only in portrait. Not swapped: it follows the
        // small view's render angle, for example 90 or 270 gives rotate true and 0 or 180 gives
        // false.
        boolean rotate;
        if (callStatus.isSwapped()) {
            rotate = !isLandscapeDevice();
        } else {
            rotate = smallVideoView.getRotationAngle() == 90 || smallVideoView.getRotationAngle() == 270;
        }

        int[] ws = callStatus.getVideoSize();
        int videoWidth = ws[0];
        int videoHeight = ws[1];
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The target rectangle comes from the video's size, the full screen size in pixels and the
        // rotate flag.
        ST_MTC_RECT rect = MtcVideo.calcSmallViewRect(context, videoWidth, videoHeight, width, height, rotate);
        // If the view already has the target size it is only refreshed; otherwise its layout is
        // changed to the new rectangle.
        if (smallVideoView.getWidth() == rect.getIWidth() && smallVideoView.getHeight() == rect.getIHeight()) {
            VideoUtils.refreshSmallVideo(smallVideoView);
        } else {
            VideoUtils.resizeSmallVideo(smallVideoView, rect);
        }
    }

    public void setMainVideoVisible(boolean visible) {
        // A main view can be shown only while not swapped; every other request becomes false.
        if (visible && !isSwapped()) {
            applyMainVideoVisible(true);
        } else {
            applyMainVideoVisible(false);
        }
    }

    public final void applyMainVideoVisible(boolean visible) {
        // Acts only in a video call that is not swapped and while CallState mode is 0; otherwise
        // the main view's render flag is left unchanged.
        if (callStatus.isVideo() && !callStatus.isSwapped() && CallState.instance.getMode() == 0) {
            mainVideoView.setRenderEnabled(visible);
        }
    }

    public void showVideoPauseHint() {
        LogUtils.d(TAG, "showVideoPauseHint, isVideoPauseHintShown = " + videoPauseHintShown);
        if (!videoPauseHintShown) {
            videoPauseHintShown = true;
            // The mask is added before the icon, so the icon is the later child and is drawn over
            // the mask.
            getRemoteVideoView().addView(ViewUtils.removeFromParentIfNeed(pauseMask));
            getRemoteVideoView().addView(ViewUtils.removeFromParentIfNeed(pauseIcon));
        }
    }

    public void hideVideoPauseHint() {
        LogUtils.d(TAG, "hideVideoPauseHint, isVideoPauseHintShown = " + videoPauseHintShown);
        // Clears the flag and removes both views whatever the flag was; removing a view that is
        // not a child leaves the ViewGroup unchanged.
        videoPauseHintShown = false;
        getRemoteVideoView().removeView(pauseMask);
        getRemoteVideoView().removeView(pauseIcon);
    }

    public final boolean swapVideoViews() {
        boolean isSwapped = isSwapped();
        boolean swapped = (isSwapped && getLocalVideoView() == smallVideoView) ||
                (!isSwapped && getLocalVideoView() == mainVideoView);
        MtcZmfVideoView viewA;
        MtcZmfVideoView viewB;
        // Swapped: the small view gets the remote name and the main view the local name. Not
        // swapped: the reverse.
        if (isSwapped) {
            viewA = smallVideoView;
            viewB = mainVideoView;
        } else {
            viewA = mainVideoView;
            viewB = smallVideoView;
        }
        viewA.startRender(getRemoteName(), 0, -2);
        viewB.startRender(getLocalName(), getRenderMode(), -1);
        updateSmallVideoSize();

        // The hint follows viewB: the icon leaves viewA, and the mask and icon are detached from
        // wherever they are and added to viewB, mask first.
        if (videoPauseHintShown) {
            viewA.removeView(pauseIcon);
            viewB.addView(ViewUtils.removeFromParentIfNeed(pauseMask));
            viewB.addView(ViewUtils.removeFromParentIfNeed(pauseIcon));
        }
        return swapped;
    }

    public void renderRemoteName() {
        String remoteName = getRemoteName();
        // A null or empty name skips rendering, since TextUtils.isEmpty is true for both.
        if (!TextUtils.isEmpty(remoteName)) {
            getLocalVideoView().startRender(remoteName, 0, -2);
        }
    }

    public void renderLocalName() {
        String localName = getLocalName();
        if (!TextUtils.isEmpty(localName)) {
            getRemoteVideoView().startRender(localName, getRenderMode(), -1);
        }
    }

    public void moveSmallVideo(int baseMargin, boolean animation) {
        // The small view is not moved while a landscape game fills a landscape screen or before
        // the host layout is ready.
        if (callHost.getGameLayout() != null && callHost.getGameLayout().isLandscapeGame() && isLandscapeDevice()) {
            return;
        }
        if (!callHost.isVideoLayoutReady()) {
          return;
        }
        // For example, a base of 40 plus a helper margin of 60 gives a target of 100.
        int margin = baseMargin + VideoUtils.getSmallVideoTopMargin(context);
        // A running animation is cancelled even when the check below then returns without moving.
        cancelAnimator();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) smallVideoView.getLayoutParams();
        // The view only ever moves down: with a target of 100, a current top margin of 120 stays
        // put and one of 80 is moved to 100.
        if (params.topMargin >= margin) {
            return;
        }
        if (animation) {
            // Given a single value, ObjectAnimator reads the start value through the wrapper's
            // getTopMargin and writes each frame through setTopMargin over 500 ms.
            animator = ObjectAnimator.ofInt(
                    new SmallVideoWrapper(smallVideoView),
                    "topMargin",
                    margin).setDuration(500);
            animator.start();
        } else {
            params.topMargin = margin;
            smallVideoView.setLayoutParams(params);
        }
    }

    public void cancelAnimator() {
        // The null check makes repeated calls do nothing.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public Bitmap captureScreenshot(Context context, boolean front, int rotation, int width) {
        if (callStatus.isVideo()) {
            // A fixed file name in the cache directory, so each capture overwrites the one before.
            String filename = this.context.getCacheDir().getAbsolutePath() + File.separator + "shootScreen.png";
            boolean success = callStatus.snapshot(filename);
            File file = new File(filename);
            boolean exists = file.exists();
            // The snapshot call must succeed and must leave a non-empty file behind.
            boolean notEmptyFile = exists && (file.length() > 0);
            if (success && notEmptyFile) {
                // Decoded, then copied into a mutable ARGB_8888 bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(filename).copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    // When the display rotation is followed, the passed rotation is replaced by
                    // its inverse in quarter turns: display ROTATION_90 (1) gives (4 - 1) % 4 = 3,
                    // and ROTATION_0 gives (4 - 0) % 4 = 0.
                    if (RotationUtils.followsDisplayRotation(context)) {
                        // 屏幕旋转角（Surface.ROTATION_0 = 0, Surface.ROTATION_90 = 1, Surface.ROTATION_180 = 2,
                        // Surface.ROTATION_270 = 3）
                        rotation = (4 - ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) % 4;
                    }
                    // Turns the frame by rotation quarter turns about its centre.
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation * 90, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                    // One or three quarter turns swap the frame's width and height.
                    boolean rotated = rotation == 1 || rotation == 3;
                    // When not swapped, not front, and turned by an odd number of quarter turns,
                    // the frame gets an extra half turn.
                    if (!isSwapped() && rotated && !front) {
                        matrix.postRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    }
                    // Scales the side that becomes horizontal to the requested width, e.g. a
                    // 640x480 frame with rotation 1 and width 360 gives 360 / 480 = 0.75.
                    float scale = (float) width / (rotated ? bitmap.getHeight() : bitmap.getWidth());
                    // A negative x scale mirrors the frame left to right when neither swapped nor
                    // front; createBitmap moves the transformed bounds back to the origin, so the
                    // mirrored frame is kept whole.
                    if (isSwapped() || front) {
                        matrix.postScale(scale, scale);
                    } else {
                        matrix.postScale(-scale, scale);
                    }
                    try {
                        // Any exception from createBitmap is swallowed and null is returned.
                        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } catch (Exception ignore) {
                    }
                }
            }
        }
        // Reached when the call has no video, the snapshot fails or is empty, or the decoded frame
        // has a zero width or height.
        return null;
    }

    /**
     * 0 while a landscape game fills a landscape screen; otherwise 0 only when fill render is on
     * and the views are swapped, and -1 in every other case.
     */
    public final int getRenderMode() {
        GameLayout gameLayout = callHost.getGameLayout();
        if (gameLayout != null && gameLayout.isLandscapeGame() && isLandscapeDevice()) {
            return 0;
        } else {
            return !callStatus.isFillRender() || !callStatus.isSwapped() ? -1 : 0;
        }
    }

    public final int getRemoteIndex() {
        // One past the remote placeholder, so a view added here sits just after it; a missing
        // placeholder gives -1 + 1 = 0.
        return container.indexOfChild(remotePlaceholder) + 1;
    }

    public final int getLocalIndex() {
        // The local placeholder's own index, so a view added here sits just before it; a missing
        // placeholder gives -1, which addView treats as the end.
        return container.indexOfChild(localPlaceholder);
    }

    @Override
    public boolean isLandscapeDevice() {
        return MtcUtils.isLandscape(context);
    }

    public final boolean isSwapped() {
        return callStatus.isSwapped();
    }

    public final String getRemoteName() {
        return callStatus.getRemoteName();
    }

    public final String getLocalName() {
        return callStatus.getLocalName();
    }

    public final MtcZmfVideoView getRemoteVideoView() {
        // The small view counts as remote only when there is local video and the views are not
        // swapped; in every other case it is the main view.
        if (callStatus.hasLocalVideo() && !isSwapped()) {
            return smallVideoView;
        } else {
            return mainVideoView;
        }
    }

    public final MtcZmfVideoView getLocalVideoView() {
        // Depends only on the swap state, so without local video both getters can return the main
        // view.
        if (isSwapped()) {
            return smallVideoView;
        } else {
            return mainVideoView;
        }
    }

    /**
     * The arguments are unused; when swapped, updateSmallVideoSize takes rotate from the device
     * orientation, not from the render angle, so a render change then has no effect on the size.
     */
    private void onVideoLayoutChange(int rotationAngle, int width, int height) {
        if (!isSwapped()) {
            updateSmallVideoSize();
        }
    }

    /**
     * A forced height is applied as is; otherwise the main view goes back to MATCH_PARENT, then
     * its render mode is set again and the small view is resized.
     */
    public void setMainVideoHeight(boolean force, int height) {
        ViewGroup.LayoutParams params = mainVideoView.getLayoutParams();
        if (force) {
            params.height = height;
        } else {
            // This restores full height when the height is not forced.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mainVideoView.setLayoutParams(params);
        // The main view's render mode is 0 unless the views are swapped, in which case
        // getRenderMode decides.
        int rdr = isSwapped() ? getRenderMode() : 0;
        mainVideoView.setRenderMode(mainVideoView.getRenderId(), rdr);
        updateSmallVideoSize();
    }

    /**
     * Call state supplied by the owner; the manager reads it on every call and never writes it.
     */
    public interface CallStatus {

        String getRemoteName();

        int[] getVideoSize();

        String getLocalName();

        boolean isSwapped();

        boolean isVideo();

        boolean isFillRender();

        boolean snapshot(String path);

        boolean hasLocalVideo();

        boolean hasSmallVideo();

        boolean hasRemoteVideo();

        boolean isVideoReady();
    }

    /**
     * Supplies the game layout, if there is one, and tells whether the screen layout is ready for
     * video changes.
     */
    public interface CallHost {

        GameLayout getGameLayout();

        boolean isVideoLayoutReady();
    }

    /**
     * ObjectAnimator 通过反射访问 topMargin 属性，需避免被混淆
     */
    @Keep
    public static class SmallVideoWrapper {

        /**
         * The small video view whose margins the animator changes.
         */
        private final View view;

        public SmallVideoWrapper(View view) {
            this.view = view;
        }

        @SuppressWarnings("unused")
        public int getTopMargin() {
            // The cast relies on the RelativeLayout params that addVideoView installs.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            return params.topMargin;
        }

        @SuppressWarnings("unused")
        public void setTopMargin(int topMargin) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // A non-zero bottom margin moves by the opposite amount, so the total of the two
            // margins stays the same: top 80, bottom 50, new top 100 gives bottom 50 + (80 - 100)
            // = 30.
            if (params.bottomMargin != 0) {
                params.bottomMargin += (params.topMargin - topMargin);
            }
            params.topMargin = topMargin;
            view.setLayoutParams(params);
        }
    }
}
