/*
 * Stacks a live camera preview, a still-picture view and a looping video player in one frame.
 * While attached, capture results arrive as bus events: action 42 plays a recorded video file, and
 * action 43 loads a picture, optionally mirrors and re-saves it, and shows it over the preview.
 * startCapture and releaseCamera start and stop the camera and the preview for this view's
 * cameraId. picturePath and videoPath hold the current captures, and whether they are empty
 * decides what discardCapture and startCapture undo or resume.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvabex.AppResourceIds;
import com.zenrimex.cyvabex.jtcamera.CaptureResultEvent;
import com.zenrimex.cyvabex.p.CallCameraManager;
import com.zenrimex.cyvabex.p.CallMessageStore;
import com.zenrimex.cyvabex.p.CameraManager;
import com.zenrimex.cyvabex.rx.FileDeleter;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.ThumbnailLoader;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;
import com.zenrimex.cyvabex.ui.camera.WechatCaptureControlView;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CameraLayout extends FrameLayout {

    @BindView(com.cyvabex.AppResourceIds.id.mtc_zmf_video_view)
    MtcZmfVideoView mtcZmfVideoView;

    @BindView(com.cyvabex.AppResourceIds.id.iv_picture)
    ImageView ivPicture;

    @BindView(com.cyvabex.AppResourceIds.id.surface_video_view)
    SurfaceVideoView surfaceVideoView;

    /**
     * 1 on a high-performance device whose longer screen side is at least 1280 px, otherwise 0; it
     * is passed to startCapture. Example: a 1080×1920 screen on a high-performance device gives 1.
     */
    private int sizeClass;
    /**
     * Taken from CameraManager once per instance; every start, stop and release call for the
     * camera and the preview uses it.
     */
    private final int cameraId;
    private String picturePath;
    private String videoPath;
    /**
     * Optional; after a discard it is told to show its controls again.
     */
    private WechatCaptureControlView captureControl;

    public CameraLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cameraId = CameraManager.getInstance().nextId();
        setupView(context);
    }

    private void setupView(Context context) {
        inflate(context, AppResourceIds.layout.layout_camera, this);
        // Binding runs after inflation so that the @BindView fields resolve against the inflated
        // children.
        ButterKnife.bind(this, this);

        DisplayMetrics displayMetrics = PreferenceUtils.getDisplayMetrics(context);
        sizeClass = DeviceUtils.isHighPerformance() && Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) >= 1280 ? 1 : 0;

        // Set up the camera preview renderer.
        mtcZmfVideoView.init("JusCamera@", 0, -2);
        // Once prepared, the recorded clip loops until clearVideo stops it.
        surfaceVideoView.setOnPreparedListener(mp -> configurePlayer(mp));
        surfaceVideoView.setOnInfoListener((mp, what, extra) -> onPlayerInfo(mp, what, extra));
    }

    private static void configurePlayer(MediaPlayer mp) {
        mp.setLooping(true);
    }

    private boolean onPlayerInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // First video frame is rendered, so the camera preview can be hidden.
            mtcZmfVideoView.setVisibility(GONE);
        }
        // Returning false reports the info event as not handled.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // bindView ties the subscription to attachment, so it ends on detach and a new one starts
        // on each attach. Events are handled on the main thread.
        RxBus.getDefault().toObservable(CaptureResultEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(event -> onCaptureEvent(event))
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe();
    }

    private void onCaptureEvent(CaptureResultEvent event) throws Exception {
        dispatchCommand(event.getAction(), event.getData());
    }

    public void startCapture(int orientation) {
        CallMessageStore.getInstance().startPreview(cameraId).subscribe();
        CallCameraManager.getInstance().startCapture(getContext(), cameraId, sizeClass, orientation);
        // If a video is still held, playVideo plays it again and stops the preview that was just
        // started.
        if (!TextUtils.isEmpty(videoPath)) {
            playVideo(videoPath);
        }
    }

    public void releaseCamera() {
        CallMessageStore.getInstance().stopPreview(cameraId);
        CallCameraManager.getInstance().releaseCamera(cameraId);
    }

    public void stopCapture() {
        CallCameraManager.getInstance().stopCapture();
    }

    public boolean discardCapture() {
        // Short-circuits: a held picture is cleared first, and the video is cleared only when no
        // picture was held. Returns true if either was cleared and false when nothing was held.
        if (clearPicture() || clearVideo()) {
            if (captureControl != null) captureControl.showControls();
            return true;
        }
        return false;
    }

    public void setCaptureControl(WechatCaptureControlView captureControlView) {
        captureControl = captureControlView;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * resolveFile emits only the bitmap, so zipWith pairs it with switchCamera again before
     * prepareBitmap picks mirroring or pass-through.
     */
    public void showPreview(String path, boolean switchCamera) {
        // Loads the file, mirrors and re-saves it when switchCamera is true, then shows it. The
        // live preview is hidden 30 ms later on the main thread. Errors are logged and turned into
        // plain completion, and the live preview then stays visible.
        Observable.just(new RxPair<>(path, switchCamera))
                .flatMap(pair -> resolveFile(pair))
                .zipWith(Observable.just(switchCamera), RxPair::new)
                .flatMap(pair -> prepareBitmap(pair))
                .compose(RxTransformers.applySchedulers())
                .doOnError(throwable -> logPreviewError(throwable))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(bitmap -> showPicture(bitmap))
                .doOnNext(bitmap -> revealPicture(bitmap))
                .delay(30, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(bitmap -> hideVideo())
                .subscribe();
    }

    /**
     * picturePath is set before loading, so clearPicture can still delete this file if loading
     * fails.
     */
    private ObservableSource<Bitmap> resolveFile(RxPair<String, Boolean> pair) throws Exception {
        picturePath = pair.first();
        return ThumbnailLoader.loadBitmap(getContext().getApplicationContext(), Uri.fromFile(new File(picturePath)));
    }

    private ObservableSource<Bitmap> prepareBitmap(RxPair<Bitmap, Boolean> pair) throws Exception {
        // True only for action 43 with "facing" equal to 1.
        if (pair.second()) {
            return Observable.just(pair.first())
                    .map(bitmap -> mirrorBitmap(bitmap))
                    .flatMap(bitmap -> persistPicture(bitmap));
        }
        return Observable.just(pair.first());
    }

    private static Bitmap mirrorBitmap(Bitmap bitmap) throws Exception {
        Matrix matrix = new Matrix();
        // An x-scale of -1 flips the image horizontally. createBitmap then returns a new filtered
        // bitmap with the same width and height.
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private ObservableSource<Bitmap> persistPicture(Bitmap bitmap) throws Exception {
        // Overwrites the file at picturePath with the mirrored bitmap. The zip passes the bitmap
        // on once the save emits and drops the save's string result.
        return ThumbnailLoader.saveBitmap(bitmap, picturePath)
                .zipWith(Observable.just(bitmap), (s, bitmap1) -> pairWithBitmap(s, bitmap1));
    }

    /**
     * Zip combiner that keeps only the bitmap.
     */
    private static Bitmap pairWithBitmap(String s, Bitmap bitmap) throws Exception {
        return bitmap;
    }

    private static void logPreviewError(Throwable throwable) throws Exception {
        LogUtils.error("CameraLayout", "preview picture fail", throwable);
    }

    private void showPicture(Bitmap bitmap) throws Exception {
        ivPicture.setImageBitmap(bitmap);
    }

    private void revealPicture(Bitmap bitmap) throws Exception {
        ivPicture.setVisibility(VISIBLE);
    }

    private void hideVideo() throws Exception {
        mtcZmfVideoView.setVisibility(GONE);
    }

    /**
     * Restores the live preview, drops the picture and deletes its file. With no picture held it
     * changes nothing and returns false.
     */
    private boolean clearPicture() {
        if (!TextUtils.isEmpty(picturePath)) {
            mtcZmfVideoView.setVisibility(VISIBLE);
            ivPicture.setImageBitmap(null);
            ivPicture.setVisibility(GONE);
            FileDeleter.delete(picturePath);
            picturePath = null;
            return true;
        }
        return false;
    }

    private void playVideo(String path) {
        // Stops this view's camera preview while the clip plays; clearVideo starts it again.
        CallMessageStore.getInstance().stopPreview(cameraId);
        surfaceVideoView.setVideoPath(path);
        surfaceVideoView.start();
        surfaceVideoView.setVisibility(VISIBLE);
        // Recorded last; startCapture uses it to resume the clip and clearVideo uses it to delete
        // the file.
        videoPath = path;
    }

    private boolean clearVideo() {
        // Does for the video what clearPicture does for the picture, and also restarts the camera
        // preview that playVideo stopped.
        if (!TextUtils.isEmpty(videoPath)) {
            mtcZmfVideoView.setVisibility(VISIBLE);
            surfaceVideoView.stopVideo();
            surfaceVideoView.setVisibility(GONE);
            CallMessageStore.getInstance().startPreview(cameraId).subscribe();
            FileDeleter.delete(videoPath);
            videoPath = null;
            return true;
        }
        return false;
    }

    private void dispatchCommand(int action, JSONObject data) {
        // Actions other than 42 and 43 are ignored.
        switch(action) {
            case 42:
                playVideo(data.optString("file"));
                break;
            case 43:
                // optString gives "" when "file" is absent. optInt gives 0 when "facing" is
                // absent, which means no mirroring.
                showPreview(data.optString("file"),
                        data.optInt("facing") == 1);
                break;
        }
    }
}
