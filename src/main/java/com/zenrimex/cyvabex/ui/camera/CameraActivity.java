/*
 * Runs a full-screen capture screen for photos and videos around a CameraLayout and a capture
 * control view, and hands the result back to the caller. onCreate reads the launch extras, builds
 * the optional wallpaper panel and the four menus, then wires them into the capture control's view
 * groups; BaseCameraActivity then starts and releases the camera through startPreview and
 * stopPreview. After a capture the user can save it to the gallery, open the picture editor, or
 * send it, which finishes with the path and any picked persons. Inset and orientation changes
 * re-pad the controls and move two guidelines, and a bus subscription turns camera-open failures
 * into a settings dialog.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ActionMenuView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.imgeditor.PictureEditActivity;
import com.zenrimex.cyvabex.call.CallCameraManager;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.jtcamera.CameraHelper;
import com.zenrimex.cyvabex.jtcamera.CaptureResultEvent;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.FileDeleter;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.InsetObserver;
import com.zenrimex.cyvabex.utils.IntentUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaStoreUtils;
import com.zenrimex.cyvabex.utils.PermissionUtils;
import com.zenrimex.cyvabex.utils.StoragePaths;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.CameraLayout;
import com.cyvabex.R;
import com.cyvabex.ui.MediaScanner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;

public class CameraActivity extends BaseCameraActivity implements InsetObserver.Listener {

    /**
     * Request codes for the results handled in onActivityResult; REQ_SYSTEM is the app settings
     * screen opened from the camera error dialog.
     */
    private static final int REQ_SYSTEM = 1000;
    private static final int REQ_PICK_PERSONS_FOR_PICTURE = 1002;
    private static final int REQ_PICK_PERSONS_FOR_VIDEO = 1003;
    private static final int REQ_PICTURE_EDIT = 1004;

    /**
     * Item ids for the single item each ActionMenuView gets; every menu has its own click
     * listener, so these ids only label the items.
     */
    private static final int MENU_ITEM_EXIT = 1;
    private static final int MENU_ITEM_FLASH = 2;
    private static final int MENU_ITEM_EDITOR = 3;
    private static final int MENU_ITEM_BACK = 4;

    @BindView(R.id.btn_capture) WechatCaptureControlView captureControlView;
    @BindView(R.id.tv_save) TextView tvSave;
    @BindView(R.id.iv_send) ImageView ivSend;

    @BindView(R.id.menu_flash) ActionMenuView menuFlash;
    @BindView(R.id.menu_editor) ActionMenuView menuEditor;
    @BindView(R.id.menu_back) ActionMenuView menuBack;
    @BindView(R.id.cameraGuideLine) Guideline cameraGuideLine;
    @BindView(R.id.operationGuideLine) Guideline operationGuideLine;
    @BindView(R.id.cameraLayout) CameraLayout cameraLayout;
    @BindView(R.id.menu_exit) ActionMenuView menuExit;

    /**
     * Flipped by the camera switch button; through getBottomInset it becomes the argument to
     * startCapture, 1 when true and 0 when false.
     */
    private boolean frontCamera;
    ViewGroup wallpaperOperateView;
    // bit 1: click capture, bit 2: long-press capture
    private int captureFlags = 3;
    private String capturedPath;
    private String videoPath;
    private String editedPicturePath;
    private boolean showWallpaperOperate;
    /**
     * Filled only from a person picker result; otherwise it stays null and is put into the result
     * Intent as it is.
     */
    private ArrayList<Person> pickedPersons;

    @Override protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected int getBottomInset() {
        return frontCamera ? 1 : 0;
    }

    @Override public String getPageName() {
        return "CameraActivity";
    }

    @Override public String getPageId() {
        return "camera";
    }

    @Override protected String getToolbarTitle() {
        return null;
    }

    @Override protected boolean shouldCheckPermission() {
        return PermissionUtils.isRequired();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the extras set showWallpaperOperate, setupWallpaperOperate uses it
        // to fill wallpaperOperateView, and both setupOrientationListener (which pads that view)
        // and the branch below test that field.
        readIntentExtras();
        setupWallpaperOperate();
        setupOrientationListener();

        setupFlashMenu();
        setupEditorMenu();
        setupBackMenu();
        setupExitMenu();

        ViewUtils.applyRtlMirror(ivSend);

        cameraLayout.setCaptureControl(captureControlView);
        // Bit tests of captureFlags: for example, 2 gives 2 & 1 = 0, so click is off, and 2 & 2 =
        // 2, so long press is on.
        captureControlView.setClickEnabled((captureFlags & 1) == 1);
        captureControlView.setLongClickEnabled((captureFlags & 2) == 2);

        // The switch button is only set up when both a front and a back camera exist.
        if (CameraHelper.hasCamera(this, Camera.CameraInfo.CAMERA_FACING_FRONT)
                && CameraHelper.hasCamera(this, Camera.CameraInfo.CAMERA_FACING_BACK)) {
            captureControlView.getEndImageView().setImageResource(R.drawable.ic_camera_switch_white);
            captureControlView.getEndImageView().setOnClickListener(this::onCaptureEndClicked);
        }

        // With the wallpaper panel, save and send are hidden and the panel takes their place in
        // both view groups given to the capture control.
        if (wallpaperOperateView != null) {
            tvSave.setVisibility(View.GONE);
            ivSend.setVisibility(View.GONE);
            captureControlView.addSecondaryViews(wallpaperOperateView, menuBack, menuEditor);
            captureControlView.addTertiaryViews(wallpaperOperateView, menuBack);
        } else {
            captureControlView.addSecondaryViews(tvSave, ivSend, menuBack, menuEditor);
            captureControlView.addTertiaryViews(tvSave, ivSend, menuBack);
        }
        captureControlView.addPrimaryViews(new View[]{menuExit, menuFlash});
    }

    private void onCaptureEndClicked(View view) {
        // Switching cameras releases the open camera before capture starts again with the new
        // getBottomInset value.
        frontCamera = !frontCamera;
        cameraLayout.releaseCamera();
        cameraLayout.startCapture(getBottomInset());
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from app settings restarts capture whatever the result code, since the error
        // dialog sent the user there about the camera permission.
        if (requestCode == REQ_SYSTEM) {
            cameraLayout.startCapture(getBottomInset());
            return;
        }
        // Other requests count only when the launched screen returned RESULT_OK; a cancelled edit
        // keeps the current preview.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQ_PICK_PERSONS_FOR_PICTURE) {
            // The picker's persons are stored before finishing, so they go into the result Intent
            // together with the path.
            pickedPersons = data.getParcelableArrayListExtra("picked_persons");
            finishWithPicture();
        } else if (requestCode == REQ_PICK_PERSONS_FOR_VIDEO) {
            pickedPersons = data.getParcelableArrayListExtra("picked_persons");
            finishWithVideo();
        } else if (requestCode == REQ_PICTURE_EDIT) {
            // Shows the editor's output, saved under editedPicturePath, in place of the original
            // capture.
            cameraLayout.showPreview(editedPicturePath, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in setupOrientationListener, so the shared InsetObserver
        // instance no longer calls into this activity.
        InsetObserver.getInstance().removeListener(this);
    }

    @Override public void onBottomInsetChanged(int oldBottomInset, int newBottomInset) {
        applyBottomInset(newBottomInset);
    }

    /**
     * Called for bus event code 44: turns the flash off, then checks again whether the flash item
     * may be used.
     */
    private void resetFlashState() {
        turnOffFlash();
        refreshFlashMenuEnabled();
    }

    @Override protected void registerScreenReceiver() {
        super.registerScreenReceiver();
        // Runs on every onStart, and each subscription is bound to DESTROY. For code 32 events the
        // chain, on the main thread, releases the camera and shows a confirm dialog. Only a
        // confirm opens app settings with REQ_SYSTEM, so onActivityResult restarts capture on
        // return; cancelling leaves the camera released.
        RxBus.getInstance().toObservable(CaptureResultEvent.class)
                .map(event -> {
                    // The map passes every event through unchanged and only adds the flash reset
                    // for code 44, before the filter narrows the stream.
                    if (event.getCode() == 44) {
                        resetFlashState();
                    }
                    return event;
                })
                // code 32: the camera could not be opened
                .filter(event -> event.getCode() == 32)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(event -> cameraLayout.releaseCamera())
                .flatMap(event -> new RxBasicConfirmDialog.Builder(this)
                        .setFragmentTag("DialogFragmentCameraError")
                        .setTitle(getString(R.string.un_error))
                        .setMessage(getString(R.string.camera_message_dialog_camera_permission))
                        .setPositiveButtonText(getString(R.string.camera_message_navi_settings))
                        .setNegativeButtonText(getString(R.string.common_alert_cancel))
                        .build().request())
                .filter(confirmed -> confirmed)
                .doOnNext(confirmed -> IntentUtils.openAppSettings(this, REQ_SYSTEM))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    @Override protected void startPreview() {
        // Passes the current getBottomInset value each time, so a camera switch is kept across a
        // stop and start.
        cameraLayout.startCapture(getBottomInset());
    }

    @Override protected void stopPreview() {
        cameraLayout.releaseCamera();
    }

    @Override public void onBackPressed() {
        // When discardCapture reports that it handled the press, the activity stays open; only
        // otherwise does back close it. The exit, back and wallpaper back buttons all come through
        // here.
        if (cameraLayout.discardCapture()) {
            return;
        }
        super.onBackPressed();
    }

    private void setupExitMenu() {
        menuExit.getMenu().add(Menu.NONE, MENU_ITEM_EXIT, Menu.NONE, "")
                .setIcon(DrawableUtils.tint(AppCompatResources.getDrawable(this, R.drawable.ic_close), Color.WHITE))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuExit.setOnMenuItemClickListener(this::onExitMenuClicked);
    }

    private boolean onExitMenuClicked(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Copies the current capture into the gallery and shows the success toast from doOnComplete.
     * Because that sits above onErrorResumeNext, the toast appears only when nothing failed; a
     * failure is logged and then swallowed as an empty stream.
     */
    @OnClick void save() {
        Observable.just(cameraLayout)
                .flatMap(layout -> {
                    // A non-empty video path selects the video; otherwise the picture is saved.
                    // With scoped storage the file goes through MediaStore and a content URI comes
                    // back; otherwise it is copied to a gallery path and a file URI is returned.
                    if (!TextUtils.isEmpty(layout.getVideoPath())) {
                        if (DeviceUtils.useScopedStorage()) {
                            return MediaStoreUtils.saveToGallery(this, new File(layout.getVideoPath()), false)
                                    .map(Uri::toString);
                        } else {
                            return FileDeleter.copy(new File(layout.getVideoPath()), new File(StoragePaths.galleryPath(this, layout.getVideoPath(), false)))
                                    .map(file -> Uri.fromFile(file).toString());
                        }
                    } else {
                        if (DeviceUtils.useScopedStorage()) {
                            return MediaStoreUtils.saveToGallery(this, new File(layout.getPicturePath()), true)
                                    .map(Uri::toString);
                        } else {
                            return FileDeleter.copy(new File(layout.getPicturePath()), new File(StoragePaths.galleryPath(this, layout.getPicturePath(), true)))
                                    .map(file -> Uri.fromFile(file).toString());
                        }
                    }
                })
                .doOnComplete(() -> ToastUtils.show(this, R.string.common_save_success))
                .doOnNext(uri -> {
                    // Only file URIs are handed to MediaScanner, since a MediaStore insert already
                    // registers the entry.
                    if (uri.startsWith("file://")) {
                        MediaScanner.scan(new File[]{new File(Uri.parse(uri).getPath())});
                    }
                })
                .doOnError(error -> LogUtils.error(getPageName(), "save fail", error))
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    @OnClick void send() {
        // A non-empty video path means the last capture was a video; the path is copied into the
        // field that the matching finish method reads.
        if (!TextUtils.isEmpty(cameraLayout.getVideoPath())) {
            videoPath = cameraLayout.getVideoPath();
            finishWithVideo();
        } else {
            capturedPath = cameraLayout.getPicturePath();
            finishWithPicture();
        }
    }

    /**
     * In landscape, screenOrientation 2 locks the activity to landscape and 1 moves the
     * guidelines; portrait moves them back and locks portrait.
     */
    @Override protected void onScreenLayoutChanged(boolean landscape, int bottomInset, int screenOrientation) {
        super.onScreenLayoutChanged(landscape, bottomInset, screenOrientation);
        if (landscape) {
            if (screenOrientation == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screenOrientation == 1) {
                updateGuidelines(true, bottomInset);
            }
        } else {
            updateGuidelines(false, bottomInset);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * In landscape each guideline sits bottomInset pixels from its start, with guidePercent -1
     * clearing the percentage. In portrait guideBegin is unset and the percentages place the
     * camera guideline at the far edge (1) and the operation guideline at the near edge (0).
     */
    private void updateGuidelines(boolean landscape, int bottomInset) {
        // top camera guideline
        ConstraintLayout.LayoutParams cameraGuidelineParams = (ConstraintLayout.LayoutParams) cameraGuideLine.getLayoutParams();
        cameraGuidelineParams.guideBegin = landscape ? bottomInset : ConstraintLayout.LayoutParams.UNSET;
        cameraGuidelineParams.guidePercent = landscape ? -1f : 1f;
        cameraGuideLine.setLayoutParams(cameraGuidelineParams);

        // bottom operation guideline
        ConstraintLayout.LayoutParams operationGuidelineParams = (ConstraintLayout.LayoutParams) operationGuideLine.getLayoutParams();
        operationGuidelineParams.guideBegin = landscape ? bottomInset : ConstraintLayout.LayoutParams.UNSET;
        operationGuidelineParams.guidePercent = landscape ? -1f : 0f;
        operationGuideLine.setLayoutParams(operationGuidelineParams);

        // The capture control's own orientation detection is enabled only in portrait.
        captureControlView.setOrientationDetectorEnable(!landscape);
    }

    private void setupOrientationListener() {
        // Attaches the shared observer, applies the current inset at once, then listens for
        // changes until onDestroy removes the listener.
        InsetObserver.getInstance().attach((Activity) this);
        applyBottomInset(InsetObserver.getInstance().getInset());
        InsetObserver.getInstance().addListener(this);
    }

    /**
     * Moves the controls clear of the bottom inset. For example, an inset of 48 px gives the save
     * button a bottom margin of dp2px(12) + 48 and the send icon dp2px(28) + 48, and sets a bottom
     * padding of 48 on the capture control and the wallpaper panel. The capture control keeps its
     * start, top and end padding.
     */
    private void applyBottomInset(int bottomInset) {
        // save button
        ConstraintLayout.LayoutParams saveParams = (ConstraintLayout.LayoutParams) tvSave.getLayoutParams();
        saveParams.bottomMargin = ExtendContextKt.dp2px(this, 12f) + bottomInset;
        tvSave.setLayoutParams(saveParams);

        // iv_send view
        ConstraintLayout.LayoutParams sendParams = (ConstraintLayout.LayoutParams) ivSend.getLayoutParams();
        sendParams.bottomMargin = ExtendContextKt.dp2px(this, 28f) + bottomInset;
        ivSend.setLayoutParams(sendParams);

        // capture control view
        int paddingStart = ViewCompat.getPaddingStart(captureControlView);
        int paddingTop = captureControlView.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(captureControlView);
        ViewCompat.setPaddingRelative(captureControlView, paddingStart, paddingTop, paddingEnd, bottomInset);

        if (wallpaperOperateView != null) {
            ViewCompat.setPaddingRelative(wallpaperOperateView, 0, 0, 0, bottomInset);
        }
    }

    private void setupFlashMenu() {
        // The item starts with the icon for the current flash state and is enabled under the same
        // condition that refreshFlashMenuEnabled checks again later.
        menuFlash.getMenu().add(Menu.NONE, MENU_ITEM_FLASH, Menu.NONE, "")
                .setIcon(captureControlView.isFlashOpen() ? R.drawable.ic_flashlight_lightning : R.drawable.ic_flashlight)
                .setEnabled(CallCameraManager.getInstance().getCameraId() == 1
                        || CameraHelper.isSupported(2))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuFlash.setOnMenuItemClickListener(this::onFlashMenuClicked);
    }

    private boolean onFlashMenuClicked(MenuItem item) {
        // Turning the flash on sets the capture control's flag and swaps the icon here; turning it
        // off goes through turnOffFlash, which resetFlashState also uses.
        if (captureControlView.isFlashOpen()) {
            turnOffFlash();
        } else {
            captureControlView.setMenuFlashOpen(true);
            item.setIcon(R.drawable.ic_flashlight_lightning);
        }
        return true;
    }

    private void turnOffFlash() {
        captureControlView.setMenuFlashOpen(false);
        // Index 0 is the only item that setupFlashMenu adds.
        menuFlash.getMenu().getItem(0).setIcon(R.drawable.ic_flashlight);
    }

    private void refreshFlashMenuEnabled() {
        menuFlash.getMenu().getItem(0)
                .setEnabled(CallCameraManager.getInstance().getCameraId() == 1 || CameraHelper.isSupported(2));
    }

    private void setupEditorMenu() {
        menuEditor.getMenu().add(Menu.NONE, MENU_ITEM_EDITOR, Menu.NONE, "")
                .setIcon(R.drawable.ic_camera_img_edit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuEditor.setOnMenuItemClickListener(this::onEditorMenuClicked);
    }

    private boolean onEditorMenuClicked(MenuItem item) {
        // The output path is created and stored in the same call, so onActivityResult can show it
        // if the editor returns RESULT_OK.
        PictureEditActivity.startForResult(this, Uri.fromFile(new File(cameraLayout.getPicturePath())),
                editedPicturePath = StoragePaths.newEditImagePath(this), REQ_PICTURE_EDIT);
        return true;
    }

    private void setupBackMenu() {
        menuBack.getMenu().add(Menu.NONE, MENU_ITEM_BACK, Menu.NONE, "")
                .setIcon(R.drawable.ic_camera_back)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuBack.setOnMenuItemClickListener(this::onBackMenuClicked);
    }

    private boolean onBackMenuClicked(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Result code 101 marks a picture for the caller and 102 a video; both put the path under
     * taken_path, along with the picked persons, which may be null.
     */
    private void finishWithPicture() {
        Intent intent = new Intent();
        intent.putExtra("taken_path", capturedPath);
        intent.putParcelableArrayListExtra("picked_persons", pickedPersons);
        setResult(101, intent);
        finish();
    }

    private void finishWithVideo() {
        Intent intent = new Intent();
        intent.putExtra("taken_path", videoPath);
        intent.putParcelableArrayListExtra("picked_persons", pickedPersons);
        setResult(102, intent);
        finish();
    }

    private void readIntentExtras() {
        // The defaults match startCamera: both capture modes, no wallpaper panel, and front_camera
        // false.
        captureFlags = getIntent().getIntExtra("extra_flags", 3);
        showWallpaperOperate = getIntent().getBooleanExtra("extra_show_wallpaper_operate", false);
        frontCamera = getIntent().getBooleanExtra("front_camera", false);
    }

    private void setupWallpaperOperate() {
        if (!showWallpaperOperate) {
            return;
        }

        ViewStub wallpaperOperateViewStub = findViewById(R.id.wallpaper_operate_stub);
        // The stub exists only until it is inflated, so the null check lets the panel be found
        // either way.
        if (wallpaperOperateViewStub != null) {
            wallpaperOperateViewStub.inflate();
        }

        // Stays null when the panel is off; onCreate's branch and applyBottomInset both test it.
        wallpaperOperateView = findViewById(R.id.camera_wallpaper_operate);
        wallpaperOperateView.findViewById(R.id.iv_back).setOnClickListener(this::onWallpaperBackClicked);
        wallpaperOperateView.findViewById(R.id.iv_upload).setOnClickListener(this::onWallpaperSendClicked);
    }

    private void onWallpaperBackClicked(View v) {
        onBackPressed();
    }

    private void onWallpaperSendClicked(View v) {
        send();
    }

    /**
     * Opens the camera with default options: flags 3, no wallpaper panel and front_camera false.
     * The caller then receives result code 101 or 102 under requestCode.
     */
    public static void startCamera(Activity activity, int requestCode) {
        startCameraWithOptions(activity, 3,
                false, false, requestCode);
    }

    public static void startCameraWithOptions(Activity activity, int captureFlags,
                                              boolean showWallpaperOperate, boolean frontCamera, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class)
                .putExtra("extra_flags", captureFlags)
                .putExtra("extra_show_wallpaper_operate", showWallpaperOperate)
                .putExtra("front_camera", frontCamera), requestCode);
        // The entry animation pairs with the camera_out exit animation applied in finish.
        activity.overridePendingTransition(R.anim.camera_in, R.anim.camera_stay);
    }

    @Override
    public void finish() {
        // Every exit, including finishWithPicture, finishWithVideo and back, ends in finish, so
        // each one gets the camera_out animation.
        super.finish();
        overridePendingTransition(0, R.anim.camera_out);
    }
}
