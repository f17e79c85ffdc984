/*
 * Hosts the capture button and two image views, and acts as the button's CaptureListener by
 * turning taps, recording stops and drag-zoom into CallCameraManager calls sized from a sibling
 * video view. The three views rotate together, either from an OrientationListener while detection
 * is enabled or from CaptureResultEvents posted on RxBus while the view is attached. Three
 * caller-supplied view groups, together with the start, end and button views, switch visibility
 * from the single uiVisible flag. The layout must contain the three bound ids, and the parent must
 * be a View for size lookups.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrimex.cyvabex.camera.CallCameraManager;
import com.zenrimex.cyvabex.jtcamera.CaptureResultEvent;
import com.zenrimex.cyvabex.jtcamera.CameraHelper;
import com.zenrimex.cyvabex.jtcamera.OrientationListener;
import com.zenrimex.cyvabex.rx.RxBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;
import com.cyvabex.AppResourceIds;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.json.JSONObject;

import com.google.common.collect.Lists;

public class WechatCaptureControlView extends FrameLayout implements CaptureListener {

    /**
     * Primary views follow uiVisible; secondary and tertiary views take the opposite visibility,
     * and updateViewVisibility picks which of those two groups to update.
     */
    private List<View> primaryViews = Lists.newArrayList();
    private List<View> secondaryViews = Lists.newArrayList();
    private List<View> tertiaryViews = Lists.newArrayList();

    /**
     * Shared by every add*Views call and updateViewVisibility; showControls sets it to true and
     * handleEvent sets it to false.
     */
    private boolean uiVisible = true;

    @BindView(AppResourceIds.id.wechat_capture_button)
    WechatCaptureButton mWechatCaptureButton;
    @BindView(AppResourceIds.id.iv_start)
    ImageView mIvStart;
    @BindView(AppResourceIds.id.iv_end)
    ImageView mIvEnd;

    private boolean flashOpen;

    // Rotates the start, end and capture button views to follow the device orientation
    // while orientationDetectionEnabled is true.
    private OrientationListener orientationListener;
    /**
     * Holds the last orientation in degrees; onOrientationChanged only animates for 0, 90, 180 or
     * 270, as the cases below list.
     */
    private int currentOrientation;
    private boolean orientationDetectionEnabled = true;


    public WechatCaptureControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WechatCaptureControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        inflate(context, AppResourceIds.layout.view_wechat_capture_control, this);
        ButterKnife.bind(this, this);

        mWechatCaptureButton.setOnWechatCaptureButtonClickListener(this);
        // 초기화 방향 dectector
        orientationListener = new OrientationListener(context) {
            @Override
            public void onOrientationUpdated(int orientation) {
                // 방향회전이 disable되면 대체기능 처리작업을 하지 않는다.
                if (!orientationDetectionEnabled) return;
                // Records the orientation without animating, so the next onOrientationChanged
                // measures from this value.
                currentOrientation = orientation;
            }

            @Override
            public void onOrientationChanged(int orientation) {
                // 회전이 disable되면 대체기능 처리작업을 하지 않는다.
                if (!orientationDetectionEnabled) return;

                // The animation angles come from the old and new orientation: 0 to 90 animates 0
                // to 90, while 180 to 90 animates -180 to -270, keeping the motion continuous.
                // Pairs that are not listed, such as 0 to 180, leave both angles at 0.
                if (currentOrientation == orientation) return;
                int fromRotation = 0;
                int toRotation = 0;
                switch (currentOrientation) {
                    case 0:
                        switch (orientation) {
                            case 90:
                                fromRotation = 0;
                                toRotation = 90;
                                break;
                            case 270:
                                fromRotation = 0;
                                toRotation = -90;
                                break;
                        }
                        break;
                    case 90:
                        switch (orientation) {
                            case 180:
                                fromRotation = 90;
                                toRotation = 180;
                                break;
                            default:
                                fromRotation = 90;
                                toRotation = 0;
                                break;
                        }
                        break;
                    case 180:
                        switch (orientation) {
                            case 270:
                                fromRotation = -180;
                                toRotation = -90;
                                break;
                            case 90:
                                fromRotation = -180;
                                toRotation = -270;
                                break;
                            default:
                                fromRotation = -180;
                                toRotation = 0;
                                break;
                        }
                        break;
                    case 270:
                        switch (orientation) {
                            case 180:
                                fromRotation = -90;
                                toRotation = -180;
                                break;
                            case 0:
                                fromRotation = -90;
                                toRotation = 0;
                                break;
                            default:
                                fromRotation = -90;
                                toRotation = 0;
                                break;
                        }
                        break;
                }

                // The orientation is stored even when no animation follows, so skipped transitions
                // still move the baseline.
                currentOrientation = orientation;
                if (fromRotation == toRotation) return;

                animateRotation(fromRotation, toRotation);
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        orientationListener.onAttached(ViewCompat.getDisplay(this));

        // 현재의 camera가 방향을 전환했다면
        // 현재의 button들도 그에 따라 animation을 통해 회전한다.
        RxBus.getDefault().toObservable(CaptureResultEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onOrientationChanged)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe();
    }

    private void onOrientationChanged(CaptureResultEvent event) throws Exception {
        animateRotation(event.getFromRotation(), event.getToRotation());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        orientationListener.onDetached();
    }

    /**
     * Handles a tap on the capture button, first giving the flash time when it is open.
     */
    @Override
    public void syncFlashWithCamera() {
        // On a tap, the flag is turned into a possibly delayed emission, and the preview size is
        // set only after that emission.
        Observable.just(isFlashOpen())
                .flatMap(this::prepareFlash)
                .doOnNext(this::applyCameraSize)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe();
    }

    private ObservableSource<Long> prepareFlash(Boolean flashOn) throws Exception {
        // Emits at once when the flash is off; otherwise waits 400 ms through one of two
        // CameraHelper paths. The second path requires the context to be an Activity, or the cast
        // throws ClassCastException.
        return !flashOn ? Observable.just(1L) :
                CameraHelper.isCameraTypeAvailable(2) ?
                        CameraHelper.delay(400L) : CameraHelper.delayForActivity((Activity) getContext(), 400L);
    }

    private void applyCameraSize(Long delay) throws Exception {
        int[] size = getMtcZmfVideoViewSize();
        CallCameraManager.getInstance().setPreviewSize(getContext(), size[0], size[1]);
    }

    @Override
    public boolean canStartRecording() {
        // 현재 SDK로 만든 record API라 record가능한지 여부를 리턴한다.
        int[] size = getMtcZmfVideoViewSize();
        // Called from LongPressRunnable; returning false leaves the button out of recording mode.
        return CallCameraManager.getInstance().canStartRecording(getContext(), size[0], size[1]);
    }

    @Override
    public void onRecordFinished(long millisInFuture, boolean forceStop) {

        // With 800 ms left, for example, recording stops with true whatever forceStop was, and the
        // preview size is applied again; with 5000 left, the caller's forceStop is passed through.
        if (millisInFuture < 1_000) { // 1초 보다 작으면
            CallCameraManager.getInstance().stopRecording(true);
            int[] size = getMtcZmfVideoViewSize();
            CallCameraManager.getInstance().setPreviewSize(getContext(), size[0], size[1]);
        } else {
            CallCameraManager.getInstance().stopRecording(forceStop);
        }

        //restore zoom value
        CallCameraManager.getInstance().setZoom(0);
    }

    @Override
    public void onZoom(float zoomRatio) {
        // CallCameraManager 이 개체의 최대능력이 Zoom값을 지원하는지 여부.
        if (!CallCameraManager.getInstance().isZoomSupported()) return;
        // Drag distance mapped to zoom, capped at a third of the maximum zoom.
        float zoom = zoomRatio / 75 * 0.1F;
        // For example, a 150-pixel drag gives 150 / 75 * 0.1 = 0.2; with a maximum zoom of 6 the
        // cap is 2, reached at 1500 pixels.
        zoom = Math.min(zoom, CallCameraManager.getInstance().getMaxZoom() / 3F);
        CallCameraManager.getInstance().setZoom(zoom);
    }

    public ImageView getStartImageView() {
        return mIvStart;
    }

    public ImageView getEndImageView() {
        return mIvEnd;
    }

    public void addPrimaryViews(View... views) {
        for (View view : views) {
            // A view already present is skipped, so adding it twice neither duplicates it nor
            // resets its visibility.
            if (!primaryViews.contains(view)) {
                primaryViews.add(view);
                view.setVisibility(uiVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void addSecondaryViews(View... views) {
        for (View view : views) {
            if (!secondaryViews.contains(view)) {
                secondaryViews.add(view);
                view.setVisibility(uiVisible ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void addTertiaryViews(View... views) {
        for (View view : views) {
            if (!tertiaryViews.contains(view)) {
                tertiaryViews.add(view);
                view.setVisibility(uiVisible ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void updateViewVisibility(boolean fromEnding, boolean fromConfiguration) {
        // The start image changes visibility only when it has a drawable, so a start view left
        // without an image keeps whatever visibility it has.
        if (mIvStart.getDrawable() != null) {
            mIvStart.setVisibility(uiVisible ? View.VISIBLE : View.GONE);
        }
        mIvEnd.setVisibility(uiVisible ? View.VISIBLE : View.GONE);
        for (View v : primaryViews) {
            v.setVisibility(uiVisible ? View.VISIBLE : View.GONE);
        }
        // With fromEnding, the capture button and the secondary and tertiary groups keep their
        // current visibility.
        if (fromEnding) {
            return;
        }
        mWechatCaptureButton.setVisibility(uiVisible ? View.VISIBLE : View.GONE);
        // fromConfiguration chooses the tertiary group; otherwise the secondary group is switched,
        // and the other group is left alone.
        if (fromConfiguration) {
            for (View v : tertiaryViews) {
                v.setVisibility(uiVisible ? View.GONE : View.VISIBLE);
            }
        } else {
            for (View v : secondaryViews) {
                v.setVisibility(uiVisible ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void showControls() {
        uiVisible = true;
        updateViewVisibility(false, false);
    }

    private void handleEvent(int event, JSONObject json) {
        switch (event) {
            // Each case hides the controls: 41 updates only the start, end and primary views, 42
            // also updates the button and tertiary views, and 43 updates the button and secondary
            // views.
            case 41: {
                uiVisible = false;
                updateViewVisibility(true, true);
                break;
            }
            case 42: {
                uiVisible = false;
                updateViewVisibility(false, true);
                break;
            }
            case 43: {
                uiVisible = false;
                updateViewVisibility(false, false);
                break;
            }
        }
    }

    public boolean isFlashOpen() {
        return flashOpen;
    }

    public void setMenuFlashOpen(boolean flashOpen) {
        this.flashOpen = flashOpen;
    }

    public void setClickEnabled(boolean clickEnabled) {
        mWechatCaptureButton.setClickEnabled(clickEnabled);
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        mWechatCaptureButton.setLongClickEnabled(longClickEnabled);
    }

    /**
     * 화면회전을 허용한다.
     */
    public void setOrientationDetectorEnable(boolean enabled) {
        // Repeating the current setting does nothing. Enabling only sets the flag, and disabling
        // rotates the views back to 0.
        if (orientationDetectionEnabled == enabled) return;
        orientationDetectionEnabled = enabled;
        if (!enabled) {
            // Uses the same angle for each orientation as the rotation table, so 270 animates -90
            // to 0 and 0 needs no animation.
            int fromRotation;
            switch (currentOrientation) {
                case 90:
                    fromRotation = 90;
                    break;
                case 180:
                    fromRotation = -180;
                    break;
                case 270:
                    fromRotation = -90;
                    break;
                default:
                    fromRotation = 0;
                    break;
            }
            // Reset before the early return, so detection that is enabled again later measures
            // from the upright position.
            currentOrientation = 0;
            if (fromRotation == 0) return;
            animateRotation(fromRotation, 0);
        }
    }

    private void animateRotation(int fromRotation, int toRotation) {
        // View들을 가지고 오고 회전시키는 Animation을 실행시킨다.
        List<View> views = Lists.newArrayList(mIvStart, mIvEnd, mWechatCaptureButton);
        ObjectAnimator[] animators = new ObjectAnimator[views.size()];
        for (int i = 0; i < views.size(); i++) {
            // Passing an explicit start angle makes each view jump to fromRotation before turning,
            // whatever rotation it currently has.
            animators[i] = ObjectAnimator.ofFloat(views.get(i), "rotation", fromRotation, toRotation);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(500);
        animatorSet.start();

    }

    private int[] getMtcZmfVideoViewSize() {
        // Looks up the video view through the parent. Without it, this view's own size is used,
        // and a size of 0 is possible before layout.
        View mtcZmfVideoView = ((View) getParent()).findViewById(AppResourceIds.id.mtc_zmf_video_view);

        return new int[]{
                mtcZmfVideoView != null ? mtcZmfVideoView.getWidth() : getWidth(),
                mtcZmfVideoView != null ? mtcZmfVideoView.getHeight() : getHeight()
        };

    }
}
