/*
 * Shows a live camera preview in a dialog, either centred or as a popup anchored below an icon,
 * with a triangle pointing at that icon. The caller passes the camera id, the icon position and
 * size, the half-screen height and the folded state in arguments. onViewCreated turns these into
 * the window placement and the video sizes used in the half-open state. The camera runs between
 * onStart and onStop. On foldable devices, the window layout listener updates isHalf and reapplies
 * onHalfState. Pressing "open camera" emits the current lens facing through the subject supplied
 * with setPublicSubject, completes it, and dismisses the dialog.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.zenrimex.cyvabex.camera.JTCameraManager;
import com.zenrimex.cyvabex.camera.JTCameraUtils;
import com.zenrimex.cyvabex.dialog.BaseDialogFragment;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.utils.ContextUtils;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.cyvabex.kotlin.stdlib.view.ViewKt;

public class CameraPreviewDialogFragment extends BaseDialogFragment implements Consumer<WindowLayoutInfo> {

    public TextView mTitle;
    public TextView mOpenCamera;
    public ImageView mClose;
    public ImageView mTriangle;
    public ImageView mCameraSwitch;

    public ViewGroup mVideoContainer;
    public MtcZmfVideoView mMtcZmfVideoView;
    /**
     * The camera id passed to JTCameraManager start and stop.
     */
    public int CAM_ID;
    /**
     * Screen x and y of the anchor icon. When this or iconViewSize is null, the preview is
     * centred.
     */
    public int[] iconViewLoc;
    public int[] iconViewSize;
    public int iconViewTopHeight;
    /**
     * Height the video container may use when the device is half-folded, computed once in
     * onViewCreated.
     */
    public int videoHeightInHalf;
    public int videoBottomMargin;
    public boolean isHalf;
    public WindowInfoTrackerCallbackAdapter windowInfoTracker;
    /**
     * Runs the folding-state callbacks on the main handler, because accept touches views.
     */
    public Executor mainExecutor = runnable -> MtcDelegate.sMainHandler.post(runnable);
    /**
     * Receives the chosen lens facing once and is then completed. It may stay null, in which case
     * nothing is emitted.
     */
    public PublishSubject subject;

    @Override
    public int getLayoutId() {
        return R.layout.pop_camera_preview;
    }

    /** The binding's close click. */
    public void onClose() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = view.findViewById(R.id.tv_title);
        mOpenCamera = view.findViewById(R.id.tv_open_camera);
        mClose = view.findViewById(R.id.iv_close);
        mClose.setOnClickListener(v -> dismiss());
        mCameraSwitch = view.findViewById(R.id.iv_camera_switch);
        mMtcZmfVideoView = view.findViewById(R.id.mtcZmfVideoView);
        mVideoContainer = view.findViewById(R.id.fl_video_container);
        mTriangle = view.findViewById(R.id.iv_triangle);
        mMtcZmfVideoView.setRenderId("JTCamera@", 0, -2);
        final Bundle args = requireArguments();
        CAM_ID = args.getInt("extra_cam_id");
        iconViewLoc = args.getIntArray("extra_icon_view_loc");
        iconViewSize = args.getIntArray("extra_icon_view_size");
        iconViewTopHeight = args.getInt("extra_icon_view_top_height");
        isHalf = args.getBoolean("extra_is_half");
        int halfScreenHeight = args.getInt("extra_half_screen_height");
        // Half-screen height minus the status bar, minus a title block of 60+66+10=136 dp in
        // portrait or 60+12+10=82 dp in landscape, gives videoHeightInHalf.
        int statusBarHeight = SystemBarUtilsKt.getSafeBarHeight(requireActivity());
        int contentHeight = halfScreenHeight - statusBarHeight;
        int titleHeight = 60 + (MtcUtils.isLandscape(requireContext()) ? 12 : 66) + 10;
        int camIdTopHeight = ExtendContextKt.dp2px(requireContext(), titleHeight);
        videoHeightInHalf = contentHeight - camIdTopHeight;
        int realDisplayHeight = MtcUtils.getDisplayHeight(requireContext());
        boolean isPreviewInCenter = isPreviewInCenter();
        if (isPreviewInCenter) {
            // For example, a display of 2000, a bottom inset of 100 and a status bar of 80 give a
            // menuViewTop of (2000-100+80)/2=990. With halfScreenHeight 1000, the margin is
            // videoHeightInHalf-(1000-990)*2.
            int bottomBarHeight = ViewKt.getWindowInsets(view).bottom;
            int menuViewTop = (realDisplayHeight - bottomBarHeight + statusBarHeight) / 2;
            videoBottomMargin = videoHeightInHalf - (halfScreenHeight - menuViewTop) * 2;
        } else {
            // Distance from the half-screen line to the icon's top, minus 50+24+13 dp.
            int margin = iconViewLoc[1] - halfScreenHeight;
            videoBottomMargin = margin - ExtendContextKt.dp2px(requireContext(), 50 + 24 + 13);
        }

        mTitle.setText(R.string.video_preview);
        TintUtils.drawFillRoundView(mOpenCamera);
        if (!ExtendContextKt.isCuteTheme(requireContext())) {
            TintUtils.tintImageIcon(mClose, ContextCompat.getColor(requireContext(), R.color.participants_close_color));
        }
        // Visibility is set when the subscription starts: the switch appears only if both lens
        // facings pass checkCameraFacing. Clicks are throttled, and the stream ends with the view.
        JTRxView.Companion.throttleClicks(mCameraSwitch)
                .doOnSubscribe(disposable -> mCameraSwitch.setVisibility((JTCameraUtils.checkCameraFacing(0) &&
                        JTCameraUtils.checkCameraFacing(1)) ? View.VISIBLE : View.GONE))
                .doOnNext(v -> JTCameraManager.INSTANCE.toggleLensFacing())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        // A throttled click hands the current lens facing to the subject and then closes the
        // dialog.
        JTRxView.Companion.throttleClicks(mOpenCamera)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnNext(v -> {
                    onNext(JTCameraManager.INSTANCE.getLensFacing());
                    dismiss();
                })
                .subscribe();
        if (isPreviewInCenter) {
            mTriangle.setVisibility(View.GONE);
        } else {
            mTriangle.setVisibility(View.VISIBLE);
            // The anchored popup sits at the bottom, iconViewTopHeight plus 8 dp up, with no
            // dimming behind it.
            Dialog dialog = getDialog();
            Objects.requireNonNull(dialog);
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setWindowAnimations(R.style.BottomPopAnim);
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.x = 0;
            attrs.y = iconViewTopHeight;
            attrs.y += ExtendContextKt.dp2px(view.getContext(), 8);
            window.setAttributes(attrs);
            // The triangle's screen position is known only after layout, so the listener removes
            // itself and runs once. The margin centres it on the icon. For example, icon x 300,
            // icon width 100, triangle x 20 and triangle width 40 give 300-20+50-20=310. In RTL
            // the same offset is negated, giving -310.
            mTriangle.getViewTreeObserver().
                    addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ViewUtils.removeOnGlobalLayoutListener(mTriangle, this);
                            int[] location = new int[]{0, 0};
                            mTriangle.getLocationOnScreen(location);
                            int marginLeft = (iconViewLoc[0] - location[0]) + iconViewSize[0] / 2 - mTriangle.getWidth() / 2;
                            int marginLeftRTL = ContextUtils.isRtl(mTriangle.getContext())
                                    ? location[0] - iconViewLoc[0] - iconViewSize[0] / 2 + mTriangle.getWidth() / 2 : marginLeft;
                            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTriangle.getLayoutParams();
                            lp.setMarginStart(marginLeftRTL);
                            mTriangle.setLayoutParams(lp);
                        }
                    });

        }
        // Posted so that mVideoContainer has a measured height when onHalfState compares it.
        mVideoContainer.post(this::onHalfState);
        // Only foldable devices register for window layout changes, so windowInfoTracker stays
        // null elsewhere.
        if (DeviceUtils.supportFoldingScreen()) {
            windowInfoTracker = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(requireActivity()));
            windowInfoTracker.addWindowLayoutInfoListener(requireActivity(), mainExecutor, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera runs only while the dialog is started. onStop stops the same CAM_ID.
        JTCameraManager.INSTANCE.start(CAM_ID);
    }

    @Override
    public void onStop() {
        super.onStop();
        JTCameraManager.INSTANCE.stop(CAM_ID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The same check as at registration, because windowInfoTracker is null on devices that do
        // not fold.
        if (DeviceUtils.supportFoldingScreen()) {
            windowInfoTracker.removeWindowLayoutInfoListener(this);
        }
    }

    @Override
    public void accept(WindowLayoutInfo windowLayoutInfo) {
        // Only the first display feature is read, and it is cast to FoldingFeature. With no
        // features, isHalf keeps its previous value, but the layout is still reapplied.
        List<DisplayFeature> displayFeatures = windowLayoutInfo.getDisplayFeatures();
        if (displayFeatures.size() > 0) {
            FoldingFeature feature = (FoldingFeature) displayFeatures.get(0);
            isHalf = feature.getState() == FoldingFeature.State.HALF_OPENED;
        }
        onHalfState();
    }

    public PublishSubject getPublishSubject() {
        return subject;
    }

    public void setPublicSubject(PublishSubject subject) {
        this.subject = subject;
    }

    /**
     * Emits at most once per subject, because onComplete follows onNext. With no subject set,
     * nothing happens.
     */
    public final void onNext(Integer id) {
        if (null != subject) {
            subject.onNext(id);
            subject.onComplete();
        }
    }

    public final boolean isPreviewInCenter() {
        return iconViewLoc == null || iconViewSize == null;
    }

    /**
     * When half-open, the width is capped at videoHeightInHalf only if the container is taller
     * than that, and the precomputed bottom margin is applied. Otherwise the container fills the
     * width with no margin.
     */
    public final void onHalfState() {
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVideoContainer.getLayoutParams();
        if (isHalf) {
            if (mVideoContainer.getHeight() > videoHeightInHalf) {
                lp.width = videoHeightInHalf;
            }
            lp.bottomMargin = videoBottomMargin;
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.bottomMargin = 0;
        }
        mVideoContainer.setLayoutParams(lp);
    }

    @Override
    public String getTrackFrom() {
        return "cameraPreview";
    }

}
