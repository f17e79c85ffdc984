/*
 * Runs the in-call screen. It finds the call for the session, wraps it in a CallControllerImpl and
 * acts as that controller's CallView. CallVideoManager draws the full-screen videos, while this
 * class drives the split layout used for video modes 1 and 2. Overlays (doodle, native game, web
 * game, image share) each live in their own container; opening or closing one recomputes
 * isNoOverlayShown and reports it through setOverlayShown, and the back key closes them one at a
 * time. Events arrive from EventBus (CallEvent, StatisticsEvent) and from JTRxBus (UpdateEvent,
 * CallStateEvent), always on the main thread. initCall must succeed before initCallViews, because
 * almost every later method reads callController.
 */
package com.zenrimex.cyvabex.call;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.base.JTBaseForegroundService;
import com.zenrimex.cyvabex.bean.GameBean;
import com.zenrimex.cyvabex.bean.GameListBean;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import com.zenrimex.cyvabex.call.adapter.ChooseGameAdapter;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.game.GameLayout;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.call.notification.JTCallForegroundService;
import com.zenrimex.cyvabex.call.video.CallVideoManager;
import com.zenrimex.cyvabex.conf.view.SheetBehavior;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.zenrimex.cyvabex.gamewebview.GameWebViewLayout;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.imageshare.newimageshare.ImageShareLayout;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.zenrimex.cyvabex.view.SplitLayout;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.zenrimex.cyvabex.rx.JTRxBus;
import callstate.CallState;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;


import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;

import unnamed.Analytics;
import unnamed.PipController;
import com.zenrimex.cyvabex.call.BaseCallFragment;

import res.ColorRes;
import res.DimenResources;
import res.IdRes;
import res.LayoutRes;
import res.ResDrawable;
import res.StringRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import control.CallController;
import control.CallControllerImpl;
import control.CallView;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.vip.JTPurchaseResult;

import android.graphics.BitmapFactory;
import com.zenrimex.cyvabex.utils.DrawableUtils;

import com.zenrimex.cyvabex.event.CallEvent;
import com.zenrimex.cyvabex.call.event.CallModeEvent;
import com.zenrimex.cyvabex.call.event.CallStateEvent;
import com.zenrimex.cyvabex.event.StatisticsEvent;
import com.zenrimex.cyvabex.call.event.UpdateEvent;

import unnamed.RippleDrawableFactory;
import com.zenrimex.cyvabex.events.CallEventsTracker;

import unnamed.ViewUtils4;

import android.provider.Settings;
import com.zenrimex.cyvabex.utils.LogUtils;
import unnamed.DensityUtils;
import unnamed.ThemeUtils;
import com.cyvabex.ui.MtcUtils;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;

import android.net.Uri;

import com.zenrimex.cyvabex.theme.ThemeManager;
import com.google.gson.Gson;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.call.utils.GameListUtils;
import com.zenrimex.cyvabex.call.game.manager.GameManager;
import com.zenrimex.cyvabex.call.incoming.CallInComingFragment;
import com.zenrimex.cyvabex.call.abnormal.CallAbnormalFragment;
import com.zenrimex.cyvabex.call.game.g.GameStateListener;
import com.zenrimex.cyvabex.doodle.DoodleData;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;

public class CallActivity extends SessionActivity implements CallView, CallVideoManager.CallHost {

    /**
     * Builds the session intent for the call and stores extraValue under extra_value, which
     * onStart hands to the controller once and then blanks so a later restart does not replay it.
     */
    public static void start(Context context, JTCall call, String extraValue) {
        Intent intent = SessionActivity.createIntent(context, call);
        intent.putExtra("extra_value", extraValue);
        context.startActivity(intent);
    }

    // The ButterKnife binding's fields (CallActivity_ViewBinding).
    public ViewGroup mRootView, mNameLayout, mImageShareContainer, mDoodleContainer, mGameContainer, mGameWebViewContainer,
            mCallViewContainer;
    public ImageView mVideoOperationBackground;
    public android.widget.TextView mTvErrorMessage, mTvUserName, mStopRecording;
    public android.widget.Chronometer mChronometer;
    public View mRecordingView, mHalfStateBottomMaskView;
    public SplitLayout mSlVideoContainer;
    public MtcZmfVideoView mPeerVideo, mSelfVideo;
    public AvatarView mAvatarPeer, mAvatarSelf;

    /** Stops the call's recording under way, keeping its voice or video kind. */
    public void onStopRecordClick() {
        JTCall call = callController.getCall();
        call.setRecordingState(com.zenrimex.cyvabex.call.bean.CallRecordingState.CallRecordingStateStopped, call.recordVideo, "self");
    }

    /**
     * Created in initCall from the session's JTCall. It stays null when initCall finishes early,
     * which is why onStart, onStop, onConfigurationChanged and onDestroy check it before use.
     */
    public CallController callController;
    /**
     * Built in initCallViews; renders the full-screen videos and screenshots, and re-lays out the
     * screen around a native game.
     */
    public CallVideoManager videoManager;
    /**
     * Loading dialog shown by onLoadingStart after the voice permission is granted;
     * dismissProgress and releaseOverlays close it.
     */
    public ProgressDialog progressDialog;
    /**
     * Syncs the doodle with the peer. It is created together with doodleLayout in startDoodle and
     * is kept across removeDoodle; only releaseOverlays and onDestroy null it.
     */
    public DoodleDelegate doodleManager;
    /**
     * removeDoodle only detaches this layout so startDoodle can reattach it, so whether it has a
     * parent, not whether it is null, tells if the doodle is on screen.
     */
    public DoodleLayout doodleLayout;
    /**
     * Non-null exactly while a native game runs; startGame does nothing while it is set.
     */
    public GameLayout gameLayout;
    /**
     * Non-null while a web game is open; hideWebGame nulls it, so startWebGame can open a new one
     * afterwards.
     */
    public GameWebViewLayout gameWebViewLayout;
    /**
     * Non-null while image share is open; closeImageShare and releaseOverlays null it.
     */
    public ImageShareLayout imageShareLayout;
    /**
     * The fragment in fl_main_root. Its runtime type (main, incoming or abnormal) decides which
     * fragment onConfigurationChanged recreates and guards every cast to CallMainFragment.
     */
    public BaseCallFragment currentFragment;
    /**
     * Replaced by each showCommonFragment call; it must exist before updateAudioLayout or
     * setMinimizeVisible runs.
     */
    public CallCommonFragment commonFragment;
    public ViewGroup rootContainer;
    public ImageView backgroundImage;
    public ImageView overlayImage;
    public View backgroundView;
    public ViewGroup imageShareContainer;
    public ViewGroup doodleContainer;
    public ViewGroup gameContainer;
    public ViewGroup webGameContainer;
    public ViewGroup mainFragmentContainer;
    public SplitLayout splitLayout;
    public MtcZmfVideoView peerVideoView;
    public MtcZmfVideoView selfVideoView;
    public AvatarView peerAvatar;
    public AvatarView selfAvatar;
    /**
     * Inflated game-list sheet, non-null only while the list is shown; gameListHeader and
     * sheetBehavior are set and cleared together with it.
     */
    public View gameListView;
    public View gameListHeader;
    public SheetBehavior sheetBehavior;
    public ViewGroup gameListContainer;
    public View gameListHandle;
    /** This call screen has no picture-in-picture, so it stays null and the controls' close of it is skipped. */
    public PipController pipController;
    public View gameEntryView;
    /**
     * Current fade of the overlay image; cancelAnimator stops and clears it before each new fade
     * starts.
     */
    public ObjectAnimator alphaAnimator;
    /**
     * Statistics view added over the root by the first startStatistics; while it runs, the back
     * key only stops it.
     */
    public Statistics statistics;
    /**
     * Video mode in force when image share opened; closeImageShare applies it again after image
     * share had forced mode 0.
     */
    public int savedMode;
    /**
     * Set while the doodle is attached; together with gameShown it hides the voice-calling label
     * in updateAudioLayout.
     */
    public boolean doodleShown;
    public View topBarView;
    /**
     * Set while a native or web game is open; cleared by hideGameLayout and hideWebGame before the
     * audio layout is refreshed.
     */
    public boolean gameShown;
    /**
     * Position and time of the last press, read by onTouchEvent to tell a tap from a drag.
     */
    public float touchDownX;
    public float touchDownY;
    public long touchDownTime;
    /**
     * Set once the finger moves past twice the scaled touch slop; reset on each press.
     */
    public boolean touchMoved;
    /**
     * Pause layers put over the peer video by toggleVideoLayers; both are created on first use and
     * reused afterwards.
     */
    public ImageView videoLayerTwo;
    public View videoLayerOne;

    /**
     * Takes the first source that yields a bitmap: the image-share drawing cache, then, in video
     * calls, either the composed split snapshot for modes 1 and 2 or the video manager's
     * screenshot (given whether the doodle is shown, the display rotation and the root width). If
     * every source gives null, a screen-sized ARGB_8888 bitmap with the chat-bubble background
     * drawn over it is returned, so the result is never null.
     */
    @Override
    public Bitmap captureScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        Bitmap imageShareBitmap = (imageShareLayout != null) ? imageShareLayout.getDrawableCache() : null;
        Bitmap bitmap = null;
        if (imageShareBitmap != null) {
            bitmap = imageShareBitmap;
        } else if (callController.isVideoCall()) {
            int mode = callController.getCall().getVideoMode();
            if (mode == 1 || mode == 2) {
                bitmap = captureSnapshot();
            } else {
                bitmap = videoManager.captureScreenshot(this, doodleLayout != null && doodleLayout.isDoodleShown(), rotation, rootContainer.getWidth());
            }
        }
        if (bitmap == null) {
            Drawable defaultDrawable = RippleDrawableFactory.createChatBubbleBackground(this);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            defaultDrawable.setBounds(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
            defaultDrawable.draw(canvas);
        }
        return bitmap;
    }

    @Override
    public void updateOrientation(boolean landscape) {
        // When isLandscape() is false, the argument picks a portrait lock (true) or unspecified
        // (false). Otherwise the configuration decides: in a landscape configuration the request
        // is the opposite of MtcUtils.isLandscape, in portrait it follows it, and any other
        // configuration requests nothing.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (!isLandscape()) {
            if (!landscape) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } else if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = MtcUtils.isLandscape(this) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            if (getOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                return;
            }
            orientation = MtcUtils.isLandscape(this) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        setRequestedOrientation(orientation);
    }

    @Override
    public String getTrackFrom() {
        return "call";
    }

    @Override
    public void onOrientationChanged(boolean landscape, int diff, int newOrientation) {
        super.onOrientationChanged(landscape, diff, newOrientation);
        // No call means nothing to lay out; the superclass still saw the change.
        if (callController.getCall() == null) {
            return;
        }
        updateOrientation(landscape);
        // In landscape only newOrientation 1 goes on; 2 or any other value returns here and also
        // skips the fragment, doodle and game-list updates at the end.
        if (landscape) {
            if (newOrientation == 2) {
                return;
            }
            if (newOrientation != 1) {
                return;
            }
            // The current mode is saved only when none is saved yet (-1). A repeated event
            // therefore keeps the first saved mode instead of storing the forced mode 2, and the
            // split layout is then shown and sized from diff.
            if (MtcUtils.isLandscape(this)) {
                if (callController.getCall().getSavedVideoMode() == -1) {
                    callController.getCall().setSavedVideoMode(callController.getCall().getVideoMode());
                }
                applyVideoMode(2);
                updateSplitHeight(true, diff);
            } else {
                videoManager.setMainVideoHeight(true, diff);
            }
        } else if (callController.getCall().getSavedVideoMode() == -1) {
            videoManager.setMainVideoHeight(false, diff);
        } else {
            applyVideoMode(callController.getCall().getSavedVideoMode());
            callController.getCall().setSavedVideoMode(-1);
            updateSplitHeight(false, diff);
        }
        updateFragmentOrientation();
        updateDoodleLayout();
        // gameListHeader is non-null only while the list is shown, and updateGameListMargin
        // dereferences it.
        if (gameListHeader != null) {
            updateGameListMargin();
        }
    }

    @Override
    public void onCallFinishedNotice() {
        onCallModeChanged(false);
        resetVideoView();
    }

    @Override
    public void onModeChanged(boolean requestDoodleLock, boolean fromCameraFlip) {
        // Without a doodle-lock request the switch goes on only if a doodle layout exists and is
        // neither busy nor locked; with the request it always goes on.
        if (!requestDoodleLock && (doodleLayout == null || doodleLayout.isBusy() || doodleLayout.isLocked())) {
            return;
        }
        if (doodleLayout != null) {
            // The doodle is hidden first so the full-screen mode below is not drawn under it.
            doodleLayout.setDoodleVisible(false, true);
        }
        if (callController.isVideoCall()) {
            // Mode 0 is forced on both the activity and the main fragment; the camera stays off
            // when the change came from a camera flip, and the local video is then refreshed.
            applyVideoMode(0);
            if (currentFragment instanceof CallMainFragment) {
                ((CallMainFragment) currentFragment).setVideoMode(0);
            }
            callController.setCameraEnabled(!fromCameraFlip);
            videoManager.updateLocalVideo(true);
        }
    }

    @Override
    public void onRefreshRequested(boolean req) {
        // Refresh requests become UpdateEvents; the subscription in initCallViews debounces them
        // by 200 ms, so a burst of requests triggers a single check.
        JTRxBus.INSTANCE.post(new UpdateEvent());
    }

    @Override
    public void showCameraError() {
        // The tag lets dismissCameraError and dismissAllDialogs find this dialog later.
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentCameraError")
                .setTitle(getString(StringRes.call_camera_error))
                .setMessage(getString(StringRes.call_camera_error_message))
                .setPositiveButtonText(getString(StringRes.call_camera_error_retry))
                .setNegativeButtonText(getString(StringRes.call_camera_error_close))
                .build()
                .request()
                .doOnNext(this::onCameraErrorResult)
                .subscribe();
    }

    private void onCameraErrorResult(Boolean openSettings) {
        // The positive answer opens the app's details settings under request code 3, which
        // onActivityResult reads on return; either answer hides the controls.
        if (openSettings) {
            startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)), 3);
        }
        setControlsVisible(false);
    }

    @Override
    public void onCallStarted() {
        // Applies the voice or video look first, then lays out the videos for the current mode.
        onCallModeChanged(callController.isVideoCall());
        applyCurrentVideoMode();
    }

    @Override
    public void onCallFinished() {
        finish();
    }

    @Override
    public void onCallConnected(JTCall jtCall) {
        // Shows a CallAbnormalFragment unless one is already shown and hides the minimize button.
        // Either way the videos are cleared and endCallFlow tears down every overlay.
        if (!(currentFragment instanceof CallAbnormalFragment)) {
            currentFragment = CallAbnormalFragment.newInstance(jtCall);
            replaceFragment(currentFragment);
            commonFragment.setMinimizeVisible(false);
        }
        resetVideoView();
        endCallFlow();
    }

    @Override
    public void dismissProgress() {
        // Safe to call with no dialog or one already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onGameStatus(int status, String key, String param) {
        // Game status is forwarded only while a native game runs; the status code itself is not
        // used.
        if (gameLayout != null) {
            gameLayout.onEvent(key, param);
        }
    }

    @Override
    public String getLogTag() {
        return "CallActivity";
    }

    @Override
    public int getLayoutId() {
        return ProHelper.getInstance().getCallActivityLayoutId(this);
    }

    @Override
    public int getLayoutOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    public void onBackPressed() {
        // Each press closes only the topmost item, checked in order: running statistics, attached
        // doodle, native game, image share, web game, game list. Each closing branch except the
        // game list also tells the controller.
        if (statistics != null && statistics.isRunning()) {
            statistics.stop();
            return;
        }
        if (doodleLayout != null && doodleLayout.getParent() != null) {
            removeDoodle();
            callController.onDoodleClosed();
            return;
        }
        if (gameLayout != null) {
            hideGameLayout();
            callController.onGameClosed();
            return;
        }
        if (imageShareLayout != null) {
            closeImageShare();
            callController.onImageShareClosed();
            return;
        }
        if (gameWebViewLayout != null) {
            callController.setWebGameActive(false);
            // Closing the web game with the back key also sends the finish message to the peer,
            // because hideWebGame gets true.
            hideWebGame(true);
            return;
        }
        if (gameListView != null) {
            hideGameListView(true);
            commonFragment.setMinimizeVisible(true);
            return;
        }
        // While the main fragment is expanded the press is swallowed here; after that the
        // controller may consume it, and only then does the activity's default back handling run.
        if (isMainFragmentExpanded()) {
            return;
        }
        if (callController.consumeBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the incoming-call screen the call key goes to that fragment's confirm handler and is
        // consumed; any other key or screen uses the default handling.
        if (keyCode == KeyEvent.KEYCODE_CALL) {
            if (currentFragment instanceof CallInComingFragment) {
                ((CallInComingFragment) currentFragment).callHandleViewConfirm();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a tap when it comes less than twice the tap timeout after the press
        // and no move past twice the scaled touch slop was seen. A tap toggles the sheet and is
        // consumed; everything else gets the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            touchDownTime = SystemClock.elapsedRealtime();
            touchMoved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - touchDownX) > (ViewConfiguration.get(this).getScaledTouchSlop() * 2)
                || Math.abs(event.getY() - touchDownY) > (ViewConfiguration.get(this).getScaledTouchSlop() * 2)) {
            touchMoved = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A short touch without movement counts as a tap
            if (SystemClock.elapsedRealtime() - touchDownTime < (ViewConfiguration.getTapTimeout() * 2) &&
                    !touchMoved) {
                toggleSheet();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void toggleSheet() {
        // With the game list shown, state 5 is requested, and the sheet callback added in
        // showGameListView answers that state by removing the list. Without a list the tap goes to
        // the controller.
        if (sheetBehavior != null) {
            sheetBehavior.setState(5);
        } else if (callController != null) {
            callController.onScreenTapped();
        }
    }

    public boolean restoreDoodleView() {
        // Does nothing and returns false while any overlay is still on screen.
        if (!isNoOverlayShown()) {
            return false;
        }
        // Undoes the hiding of the main container done by startDoodle.
        mainFragmentContainer.setVisibility(View.VISIBLE);
        if (isMainFragmentVisible()) {
            // In main fragment.
            commonFragment.setMinimizeVisible(true);
        } else {
            commonFragment.setMinimizeVisible(false);
        }
        // Then replays the name animation and fades the overlay in for video calls; the controls
        // come back without the routed audio or video panels.
        updateCommonFragment(true);
        animateAlpha(callController.isVideoCall());
        updateControlsState(false);
        return true;
    }

    /** Whether the call controls (the top bar and the main screen's operation views) are shown. */
    public boolean controlsVisible = true;

    /**
     * Shows or hides the call controls. Returns false when they already were in that state, so
     * the caller can refresh them with updateControlsState instead.
     */
    public final boolean setControlsVisible(boolean visible) {
        // Nothing changes when the state is already the requested one, so callers that must redraw
        // anyway call updateControlsState on a false result.
        if (controlsVisible == visible) {
            return false;
        }
        controlsVisible = visible;
        updateControlsState(true);
        return true;
    }

    /**
     * Applies controlsVisible to the top bar and, on the main screen, to its operation views;
     * autoShowLayout false shows them without the routed audio or video panel (restoreDoodleView).
     */
    public final void updateControlsState(boolean autoShowLayout) {
        if (topBarView != null) {
            // INVISIBLE rather than GONE keeps the bar's space, so the views laid out below it do
            // not move.
            topBarView.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        }
        if (currentFragment instanceof CallMainFragment) {
            CallMainFragment main = (CallMainFragment) currentFragment;
            // The routed audio or video panel opens only when autoShowLayout is true and the call
            // has that route.
            main.updateOperationAnimations(controlsVisible, autoShowLayout && main.getCall().audioRouted, autoShowLayout && main.getCall().videoRouted);
        }
    }

    public void collapseCallViews() {
        // Returns the screen to its plain state: name animation off, overlay faded out, game list
        // removed without notifying the main fragment, controls shown.
        updateCommonFragment(false);
        animateAlpha(false);
        hideGameListView(false);
        setControlsVisible(true);
    }

    @Override
    public boolean isMainFragmentExpanded() {
        return currentFragment instanceof CallMainFragment && ((CallMainFragment) currentFragment).isExpanded();
    }

    @Override
    public void updateVideoLayout() {
        applyCurrentVideoMode();
    }

    public final void applyCurrentVideoMode() {
        int mode = callController.getCall().getVideoMode();
        // For the full-screen modes the video manager redraws names and visibility; for split
        // modes 1 and 2 the split layout is applied again, keeping its current side.
        if (mode != 1 && mode != 2) {
            videoManager.renderRemoteName();
            videoManager.renderLocalName();
            videoManager.refreshVideoVisibility();
        } else {
            updateSplitLayout(callController.isVideoCall(), splitLayout.isSwapped());
        }
    }

    public void updateAudioLayout(boolean fromCallStateChanged) {
        // Every call site passes a video flag as the argument. A true value, an attached doodle or
        // an open game each hide the voice-calling label. ProHelper gets the same flags plus
        // whether the mode is 0.
        ProHelper.getInstance().onUpdateVideoVoiceBackgroundViewsVisibility(rootContainer, fromCallStateChanged, doodleShown, gameShown, callController.getCall().getVideoMode() == 0);
        commonFragment.setVoiceCallingVisible(!fromCallStateChanged && !doodleShown && !gameShown);
    }

    @Override
    public void showImageShare(int type) {
        // Only one image share exists at a time; a second call while it is open does nothing.
        if (imageShareLayout == null) {
            imageShareLayout = new ImageShareLayout(this);
            imageShareLayout.setImageShareListener(new ImageShareLayout.ShareListener() {
                @Override
                public void onClose() {
                    closeImageShare();
                    callController.onImageShareClosed();
                }

                @Override
                public void onShowControls() {
                    setControlsVisible(true);
                }

                @Override
                public void onDoodleRequested() {
                    callController.requestDoodle();
                    imageShareLayout.reset();
                }

                @Override
                public void onImageUploaded(String fullPath, String imageId) {
                    callController.shareImage(fullPath, imageId);
                }

                @Override
                public void onPickImage() {
                    // The image picker is started with request code 2, which onActivityResult
                    // passes to onMediaPicked.
                    MediaPickActivity.start(CallActivity.this, 2, false, null);
                }
            });
            imageShareContainer.addView(imageShareLayout);
            imageShareLayout.show();
            // The overlay is reported, and the current mode is saved in savedMode before mode 0
            // hides the split layout behind the image.
            callController.setOverlayShown(true);
            savedMode = callController.getCall().getVideoMode();
            applyVideoMode(0);
        }
    }

    @Override
    public void closeImageShare() {
        if (imageShareLayout != null) {
            // The layout is nulled before isNoOverlayShown runs, so the overlay flag stays true
            // only if another overlay is still open.
            imageShareContainer.removeView(imageShareLayout);
            imageShareLayout.release();
            imageShareLayout = null;
            callController.setOverlayShown(!isNoOverlayShown());
            applyVideoMode(savedMode);
        }
    }

    @Override
    public void setImageShareBitmap(Bitmap bitmap) {
        if (imageShareLayout != null) {
            imageShareLayout.setImageBitmap(bitmap);
        }
    }

    @Override
    public void startDoodle(int profile, String accountKey, String callId, boolean restored, int color, DoodleDelegateData doodleData) {
        // Style 0 is a new doodle, 1 a restored one, and 2 a doodle over image share, which is
        // reset first.
        int style = restored ? 1 : 0;
        if (imageShareLayout != null) {
            imageShareLayout.reset();
            style = 2;
        }
        View topButtonView = null;
        // The first doodle builds the layout with all its tool buttons and the given color, moves
        // the top buttons 6 dp down and pads them for the system insets, and starts a delegate on
        // the call id whose callbacks replay the delegate's actions onto the layout.
        if (doodleLayout == null) {
            doodleLayout = new DoodleLayout(this, -2, style);
            doodleLayout.setUndoButtonVisible(true);
            doodleLayout.setRedoButtonVisible(true);
            doodleLayout.setShapeButtonVisible(true);
            doodleLayout.setTextButtonVisible(true);
            doodleLayout.setDoodleColor(color);
            topButtonView = doodleLayout.getTopButtonView();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topButtonView.getLayoutParams();
            lp.topMargin = DensityUtils.dpToPx(6);
            topButtonView.setLayoutParams(lp);
            ViewUtils4.applyInsets(topButtonView, true, true, true, false, 0);
            topButtonView.setFitsSystemWindows(true);

            doodleManager = new DoodleDelegate(this, -2);
            doodleManager.startDoodle(callController.getCall().getCallId());
            doodleManager.setCallback(new DoodleDelegate.Callback() {
                @Override
                public void onDoodleObjectAction(DoodleData item) {
                    doodleLayout.onDoodleObjectAction(item, false);
                }

                @Override
                public void onDoodleObjectDeleteAction(DoodleData item) {
                    doodleLayout.onDoodleObjectDeleteAction(item, false);
                }

                @Override
                public void onDoodleAction(DoodleData item) {
                    doodleLayout.onDoodleAction(item, false);
                }

                @Override
                public void onDoodleBrushAction(DoodleData item) {
                    doodleLayout.onDoodleBrushAction(item, false);
                }

                @Override
                public void onDoodleCleanAction() {
                    doodleLayout.onDoodleCleanAction();
                }

                // A peer's undo or redo changed the history: the canvas is redrawn from it.
                @Override
                public void onDoodleUndoAction(DoodleData item) {
                    doodleLayout.restoreData(doodleManager.getDoodleData());
                }

                @Override
                public void onDoodleRedoAction(DoodleData item) {
                    doodleLayout.restoreData(doodleManager.getDoodleData());
                }
            });
            // The listener uses doodleManager, so it is installed only after the delegate above
            // exists.
            doodleLayout.setDoodleListener(new CallDoodleListener(this));
            doodleContainer.addView(doodleLayout);

            callController.setOverlayShown(true);
            // Saved data is drawn only when given, so a restored doodle shows its earlier strokes.
            if (doodleData != null) {
                doodleLayout.restoreData(doodleData);
            }
        } else {
            // A layout kept by removeDoodle is restyled and attached again; when it is already
            // attached nothing is re-added, because adding a view that already has a parent
            // throws.
            if (doodleLayout.getParent() == null) {
                topButtonView = doodleLayout.getTopButtonView();
                doodleLayout.setDoodleStyle(style);
                doodleManager.startDoodle(callController.getCall().getCallId());

                doodleContainer.addView(doodleLayout);

                callController.setOverlayShown(true);
            }
        }
        updateDoodleLayout();
        doodleShown = true;
        // The call's controls give way to the doodle's until restoreDoodleView brings them back.
        mainFragmentContainer.setVisibility(View.INVISIBLE);
        commonFragment.setMinimizeVisible(false);
        updateAudioLayout(callController.isVideoCall());
        // topButtonView is set only when the layout was attached during this call, and new insets
        // are then requested so the padding set above takes effect.
        if (topButtonView != null) {
            topButtonView.requestApplyInsets();
        }
    }

    @Override
    public void dismissAllDialogs() {
        // Closes every dialog by tag; a tag with no dialog is passed to dismissByTag as well.
        BasicConfirmDialogFragment.dismissByTag(getSupportFragmentManager(), "DialogFragmentNightVision");
        BasicConfirmDialogFragment.dismissByTag(getSupportFragmentManager(), "DialogFragmentRecordIntroduction");
        BasicConfirmDialogFragment.dismissByTag(getSupportFragmentManager(), "DialogFragmentAnswer");
        BasicConfirmDialogFragment.dismissByTag(getSupportFragmentManager(), "DialogFragmentWifiUnavailable");
        BasicConfirmDialogFragment.dismissByTag(getSupportFragmentManager(), "DialogFragmentCameraError");
    }

    @Override
    public void dismissWifiUnavailable() {
        BasicConfirmDialogFragment.dismissByTag(getSupportFragmentManager(), "DialogFragmentWifiUnavailable");
    }

    @Override
    public void dismissCameraError() {
        BasicConfirmDialogFragment.dismissByTag(getSupportFragmentManager(), "DialogFragmentCameraError");
    }

    @Override
    public void onDoodleMessage(String key, String param) {
        if (doodleLayout != null) {
            doodleLayout.onMessage(key, param);
        }
    }

    @Override
    public void startWebGame(String gameUrl, String gameUsername, boolean isPlayWithFriends) {
        // Only one web game at a time. The loaded view is added full-size, and its events reach
        // onWebGameEvent with isPlayWithFriends captured.
        if (gameWebViewLayout == null) {
            gameWebViewLayout = new GameWebViewLayout(this);
            gameWebViewLayout.setFocusable(true);
            gameWebViewLayout.setClickable(true);
            webGameContainer.addView(gameWebViewLayout.load(gameUrl, Person.fromId(callController.getCall().getPeerUri()), gameUsername), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            gameWebViewLayout.setEventReceiver((key, args) -> onWebGameEvent(isPlayWithFriends, key, args));
            callController.setOverlayShown(true);
            gameShown = true;
            updateAudioLayout(callController.isVideoCall());
        }
    }

    private void onWebGameEvent(boolean isPlayWithFriends, String key, String[] args) {
        // Every key except web_loading_success reads args[0], so those events must carry at least
        // one argument. For web_close_web_game it is parsed as a boolean ("true" in any case gives
        // true, anything else false) and decides whether the finish message is sent.
        if ("web_close_web_game".equals(key)) {
            callController.setWebGameActive(false);
            hideWebGame(Boolean.parseBoolean(args[0]));
        } else if ("web_send_message".equals(key)) {
            callController.sendData("key_web_game_send_message", args[0]);
        } else if ("web_track".equals(key)) {
            Analytics.track("WebGame_" + args[0]);
        } else if ("web_invite_friend".equals(key)) {
            // The invitation JSON goes through GameBean and back, so only GameBean's fields reach
            // the peer; a null parse sends nothing.
            GameBean gameBean = new Gson().fromJson(args[0], GameBean.class);
            if (gameBean != null) {
                callController.sendData("key_request_show_web_game", new Gson().toJson(gameBean));
            }
        } else if ("web_loading_success".equals(key) && isPlayWithFriends) {
            ToastUtils.show(getString(StringRes.invite_friends_loading_tips));
        }
    }

    @Override
    public void closeWebGame() {
        callController.setWebGameActive(false);
        hideWebGame(false);
    }

    public final void hideWebGame(boolean finishGame) {
        // The game flag is cleared before the audio layout refresh, and the layout is nulled
        // before the overlay flag is recomputed, so both see the game as gone. With finishGame
        // true the peer gets key_result_finish_game with an empty payload.
        if (gameWebViewLayout == null) {
            return;
        }
        gameShown = false;
        updateAudioLayout(callController.isVideoCall());
        gameWebViewLayout.close();
        gameWebViewLayout = null;
        callController.setOverlayShown(!isNoOverlayShown());
        if (finishGame) {
            callController.sendData("key_result_finish_game", "");
        }
    }

    @Override
    public void removeDoodle() {
        // The layout is only detached, not nulled, so startDoodle can reattach it. Its delegate is
        // stopped and destroyed, and in video calls the local video is refreshed.
        if (doodleLayout != null) {
            doodleContainer.removeView(doodleLayout);
            doodleManager.stopDoodle();
            doodleManager.destroy();
            callController.setOverlayShown(!isNoOverlayShown());
            if (callController.isVideoCall()) {
                videoManager.updateLocalVideo(false);
            }
        }
        // Cleared even when no doodle existed, so the audio layout is always refreshed.
        doodleShown = false;
        updateAudioLayout(callController.isVideoCall());
    }

    @Override
    public void startGame(int gameId, String accountKey, String callId, boolean isInviter, GameStateListener gameListener) {
        // A game already running makes this a no-op. Surfaces are made transparent, the peer is
        // set from accountKey, and the last start argument is true for the invited side.
        if (gameLayout == null) {
            gameLayout = new GameLayout(this);
            gameLayout.setMySurfaceBackgroundColor(0);
            gameLayout.setPeerSurfaceBackgroundColor(0);
            gameLayout.setGamePeerStart(accountKey);
            gameLayout.setEventReceiver(this::onGameEvent);
            gameLayout.start(callId, JTProfileManager.getInstance().getAccountKey(), gameContainer, gameListener, !isInviter);
            // The video manager re-lays out the screen around the new game before the overlay is
            // reported.
            videoManager.updateGameLayout(this, rootContainer, MtcUtils.isLandscape(this));
            callController.setOverlayShown(true);
            CallEventsTracker.santaGamePlay();
            gameShown = true;
            updateAudioLayout(callController.isVideoCall());
        }
    }

    public final void hideGameLayout() {
        if (gameLayout != null) {
            // The flag is cleared before the audio layout refresh so the voice label can return;
            // the overlay flag is recomputed after gameLayout is nulled.
            gameShown = false;
            updateAudioLayout(callController.isVideoCall());
            gameLayout.release();
            videoManager.updateGameLayout(this, rootContainer, MtcUtils.isLandscape(this));
            gameLayout = null;
            callController.setOverlayShown(!isNoOverlayShown());
        }
    }

    @Override
    public void saveDoodleFile(File file) {
        if (doodleManager != null) {
            // A RuntimeException while saving is logged and not rethrown; with no delegate nothing
            // happens.
            try {
                doodleManager.saveDoodleFile(file);
            } catch (RuntimeException e) {
                LogUtils.e(getLogTag(), "save doodle fail", e);
            }
        }
    }

    @Override
    public Bitmap getDoodleBitmap() {
        return doodleLayout != null ? doodleLayout.getDoodleCachedBitmap() : null;
    }

    public void setMuted(boolean muted) {
        callController.setMuted(muted);
    }

    @Override
    public boolean isAudioOnly() {
        // Mode 0 is full screen; the UpdateEvent filter in initCallViews also uses this check.
        return callController.getCall().getVideoMode() == 0;
    }

    @Override
    public boolean isFullscreen() {
        return isLandscape();
    }

    @Override
    public GameLayout getGameLayout() {
        return gameLayout;
    }

    /** The video views can be laid out once the call screen's root has its size. */
    @Override
    public boolean isVideoLayoutReady() {
        return rootContainer != null && rootContainer.isLaidOut();
    }

    @Override
    public CallActivity getCallActivity() {
        return this;
    }

    @Override
    public boolean initCall(Bundle savedInstanceState) {
        super.initCall(savedInstanceState);
        // The call is looked up by the session id from the intent.
        JTCall jtCall = CallManager.getInstance().getJTCallById(getSessionId());
        if (jtCall == null) {
            LogUtils.d(getLogTag(), "No jtCall, finish it");
            // When the activity was relaunched from recents, the splash screen is opened on the
            // default tab before finishing. The false result stops the view setup from running.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
                SplashActivity.start(CallActivity.this, MainSupportActivity.DEFAULT_TAB, "call");
            }
            finish();
            return false;
        }
        callController = new CallControllerImpl(jtCall);
        return true;
    }

    @Override
    public void initCallViews(Bundle savedInstanceState) {
        super.initCallViews(savedInstanceState);
        rootContainer = findViewById(IdRes.fl_call_root_container);
        backgroundImage = findViewById(IdRes.iv_background);
        overlayImage = findViewById(IdRes.iv_overlay);
        backgroundView = findViewById(IdRes.view_background);
        topBarView = findViewById(IdRes.call_top_bar_view);
        imageShareContainer = findViewById(IdRes.fl_image_share_root);
        doodleContainer = findViewById(IdRes.fl_doodle_root);
        gameContainer = findViewById(IdRes.fl_game_root);
        webGameContainer = findViewById(IdRes.fl_web_game_root);
        mainFragmentContainer = findViewById(IdRes.fl_main_root);
        splitLayout = findViewById(IdRes.call_split_layout);
        peerVideoView = findViewById(IdRes.peer_video_view);
        selfVideoView = findViewById(IdRes.self_video_view);
        peerAvatar = findViewById(IdRes.peer_avatar_view);
        selfAvatar = findViewById(IdRes.self_avatar_view);
        gameEntryView = findViewById(IdRes.view_game_entry);
        // Registered here and unregistered in onDestroy, which runs that branch only when
        // callController exists, as it always does once this method has run.
        EventBus.getDefault().register(this);
        videoManager = new CallVideoManager(this, rootContainer, gameContainer, backgroundImage, callController.getCallStatus(), callController, this);
        // UpdateEvents are debounced by 200 ms and handled on the main thread. They go on only
        // while the mode is 0 and the local video is stopped, in a video call with the doodle
        // shown; the video is then restarted. Both subscriptions end at DESTROY.
        JTRxBus.INSTANCE.toObservable(UpdateEvent.class)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(event -> isAnswerable(event))
                .map(event -> getVideoEnabled(event))
                .filter(isMobile -> shouldResumeVideo(isMobile))
                .doOnNext(isMobile -> resumeVideo(isMobile))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
        // Each state event first applies its video mode, then refreshes the audio layout for that
        // mode.
        JTRxBus.INSTANCE.toObservable(CallStateEvent.class)
                .doOnNext(stateEvent -> onVideoModeChanged(stateEvent))
                .doOnNext(stateEvent -> onCallStateChanged(stateEvent))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();

        // The common fragment must exist before onCallModeChanged, whose updateAudioLayout uses
        // it. The view is attached before initCallView and startCall, which may call back into it.
        showCommonFragment();
        callController.attachView(this);
        callController.initCallView();
        callController.startCall();
        onCallModeChanged(callController.isVideoCall());

        initAvatars();
        if (backgroundView != null) {
            ViewUtils4.applyInsets(backgroundView, true, true, true, false, 0);
        }
        ViewUtils4.applyInsets(topBarView, true, true, false);
        // When MtcUtils reports landscape at start, the background views get ProHelper's layout at
        // once.
        if (MtcUtils.isLandscape(this)) {
            updateBackgroundViews();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        log("onConfigurationChanged:" + (callController == null));
        // No controller means initCall finished the activity; nothing here is set up.
        if (callController == null) {
            return;
        }
        if (callController.isVideoCall()) {
            videoManager.refreshVideos();
        }
        if (gameLayout != null) {
            gameLayout.onConfigurationChanged();
            videoManager.updateGameLayout(this, rootContainer, true);
        }
        if (doodleLayout != null) {
            doodleLayout.onOrientationChanged();
        }
        // Without immersion and with no overlay the controls are hidden, and if they were hidden
        // already they are still redrawn. Any overlay or immersion shows them.
        if (!callController.isImmersive() && isNoOverlayShown()) {
            if (!setControlsVisible(false)) {
                updateControlsState(true);
            }
        } else {
            setControlsVisible(true);
        }
        // The common fragment and the current fragment are recreated for the new configuration,
        // keeping the same kind. The main fragment is recreated with false as its last argument,
        // whereas showMainFragment passes true.
        showCommonFragment();
        commonFragment.setVoiceCallingVisible(!callController.isVideoCall() && !doodleShown && !gameShown);
        commonFragment.setMinimizeVisible(isMainFragmentVisible());
        if (currentFragment instanceof CallMainFragment) {
            currentFragment = CallMainFragment.newInstance(callController.getCall(), gameListView != null, false);
            replaceFragment(currentFragment);
        } else if (currentFragment instanceof CallInComingFragment) {
            currentFragment = CallInComingFragment.newInstance(callController.getCall(), false);
            replaceFragment(currentFragment);
        } else if (currentFragment instanceof CallAbnormalFragment) {
            currentFragment = CallAbnormalFragment.newInstance(callController.getCall());
            replaceFragment(currentFragment);
        }
        // showGameListView first removes the old sheet, so the list is re-inflated with margins
        // for the new configuration.
        if (gameListView != null) {
            showGameListView();
        }
        updateBackgroundViews();
        // Only custom themes need their background drawable reloaded here.
        if (ThemeManager.getInstance().isCustomTheme(ThemeManager.getInstance().getActivityTheme(this).getId())) {
            updateBackground(callController.isVideoCall());
        }
    }

    @Override
    public void showAnswerFragment() {
        // The incoming fragment reads extra_auto_answer from the intent, defaulting to false; it
        // is not replaced if already shown.
        if (!(currentFragment instanceof CallInComingFragment)) {
            currentFragment = CallInComingFragment.newInstance(callController.getCall(),
                    getIntent().getBooleanExtra("extra_auto_answer", false));
            replaceFragment(currentFragment);
            commonFragment.setMinimizeVisible(false);
        }
    }

    @Override
    public void showMainFragment() {
        // The main fragment learns whether the game list is open; showing it also brings back the
        // minimize button.
        if (!(currentFragment instanceof CallMainFragment)) {
            currentFragment = CallMainFragment.newInstance(callController.getCall(), gameListView != null, true);
            replaceFragment(currentFragment);
            commonFragment.setMinimizeVisible(true);
        }
    }

    @Override
    public void showMessage(String message) {
        // Not cancelable, and any answer finishes the activity.
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(message)
                .setPositiveButtonText(getString(StringRes.call_error_dialog_ok))
                .setCancelable(false)
                .build()
                .request()
                .doOnNext(this::onCallFinishConfirmed)
                .subscribe();
    }

    private void onCallFinishConfirmed(Boolean confirmed) {
        finish();
    }

    @Override
    public void showErrorAndFinish(String message) {
        // Same as showMessage with a title; any answer finishes the activity.
        new RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(StringRes.call_error_title))
                .setMessage(message)
                .setPositiveButtonText(getString(StringRes.call_error_dialog_ok))
                .setCancelable(false)
                .build()
                .request()
                .doOnNext(this::onErrorConfirmed)
                .subscribe();
    }

    private void onErrorConfirmed(Boolean confirmed) {
        finish();
    }

    @Override
    public void showWifiUnavailable() {
        // Only a confirmed answer continues the call without Wi-Fi; when the dialog's stream
        // completes, the controls are hidden.
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentWifiUnavailable")
                .setMessage(getString(StringRes.msg_wifi_unavailable))
                .setPositiveButtonText(getString(StringRes.action_continue))
                .setNegativeButtonText(getString(StringRes.wifi_negative_button))
                .setCancelable(false)
                .build()
                .request()
                .filter(confirmed -> confirmed)
                .doOnNext(this::onWifiDismissed)
                .doOnComplete(this::onWifiDialogCancel)
                .subscribe();
    }

    private void onWifiDismissed(Boolean confirmed) {
        callController.continueWithoutWifi();
    }

    private void onWifiDialogCancel() {
        setControlsVisible(false);
    }

    @Override
    public void showVideoPause() {
        // The pause hint and the pause layers (black background and placeholder icon) cover the
        // peer video until onVideoResumed.
        videoManager.showVideoPauseHint();
        toggleVideoLayers(true);
    }

    @Override
    public void onCallPaused() {
        // The doodle is hidden and, in video calls, the local video is refreshed with false.
        if (doodleLayout != null) {
            doodleLayout.setDoodleVisible(false, false);
        }
        if (callController.isVideoCall()) {
            videoManager.updateLocalVideo(false);
        }
    }

    @Override
    public void onVideoResumed() {
        videoManager.hideVideoPauseHint();
        toggleVideoLayers(false);
    }

    @Override
    public void onWebGameMessage(String message) {
        if (gameWebViewLayout != null) {
            gameWebViewLayout.sendMessage(message);
        }
    }

    @Override
    public void setDraggingEnabled(boolean enabled) {
        splitLayout.setDraggingEnable(enabled);
        updateDragging(enabled);
    }

    private void onLoadingStart(JTPermissions.JTPermission res) {
        // Only one loading dialog is shown at a time; the controller is told in either case.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(CallActivity.this, null, getResources().getString(StringRes.common_loading));
        }
        callController.onAudioPermissionGranted();
    }

    public void requestAudioPermission() {
        // Only granted results go on; a denial ends the stream with no further action.
        JTPermissions.Companion.requestForVoiceCall(this)
                .filter(res -> isGranted(res))
                .doOnNext(this::onLoadingStart)
                .subscribe();
    }

    private void onPermissionsResult(JTPermissions.JTPermission result) {
        // A grant goes to the controller. The call's foreground service starts only when no
        // rationale flag is set and JTBaseForegroundService reports running. A denial posts
        // CallEvent 14 with the flag false.
        if (result.granted) {
            callController.onCameraPermissionResult(true);
            boolean request = result.shouldShowRequestPermissionRationale;
            if (!request && JTBaseForegroundService.isRunning()) {
                JTCallForegroundService.start(CallActivity.this, callController.getCall());
            }
        } else {
            EventBus.getDefault().post(new CallEvent(14).withFlag(false));
        }
    }

    public final void requestCameraPermission() {
        JTPermissions.Companion.requestForCallCamera(this)
                .doOnNext(this::onPermissionsResult)
                .subscribe();
    }

    public final void toggleVideoLayers(boolean pause) {
        // Both layers are created on first use. removeFromParentIfNeed lets the same views be
        // added again, since addView throws for a view that still has a parent.
        if (videoLayerOne == null) {
            videoLayerOne = createBackgroundView();
        }
        if (videoLayerTwo == null) {
            videoLayerTwo = createPlaceholderIcon();
        }
        if (pause) {
            peerVideoView.addView(ViewUtils.removeFromParentIfNeed(videoLayerOne));
            peerVideoView.addView(ViewUtils.removeFromParentIfNeed(videoLayerTwo));
        } else {
            peerVideoView.removeView(videoLayerOne);
            peerVideoView.removeView(videoLayerTwo);
        }
    }

    public final boolean isMainFragmentVisible() {
        // The main screen counts as visible only while no game list covers it.
        return !hasGameList() && currentFragment instanceof CallMainFragment;
    }

    public final Bitmap captureSnapshot() {
        String peerImagePath = getCacheDir().getAbsolutePath() + File.separator + "shootScreenPeer.png";
        // A side counts only when its video exists, the native snapshot returns ZOK, and the file
        // exists and is not empty. With neither side, null makes captureScreen fall back.
        boolean peerRendered = callController.hasRemoteVideo() &&
                MtcCall.Mtc_CallRenderSnapshot(callController.getCall().getMtcCallId(), peerImagePath) == MtcConstants.ZOK &&
                new File(peerImagePath).exists() &&
                new File(peerImagePath).length() > 0;
        String selfImagePath = getCacheDir().getAbsolutePath() + File.separator + "shootScreenSelf.png";
        boolean selfRendered = callController.hasLocalVideo() &&
                MtcCall.Mtc_CallCaptureSnapshot(callController.getCall().getMtcCallId(), selfImagePath) == MtcConstants.ZOK &&
                new File(selfImagePath).exists() &&
                new File(selfImagePath).length() > 0;
        if (!peerRendered && !selfRendered) {
            return null;
        }
        // Both images are drawn onto one bitmap the size of the root container.
        Bitmap result = Bitmap.createBitmap(rootContainer.getWidth(), rootContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (peerRendered) {
            Bitmap peerBitmap = BitmapFactory.decodeFile(peerImagePath).copy(Bitmap.Config.ARGB_8888, true);
            Matrix matrix = new Matrix();
            // Each image is center-cropped to its view's aspect ratio and scaled to fill the view.
            // For example, a 640x480 frame in a 1080x960 view gives ratio 0.75 < 0.889, so scale =
            // 960/480 = 2, crop width = 1080/2 = 540, crop x = (640-540)/2 = 50, and the result is
            // 1080x960.
            boolean ratioFlag = (float) peerBitmap.getHeight() / (float) peerBitmap.getWidth() >
                    (float) peerVideoView.getHeight() / (float) peerVideoView.getWidth();
            float scale = ratioFlag ? (float) peerVideoView.getWidth() / (float) peerBitmap.getWidth() :
                    (float) peerVideoView.getHeight() / (float) peerBitmap.getHeight();
            matrix.postScale(scale, scale);
            if (ratioFlag) {
                int height = (int) ((float) peerVideoView.getHeight() / scale);
                peerBitmap = Bitmap.createBitmap(peerBitmap, 0, (peerBitmap.getHeight() - height) / 2, peerBitmap.getWidth(), height, matrix, true);
            } else {
                int width = (int) ((float) peerVideoView.getWidth() / scale);
                peerBitmap = Bitmap.createBitmap(peerBitmap, (peerBitmap.getWidth() - width) / 2, 0, width, peerBitmap.getHeight(), matrix, true);
            }
            canvas.drawBitmap(peerBitmap, 0, 0, null);
        }
        if (selfRendered) {
            Bitmap selfBitmap = BitmapFactory.decodeFile(selfImagePath).copy(Bitmap.Config.ARGB_8888, true);
            Matrix matrix = new Matrix();
            boolean ratioFlag = (float) selfBitmap.getHeight() / (float) selfBitmap.getWidth() >
                    (float) selfVideoView.getHeight() / (float) selfVideoView.getWidth();
            float scale = ratioFlag ? (float) selfVideoView.getWidth() / (float) selfBitmap.getWidth() :
                    (float) selfVideoView.getHeight() / (float) selfBitmap.getHeight();
            // The local camera image is mirrored horizontally
            matrix.postScale(-scale, scale);
            // A taller self image is drawn below the peer view (y = peer height); otherwise it is
            // drawn to its right (x = peer width).
            if (ratioFlag) {
                int height = (int) ((float) selfVideoView.getHeight() / scale);
                selfBitmap = Bitmap.createBitmap(selfBitmap, 0, (selfBitmap.getHeight() - height) / 2, selfBitmap.getWidth(), height, matrix, true);
                canvas.drawBitmap(selfBitmap, 0, peerVideoView.getHeight(), null);
            } else {
                int width = (int) ((float) selfVideoView.getWidth() / scale);
                selfBitmap = Bitmap.createBitmap(selfBitmap, (selfBitmap.getWidth() - width) / 2, 0, width, selfBitmap.getHeight(), matrix, true);
                canvas.drawBitmap(selfBitmap, peerVideoView.getWidth(), 0, null);
            }
        }
        return result;
    }

    public final void updateCommonFragment(boolean animate) {
        // The name animation runs only with no overlay and no game list.
        commonFragment.setNameAnimation(animate, isNoOverlayShown() && !hasGameList());
    }

    public final void updateBackground(boolean isVideo) {
        Drawable backgroundDrawable;
        // Video calls use ProHelper's video background, voice calls the chat-bubble drawable; on
        // tablets the background view gets the same drawable.
        if (isVideo) {
            backgroundDrawable = ProHelper.getInstance().getVideoCallBackground(this);
        } else {
            backgroundDrawable = RippleDrawableFactory.createChatBubbleBackground(this);
        }
        backgroundImage.setImageDrawable(backgroundDrawable);
        if (ThemeUtils.isTablet(this)) {
            if (backgroundView != null) {
                backgroundView.setBackground(backgroundDrawable);
            }
        }
    }

    public final void updateBackgroundViews() {
        ProHelper.getInstance().onUpdateVideoVoiceBackgroundViewsLayout(rootContainer);
    }

    public final void animateAlpha(boolean visible) {
        // Any running fade is cancelled first. The overlay fades to 1 over 200 ms only for video
        // calls and only if it is not at 1 already, and to 0 only if it is not at 0; otherwise no
        // animator starts.
        float startAlpha = overlayImage.getAlpha();
        float endAlpha;
        cancelAnimator();
        if (visible && startAlpha != 1 && callController.isVideoCall()) {
            endAlpha = 1;
            alphaAnimator = ObjectAnimator.ofFloat(overlayImage, "alpha", startAlpha, endAlpha).setDuration(200);
        } else if (!visible && startAlpha != 0) {
            endAlpha = 0;
            alphaAnimator = ObjectAnimator.ofFloat(overlayImage, "alpha", startAlpha, endAlpha).setDuration(200);
        }
        if (alphaAnimator != null) {
            alphaAnimator.start();
        }
    }

    public final void cancelAnimator() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    public final void showCommonFragment() {
        // A new common fragment replaces the old one. commitAllowingStateLoss lets this run even
        // after the activity state was saved, where commit would throw.
        commonFragment = CallCommonFragment.Companion.newInstance(callController.getCall());
        getSupportFragmentManager().beginTransaction()
                .replace(IdRes.fl_common_root, commonFragment)
                .commitAllowingStateLoss();
    }

    public final void applyVideoMode(int videoMode) {
        // The mode goes to both the call and CallState. Mode 1 shows the split layout on its
        // foreground side and mode 2 on its background side, both only for video calls; any other
        // mode hides the split layout and refreshes the full-screen videos.
        callController.getCall().setVideoMode(videoMode);
        CallState.instance.setMode(videoMode);
        if (videoMode == 1) {
            videoManager.hideVideos();
            updateSplitLayout(callController.isVideoCall(), true);
        } else if (videoMode == 2) {
            videoManager.hideVideos();
            updateSplitLayout(callController.isVideoCall(), false);
        } else {
            updateSplitLayout(false, splitLayout.isSwapped());
            videoManager.refreshVideos();
        }

    }

    private void applySplitFraction(float fraction) {
        // The fraction is stored for the side now shown, so each side keeps its own divider
        // position; the avatars are rescaled to match.
        if (splitLayout.isSwapped()) {
            callController.getCall().setForegroundSplitFraction(fraction);
        } else {
            callController.getCall().setBackgroundSplitFraction(fraction);
        }
        updateAvatarScale(fraction);
    }

    public final void replaceFragment(BaseCallFragment fragment) {
        // Allows state loss for the same reason as showCommonFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(IdRes.fl_main_root, fragment)
                .commitAllowingStateLoss();
    }

    public final void updateDoodleLayout() {
        if (doodleLayout != null) {
            doodleLayout.updateLayout(isLandscape(), getStatusBarHeight(), getOrientation());
        }
    }

    public void updateVideoSize(int newHeight, boolean fullScreenBorderIfNeed) {
        // Tablets always pass height 0 to the video manager.
        videoManager.setMainVideoHeight(fullScreenBorderIfNeed, ThemeUtils.isTablet(this) ? 0 : newHeight);
    }

    public final void onCallModeChanged(boolean isVideo) {
        // Posts CallModeEvent so other views can follow the change. In video calls the overlay
        // fades in only when the call is not immersive.
        updateBackground(isVideo);
        if (!isVideo) {
            animateAlpha(false);
        } else {
            animateAlpha(!callController.isImmersive());
        }
        updateSheetColors(isVideo);
        EventBus.getDefault().post(new CallModeEvent(isVideo));
        updateFragmentOrientation();
        updateGameEntryVisibility();
        updateAudioLayout(isVideo);
    }

    public final void resetVideoView() {
        // Hides the split layout on its current side, which also stops both renders, then clears
        // the video manager's views.
        updateSplitLayout(false, splitLayout.isSwapped());
        videoManager.clearVideos();
    }

    public final void releaseOverlays() {
        // Unlike removeDoodle this also releases and nulls the doodle layout and its delegate, so
        // nothing can be reattached. The game list, web game (with finish message) and loading
        // dialog are also closed.
        if (doodleLayout != null) {
            doodleContainer.removeView(doodleLayout);
            doodleLayout.release();
            doodleManager.stopDoodle();
            doodleManager.destroy();
            doodleLayout = null;
            doodleManager = null;
        }
        if (gameLayout != null) {
            gameLayout.release();
            videoManager.updateGameLayout(this, rootContainer, MtcUtils.isLandscape(this));
            gameLayout = null;
        }
        if (imageShareLayout != null) {
            imageShareContainer.removeView(imageShareLayout);
            imageShareLayout.release();
            imageShareLayout = null;
        }
        hideGameListView(false);
        callController.setWebGameActive(false);
        hideWebGame(true);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Closes any activity still open under request codes 1 to 3, the codes onActivityResult
        // handles.
        finishActivity(1);
        finishActivity(2);
        finishActivity(3);
    }

    public final void endCallFlow() {
        releaseOverlays();
        // The overlay flag is forced off, and a video call switches to the voice look.
        callController.setOverlayShown(false);
        if (callController.isVideoCall()) {
            onCallModeChanged(false);
        }
    }

    public final void startStatistics(int type, boolean checkReport) {
        // The first call adds the statistics view full-size over the root; later calls store type
        // in its callId field. Each call toggles it: a running view stops, a stopped one starts.
        if (statistics == null) {
            statistics = new Statistics(getApplicationContext(), type);
            rootContainer.addView(statistics, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            statistics.callId = type;
        }
        if (statistics.isRunning()) {
            statistics.stop();
        } else {
            statistics.start(checkReport);
        }
    }

    public final void updateSplitLayout(boolean link, boolean renderForeground) {
        // link false hides the layout. When the shown side must change, both renders stop and the
        // divider animates to the requested side with that side's icon and saved fraction;
        // otherwise only the saved fraction is applied.
        splitLayout.setVisibility(link ? View.VISIBLE : View.GONE);
        if (splitLayout.isSwapped() != renderForeground) {
            peerVideoView.stopRender(null);
            selfVideoView.stopRender(null);
            Drawable divider = AppCompatResources.getDrawable(this,
                    renderForeground ? ResDrawable.vector_overlay_bar_l : ResDrawable.vector_overlay_bar_r);
            JTCall call = callController.getCall();
            splitLayout.animateSplit(renderForeground ? 1 : 0,
                    divider, 0, renderForeground ? call.getForegroundSplitFraction() : call.getBackgroundSplitFraction());
        } else {
            float fraction = renderForeground ? callController.getCall().getForegroundSplitFraction() : callController.getCall().getBackgroundSplitFraction();
            splitLayout.setSplitFraction(fraction);
        }
        // With link the views follow the available videos; without it both renders stop and both
        // views are hidden.
        if (link) {
            updateVideoViews();
        } else {
            peerVideoView.stopRender(null);
            peerVideoView.setVisibility(View.GONE);
            selfVideoView.stopRender(null);
            selfVideoView.setVisibility(View.GONE);
        }
    }

    public final void updateVideoViews() {
        // Each side shows its video when one exists and its avatar otherwise. Dragging follows
        // immersion.
        if (callController.hasRemoteVideo()) {
            peerVideoView.startRender(callController.getRemoteRenderId(), 0, -1);
            peerVideoView.setVisibility(View.VISIBLE);
            peerAvatar.setVisibility(View.GONE);
        } else {
            peerVideoView.stopRender(null);
            peerVideoView.setVisibility(View.GONE);
            peerAvatar.setVisibility(View.VISIBLE);
        }
        if (callController.hasLocalVideo()) {
            selfVideoView.startRender("JTCamera@", 0, -2);
            selfVideoView.setVisibility(View.VISIBLE);
            selfAvatar.setVisibility(View.GONE);
        } else {
            selfVideoView.stopRender(null);
            selfVideoView.setVisibility(View.GONE);
            selfAvatar.setVisibility(View.VISIBLE);
        }
        updateDragging(callController.isImmersive());
    }

    public final void updateSplitHeight(boolean landscape, int height) {
        ViewGroup.LayoutParams params = splitLayout.getLayoutParams();
        // Landscape sets the height to the given value minus 8 dp (for example 600 px at density 2
        // gives 600 - 16 = 584); portrait fills the parent.
        int margin = landscape ? -DensityUtils.dpToPx(8) + height: ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = margin;
        splitLayout.setLayoutParams(params);
        updateGameEntryVisibility();
    }

    public final void updateDragging(boolean draggingEnabled) {
        // While MMKVUtils reports the split handle should show, splitting is disabled and the
        // divider is shown until the first press on it (onSplitDown). Otherwise normal splitting
        // is enabled.
        if (draggingEnabled && MMKVUtils.showSplitHandle()) {
            splitLayout.setEnabledSplit(false);
            splitLayout.showDivider();
            splitLayout.setOnDownListener(this::onSplitDown);
        } else {
            splitLayout.resetDivider();
            splitLayout.resetSplitListeners();
            splitLayout.setEnabledSplit(true);
        }
    }

    public final View createBackgroundView() {
        // Full-size black layer that hides the frozen peer video during a pause.
        View view = new View(this);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(ContextCompat.getColor(this, ColorRes.common_bg_black));
        return view;
    }

    public final ImageView createPlaceholderIcon() {
        // Placeholder icon centered over the black layer during a pause.
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(ResDrawable.vector_placeholder_mobile);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    private boolean shouldResumeVideo(Boolean enabled) {
        // Resumes only if the local video is stopped in a video call while the doodle is shown.
        return enabled && callController.isVideoCall() && doodleLayout != null && doodleLayout.isDoodleShown();
    }

    private void resumeVideo(Boolean isMobile) {
        // Restarts the call's video first, then redraws the local video.
        callController.startVideo();
        videoManager.updateLocalVideo(true);
    }

    private void onVideoModeChanged(CallStateEvent event) {
        applyVideoMode(event.getMode());
    }

    private void onCallStateChanged(CallStateEvent event) {
        updateAudioLayout(callController.isVideoCall());
    }

    private void onGameEvent(String key, String[] args) {
        // shown, hidden and invitation are ignored. request_hide closes the game and tells the
        // controller; send_stream_data forwards args[0] as the key and args[1] as the value.
        if ("shown".equals(key) || "hidden".equals(key)) {
            return;
        }
        if ("request_hide".equals(key)) {
            hideGameLayout();
            callController.onGameClosed();
        } else if (!"invitation".equals(key)) {
            if ("send_stream_data".equals(key)) {
                String streamID = args != null && args.length > 0 ? args[0] : null;
                String dataType = args != null && args.length > 1 ? args[1] : null;
                callController.sendData(streamID, dataType);
            } else if ("send_update_score".equals(key)) {
                String streamID = args != null && args.length > 0 ? args[0] : null;
                String seq = args != null && args.length > 1 ? args[1] : null;
                // args[1] must hold a decimal integer, since parseInt throws on null or other
                // text; the score is stored only when a game record exists.
                int score = Integer.parseInt(seq);
                if (GameManager.getInstance().getGameRecord() != null) GameManager.getInstance().getGameRecord().myScore = score;
            } else if ("layer_sync_start".equals(key)) {
                // The sync keys are sent with args[0], or an empty string when no argument came.
                String streamID = args != null && args.length > 0 ? args[0] : "";
                callController.sendData("sync_start_key", streamID);
            } else if ("layer_sync_stop".equals(key)) {
                String streamID = args != null && args.length > 0 ? args[0] : "";
                callController.sendData("sync_stop_key", streamID);
            }
        }
    }

    private boolean isAnswerable(UpdateEvent event) {
        // Ignores the event; only a mode 0 call lets updates through.
        return isAudioOnly();
    }

    private boolean asBoolean(Boolean i) {
        return i;
    }

    private Boolean getVideoEnabled(UpdateEvent event) {
        // Ignores the event and reports whether the local video is stopped.
        return videoManager.isLocalVideoStopped();
    }

    public final void hideGameListView(boolean toCallMain) {
        // Removes the sheet and drops its header and behavior. With toCallMain the main fragment
        // gets back its list entry according to the overlay state.
        if (gameListView != null) {
            ViewUtils.removeFromParentIfNeed(gameListView);
            gameListHeader = null;
            sheetBehavior = null;
            gameListView = null;
            if (toCallMain && currentFragment instanceof CallMainFragment) {
                ((CallMainFragment) currentFragment).setGameListVisible(isNoOverlayShown(), "hideGameListView");
            }
        }
    }

    public boolean hasGameList() {
        return gameListView != null;
    }

    public final void showGameListView() {
        // Any previous sheet is removed first, so at most one list exists. The sheet skips the
        // collapsed state, starts in state 4 with orientation 2, and closes itself in state 5.
        hideGameListView(false);
        gameListView = View.inflate(this, LayoutRes.v_game_list, null);
        gameListHeader = gameListView.findViewById(IdRes.heading_game_list);
        ChooseGameAdapter adapter = new ChooseGameAdapter(GameListUtils.getGameList(CallActivity.this));
        RecyclerView listGameView = gameListView.findViewById(IdRes.game_list_v);
        listGameView.setItemAnimator(new DefaultItemAnimator());
        listGameView.setAdapter(adapter);
        gameListContainer = gameListView.findViewById(IdRes.sheet_game);
        sheetBehavior = SheetBehavior.from(gameListContainer);
        sheetBehavior.skipCollapsed = true;
        gameListHandle = gameListView.findViewById(IdRes.bar_handle);
        updateSheetColors(callController.isVideoCall());
        sheetBehavior.orientation = 2;
        updateGameListMargin();
        sheetBehavior.setState(4);
        sheetBehavior.addCallback(new SheetBehavior.SheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == 5) {
                    hideGameListView(true);
                    commonFragment.setMinimizeVisible(true);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset, float slideOffsetPixels) {
            }
        });
        adapter.removeAllFooterView();
        // A Space footer as tall as the root's bottom inset keeps the last game above the system
        // bar; no footer is added when there is no inset.
        int bottomInset = org.cyvabex.kotlin.stdlib.view.ViewKt.getWindowInsets(rootContainer).bottom;
        if (bottomInset > 0) {
            Space spaceView = new Space(this);
            spaceView.setMinimumHeight(bottomInset);
            adapter.addFooterView(spaceView);
        }
        adapter.setOnItemClickListener(this::onGameItemClick);
        // The main fragment hides its own list entry while the sheet is shown; the sheet is then
        // added full-size to the root.
        if (currentFragment instanceof CallMainFragment) {
            ((CallMainFragment) currentFragment).setGameListVisible(false, "showGameListView");
        }
        rootContainer.addView(ViewUtils.removeFromParentIfNeed(gameListView), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public final void updateGameListMargin() {
        int top;
        // The header sits below the toolbar height, except when isLandscape() holds in a portrait
        // configuration, where it uses the status bar height plus 16 dp.
        if (!isLandscape() || getOrientation() != Configuration.ORIENTATION_PORTRAIT) {
            top = getResources().getDimensionPixelSize(DimenResources.com_line_height_toolbar);
        } else {
            top = getStatusBarHeight() + DensityUtils.dpToPx(16);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gameListHeader.getLayoutParams();
        lp.topMargin = top;
        gameListHeader.setLayoutParams(lp);
        final int finalTop = top;
        // The peek height needs the root's measured height, so it is set after the header's next
        // layout.
        ViewKt.doOnNextLayout(gameListHeader, given -> updatePeekHeight(finalTop, (View) given));
    }

    public final void updateSheetColors(boolean isVideo) {
        if (gameListHandle == null || gameListContainer == null) {
            return;
        }
        // Video calls, dark themes and tablets use the dark sheet and handle backgrounds.
        if (isVideo || ThemeManager.getInstance().isDarkTheme(this) || ThemeUtils.isTablet(this)) {
            gameListContainer.setBackgroundResource(ResDrawable.bg_bottom_sheet_dark);
            gameListHandle.setBackgroundResource(ResDrawable.bg_sheet_handle_dark);
        } else {
            gameListContainer.setBackgroundResource(ResDrawable.bg_bottom_sheet);
            gameListHandle.setBackgroundResource(ResDrawable.bg_sheet_handle);
        }
    }

    private void onGameItemClick(BaseQuickAdapter adapter, View view, int position) {
        GameListBean item = (GameListBean) adapter.getItem(position);
        log("click game:" + item);
        if (item != null) {
            // A game not granted by membership opens a purchase dialog. A confirm starts the
            // purchase flow with the analytics source, and the end of the stream hides the
            // controls; the list stays open.
            if (!VipUtilsKt.isCallGameGranted(item)) {
                final String source = Analytics.source("games", "call");
                CallActivity activity = this;
                new RxBasicConfirmDialog.Builder(this)
                        .setTitle(getString(StringRes.unavailable))
                        .setMessage(getString(StringRes.only_vip_to_play, getString(StringRes.profile_vip)))
                        .setPositiveButtonText(getString(StringRes.profile_vip_get))
                        .setNegativeButtonText(getString(StringRes.common_not_now))
                        .build()
                        .request()
                        .filter(i -> asBoolean(i))
                        .zipWith(Observable.just(source), (i, s) -> passThrough(i, s))
                        .flatMap(s -> createRequest(s))
                        .doOnTerminate(() -> activity.onDialogDismissed())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe();
                return;
            }
            // A game without a URL posts CallEvent 2, which onCallEvent turns into a built-in game
            // invitation.
            if (TextUtils.isEmpty(item.getGameBean().getGameUrl())) {
                EventBus.getDefault().post(new CallEvent(2));
            } else {
                GameBean gameBean = new GameBean(item.getGameBean().getGameUrl(), item.getGameBean().getGameId());
                // The second argument is false only for the game whose id equals the text of
                // Integer.MAX_VALUE; the third passes whether it needs premium.
                callController.requestWebGame(gameBean, !String.valueOf(Integer.MAX_VALUE).equals(item.getGameBean().getGameId()), item.isNeedPremium());
            }
        }
        // A null item also closes the list and restores the minimize button.
        hideGameListView(false);
        commonFragment.setMinimizeVisible(true);
    }

    /** The split (half-screen) video layout, modes 1 and 2, shows with no overlay over it. */
    public boolean isHalfScreenActive() {
        int mode = callController.getCall().getVideoMode();
        return (mode == 1 || mode == 2) && isNoOverlayShown();
    }

    /**
     * A game picked from the store's list during the call: started as a list game is, the web
     * game for both sides (paid when the store tags it so), or the built-in game when it has no
     * URL.
     */
    public void startStoreGame(JTROStoreContent item) {
        // Same routing as onGameItemClick for a store item, but the second argument is always true
        // and the third comes from the paid tag.
        if (TextUtils.isEmpty(item.getContentUrl())) {
            EventBus.getDefault().post(new CallEvent(2));
        } else {
            callController.requestWebGame(new GameBean(item.getContentUrl(), item.getContentId()), true, item.getTags().contains("paid"));
        }
        hideGameListView(false);
        commonFragment.setMinimizeVisible(true);
    }

    private void onDialogDismissed() {
        setControlsVisible(false);
    }

    private String passThrough(Boolean i, String s) {
        return s;
    }

    private Observable<JTPurchaseResult> createRequest(String s) {
        // Starts the membership purchase with the analytics source passed through the dialog
        // stream.
        return new JTRxVipPurchase(this).launchPurchaseFlow(s);
    }

    private boolean isGranted(JTPermissions.JTPermission res) {
        return res.granted;
    }

    private void onSplitDown(View view) {
        // The first press on the split handle restores normal splitting and records the handle as
        // shown through MMKVUtils.
        splitLayout.resetDivider();
        splitLayout.resetSplitListeners();
        splitLayout.setEnabledSplit(true);
        MMKVUtils.setSplitHandleShown();
    }

    @Nullable
    private Unit updatePeekHeight(int top, View given) {
        // Peek height is the root's bottom inset plus 300 dp, capped at the space below the
        // header. For example, with a 48 px inset and 900 px for 300 dp, the value is 948; with a
        // 1600 px root and top 200, the cap is 1400, so 948 is used.
        int min = Math.min(org.cyvabex.kotlin.stdlib.view.ViewKt.getWindowInsets(rootContainer).bottom + DensityUtils.dpToPx(300), rootContainer.getHeight() - top);
        gameListContainer.setMinimumHeight(min);
        sheetBehavior.setPeekHeight(min);
        return null;
    }

    public final void updateFragmentOrientation() {
        if (currentFragment instanceof CallMainFragment) {
            ((CallMainFragment) currentFragment).setHandleVisible(!isLandscape());
        }
    }

    public boolean isNoOverlayShown() {
        // An open overlay is an attached doodle or any non-null game, image share or web game
        // layout. A detached doodle does not count, since removeDoodle keeps the object.
        return (doodleLayout == null || doodleLayout.getParent() == null)
                && gameLayout == null
                && imageShareLayout == null
                && gameWebViewLayout == null;
    }

    public final void updateGameEntryVisibility() {
        // The game entry shows only when isLandscape() holds, the call is video and a video mode
        // is saved (not -1).
        gameEntryView.setVisibility(
                isLandscape() &&
                        callController.isVideoCall() &&
                        callController.getCall().getSavedVideoMode() != -1 ?
                        View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(CallEvent event) {
        if (event == null) {
            return;
        }
        boolean flag = event.isEnabled();
        // 10 clears the videos, 17 opens the game list, 1 requests a doodle, 3 opens the image
        // picker under code 1, 2 invites to the built-in game, 13 sets the overlay flag, and 7
        // asks for the camera or reports a denial. Other types are ignored.
        switch (event.getType()) {
            case 10:
                resetVideoView();
                break;
            case 17:
                commonFragment.setMinimizeVisible(false);
                showGameListView();
                break;
            case 1:
                callController.requestDoodle();
                break;
            case 3:
                MediaPickActivity.start(CallActivity.this, 1, false, null);
                break;
            case 2:
                callController.requestGameInvitation();
                break;
            case 13:
                callController.setOverlayShown(event.isEnabled());
                break;
            case 7:
                if (flag) {
                    requestCameraPermission();
                } else {
                    callController.onCameraPermissionResult(false);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatisticsEvent(StatisticsEvent event) {
        // Toggles the statistics view; the event's recording flag becomes the start's report
        // check.
        if (event != null) {
            startStatistics(event.getType(), event.isRecording());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved.
    }

    /**
     * Request code 3 returns from the settings screen and always reports the camera permission as
     * granted, whatever the result; once the call has ended it returns from the end page's call
     * settings instead (InfoSettingsActivity, which CallAbnormalPresenter opens under 3), whose
     * "CyvaBex to Phone" answers call_type 1. Codes 1 and 2 are the media pickers, and the out_media
     * extra must be present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && callController.isFinished()) {
            if (data != null && data.getIntExtra("call_type", 0) == 1) {
                callController.callPhoneCyvaBexOut();
            }
            return;
        }
        if (requestCode == 3) {
            callController.onCameraPermissionResult(true);
            return;
        }
        // Picker results count only with RESULT_OK, and then both data and imageShareLayout must
        // be non-null.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
            case 2:
                callController.onImagePicked();
                imageShareLayout.onMediaPicked(Objects.requireNonNull(data.getParcelableExtra("out_media")));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // With no controller, initCall finished early and only the superclass is destroyed. A
        // finished call tears everything down.
        if (callController != null) {
            EventBus.getDefault().unregister(this);
            if (callController.isFinished()) {
                releaseOverlays();
            } else {
                // For a call still running, the doodle's data is handed to the controller before
                // the delegate is destroyed, because getDoodleData reads the delegate. The other
                // overlays are released.
                if (doodleLayout != null) {
                    doodleLayout.release();
                    doodleLayout = null;
                    if (doodleManager != null) {
                        callController.saveDoodle(doodleManager.getDoodleData());
                        doodleManager.stopDoodle();
                        doodleManager.destroy();
                        doodleManager = null;
                    }
                }
                if (gameLayout != null) {
                    gameLayout.release();
                    gameLayout = null;
                }
                if (gameWebViewLayout != null) {
                    gameWebViewLayout.destroy(true);
                }
                if (imageShareLayout != null) {
                    imageShareLayout.release();
                    imageShareLayout = null;
                }
            }
            // The fade, video manager, statistics and controller are released in both cases.
            cancelAnimator();
            videoManager.release();
            if (statistics != null && statistics.isRunning()) {
                statistics.stop();
            }
            callController.release();
        }
        super.onDestroy();
    }

    public final void initAvatars() {
        // The split fraction callback is installed before the first avatar scale is applied.
        splitLayout.setSplitFractionCallback(this::applySplitFraction);
        peerAvatar.load(Person.fromId(callController.getCall().getPeerUri()));
        selfAvatar.load(JTProfileManager.getInstance().getUeUid(), JTProfileManager.getInstance().getAvatarSmall());
        updateAvatarScale(callController.getCall().getForegroundSplitFraction());
    }

    public final void updateAvatarScale(float fraction) {
        // Scale the avatars from 54/80 to 80/80 as the fraction goes from 0.25 to 0.75
        float peerAvatarSize = ((fraction - 0.25f) / (0.75f - 0.25f) * (80 - 54) + 54) / 80;
        float selfAvatarSize = ((1 - fraction - 0.25f) / (0.75f - 0.25f) * (80 - 54) + 54) / 80;
        peerAvatar.setScaleX(peerAvatarSize);
        peerAvatar.setScaleY(peerAvatarSize);
        selfAvatar.setScaleX(selfAvatarSize);
        selfAvatar.setScaleY(selfAvatarSize);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The extra value is handled once and then blanked so the next onStart skips it. In
        // immersive mode an open overlay brings the controls back.
        if (callController != null) {
            callController.onStart();
            String extra = getIntent().getStringExtra("extra_value");
            if (!TextUtils.isEmpty(extra)) {
                callController.handleExtraValue(extra);
                getIntent().putExtra("extra_value", "");
            }
            if (callController.isImmersive() && !isNoOverlayShown()) {
                setControlsVisible(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwarded only when initCall created the controller.
        if (callController != null) {
            callController.onStop();
        }
    }
}
