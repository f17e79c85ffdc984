/*
 * Hosts a conference screen: it resolves the conference, wires a presenter and itself as listener
 * and callback to it, and swaps one of three conference pages into a single container. A running
 * count of participants with video on decides whether a full-window background cover behind the
 * content is shown. That count is recomputed from the participant list and then moved by one on
 * participant events. Fold state from the window tracker, orientation changes, back presses and
 * the call key are routed to the current page first. initConf must set confInfo before
 * onCreateConf uses it unchecked, and onDestroy undoes the registrations.
 */
package com.zenrimex.cyvabex.conf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.JTBaseForegroundService;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.redial.ConfRedialFragment;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.utils.DeviceUtils;

import com.zenrimex.cyvabex.manager.CallManager;

import java.util.List;

import nh.Ids;
import nh.Layouts;

import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.zenrimex.cyvabex.conf.conference.ConfPresenter;
import ob.ConfView;

import com.zenrimex.cyvabex.utils.DrawableUtils;

import com.zenrimex.cyvabex.conf.invited.ConfInviteeWaitingFragment;

import com.zenrimex.cyvabex.conf.conference.ConfFragment;

import unnamed.Logger;
import unnamed.ThemeUtils;
import com.zenrimex.cyvabex.rx.RxBus;
import android.widget.Toast;

public class ConfActivity extends SessionActivity implements ConfView, ConfInfo.ConfInfoListener {

    /**
     * Static accessor that ConfListener uses to reach the conference; it returns the field as is,
     * so it is null until initConf has set it.
     */
    public static ConfInfo getConf(ConfActivity activity) {
        return activity.confInfo;
    }

    public ConfInfo confInfo;
    public ConfActivityPresenter presenter;
    /**
     * One callback instance per activity, so onDestroy removes exactly the object onCreateConf
     * added.
     */
    public final ConfInfo.ConfInfoCallback confListener = new ConfListener(this);
    /**
     * Starts at 1, so a first computed count of 1 returns early in setVideoCount and leaves the
     * cover untouched, while a first count of 0 shows it.
     */
    public int videoCount = 1;
    /** Whether a foldable is half open with a horizontal fold, and the fold's y in the window (BaseConfFragment reads both). */
    public boolean isHalf;
    /**
     * Top edge of the first folding feature's bounds whenever one exists, even when not half open;
     * 0 with no fold.
     */
    public int halfScreenHeight;
    public WindowInfoTrackerCallbackAdapter windowInfoTracker;
    /**
     * Held in a field so the same reference is passed to add in onStart and to remove in
     * onDestroy.
     */
    public final Consumer<WindowLayoutInfo> foldListener = this::onWindowLayoutInfo;

    public boolean isHalf() {
        return isHalf;
    }

    public int getHalfScreenHeight() {
        return halfScreenHeight;
    }

    /** Takes the first display feature as the fold, as CameraPreviewDialogFragment does, and hands the state to the page. */
    public final void onWindowLayoutInfo(WindowLayoutInfo info) {
        List<DisplayFeature> features = info.getDisplayFeatures();
        FoldingFeature fold = !features.isEmpty() && features.get(0) instanceof FoldingFeature ? (FoldingFeature) features.get(0) : null;
        // Example: a half-opened horizontal fold with bounds top 1100 gives isHalf true and
        // halfScreenHeight 1100; a flat fold gives false and still 1100.
        isHalf = fold != null && fold.getState() == FoldingFeature.State.HALF_OPENED && fold.getOrientation() == FoldingFeature.Orientation.HORIZONTAL;
        halfScreenHeight = fold != null ? fold.getBounds().top : 0;
        // With no page in the container yet, this update reaches no page.
        BaseConfFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onHalfState(isHalf, halfScreenHeight);
        }
    }


    @Override
    public String getTrackFrom() {
        return "conf";
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getTag() {
        return "ConfActivity";
    }

    @Override
    public void onCreateConf(Bundle savedInstanceState) {
        super.onCreateConf(savedInstanceState);
        // confInfo is dereferenced without a check, so this relies on initConf having found it.
        log("conference.onCreate - " + confInfo.getId());
        presenter = new ConfActivityPresenter(confInfo);
        presenter.attach(this);
        presenter.init();
        // Registered here and removed in onDestroy; as listener the activity also gets the
        // participant events that adjust videoCount.
        confInfo.addCallback(confListener);
        confInfo.addListener(this);
        // A full recount gives the starting value that later participant events shift by one.
        refreshVideoCount();
        presenter.refresh();
        presenter.onResume();
    }

    @Override
    public boolean initConf(Bundle savedInstanceState) {
        super.initConf(savedInstanceState);
        // Lookup order: the live conference from ConfManager, then one saved in the instance state
        // under extra_conf_info, else the activity closes.
        confInfo = com.zenrimex.cyvabex.manager.ConfManager.getInstance().getConfInfo(getConfId());
        if (confInfo == null) {
            if (savedInstanceState != null) {
                confInfo = savedInstanceState.getParcelable("extra_conf_info");
            }
            if (confInfo == null) {
                Logger.warn(getTag(), "No jtConf, finish it");
                // When relaunched from recents with no conference found, the splash screen with
                // the default tab is started before finishing.
                if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
                    SplashActivity.start(this, MainSupportActivity.DEFAULT_TAB, "conf");
                }
                finish();
                // false reports that setup failed after finish() was already requested.
                return false;
            }
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return Layouts.activity_conf;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered once, on folding devices only; onDestroy removes it.
        if (windowInfoTracker == null && DeviceUtils.supportFoldingScreen()) {
            windowInfoTracker = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(this));
            windowInfoTracker.addWindowLayoutInfoListener(this, ContextCompat.getMainExecutor(this), foldListener);
        }
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void subscribeEvents() {
        // Every event passes through updateForegroundService; only events whose foreground flag is
        // false go on to releaseConf.
        RxBus.Bus.observeEvents(this)
                .doOnNext(this::updateForegroundService)
                .filter(ConfActivity::isNotForeground)
                .doOnNext(this::releaseConf)
                .subscribe();
    }

    private void updateForegroundService(RxBus.Event event) {
        // The service is restarted only for a non-silent foreground event while the base service
        // runs and a conference number is recorded.
        if (event.foreground && !event.isSilent() && JTBaseForegroundService.isRunning() &&
                !TextUtils.isEmpty(JTConfForegroundService.confNumber)) {
            JTConfForegroundService.startService(this, confInfo);
        }
    }

    public static boolean isNotForeground(RxBus.Event event) {
        return !event.foreground;
    }

    private void releaseConf(RxBus.Event event) {
        presenter.releaseConf();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Each step is guarded because initConf may have finished early with the tracker, confInfo
        // or presenter unset.
        if (windowInfoTracker != null) {
            windowInfoTracker.removeWindowLayoutInfoListener(foldListener);
        }
        if (confInfo != null) {
            confInfo.removeListener(this);
            confInfo.removeCallback(confListener);
        }
        if (presenter != null) {
            presenter.detach();
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResult(int requestCode, int resultCode, int state) {
        // Only state -1 triggers a recount; any other state is ignored.
        if (state == -1) {
            refreshVideoCount();
        }
    }

    public final void refreshVideoCount() {
        int count = 0;
        // Example: participants with video on, off and on give a count of 2.
        List<ConfParticipant> participants = confInfo.getParticipants();
        for (ConfParticipant participant : participants) {
            if (participant.isVideoOn()) {
                count++;
            }
        }
        setVideoCount(count);
    }

    public final void setVideoCount(int count) {
        if (videoCount == count) {
            return;
        }
        videoCount = count;
        // Only the 0 and 1 values touch the cover: 0 shows it, 1 hides it, and 2 or more keep the
        // last setting. Example: 2 to 1 hides, 1 to 0 shows, 0 to 2 leaves it shown.
        if ((videoCount == 0 || videoCount == 1)) {
            setCoverHidden(videoCount == 1);
        }
    }

    // Background cover image kept as the first child of the decor view
    public final void setCoverHidden(boolean hidden) {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // Index 0 sits under the window content, so an ImageView there acts as a background.
        View cover = decorView.getChildAt(0);
        if (cover instanceof ImageView) {
            cover.setVisibility(hidden ? View.GONE : View.VISIBLE);
            return;
        }
        // With no cover present, hiding needs nothing; a cover is created only when it must be
        // shown.
        if (hidden) {
            return;
        }
        cover = new ImageView(this);
        ((ImageView) cover).setScaleType(ImageView.ScaleType.CENTER_CROP);
        decorView.addView(cover, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ImageView) cover).setImageDrawable(DrawableUtils.getBackground(this));
    }

    public ConfInfo getConfInfo() {
        return confInfo;
    }

    public BaseConfFragment getCurrentFragment() {
        // The cast holds for pages added by showFragment, whose parameter type is
        // BaseConfFragment.
        return (BaseConfFragment) getSupportFragmentManager().findFragmentById(Ids.confContainer);
    }

    @Override
    public void showControlFragment() {
        BaseConfFragment fragment = getCurrentFragment();
        // Skips the replace when a ConfFragment is already current, so repeated calls keep the
        // existing page; the two methods below do the same for their pages.
        if (!(fragment instanceof ConfFragment)) {
            showFragment(ConfFragment.newInstance());
        }
    }

    @Override
    public void showHostFragment() {
        BaseConfFragment fragment = getCurrentFragment();
        if (!(fragment instanceof ConfRedialFragment)) {
            showFragment(ConfRedialFragment.newInstance());
        }
    }

    @Override
    public void showCallFragment() {
        BaseConfFragment fragment = getCurrentFragment();
        if (!(fragment instanceof ConfInviteeWaitingFragment)) {
            showFragment(ConfInviteeWaitingFragment.newInstance());
        }
    }

    public final void showFragment(BaseConfFragment fragment) {
        // commitAllowingStateLoss lets the swap run after the activity state was saved, where a
        // plain commit would throw; such a swap can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(Ids.confContainer, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(Ids.confContainer);
        if (fragment instanceof BaseConfFragment) {
            // Back goes first to the page, then to the presenter; default handling runs only if
            // neither consumes it or the container holds no BaseConfFragment.
            if (((BaseConfFragment) fragment).supportBackPressed()) {
                return;
            }
            if (presenter.handleBack()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onScreenStateChanged(boolean isLandscape, int screenWidth, int orientation) {
        super.onScreenStateChanged(isLandscape, screenWidth, orientation);
        // Landscape with orientation 2 locks landscape, orientation 1 falls through to the page
        // update, and any other value does nothing; portrait on a tablet locks portrait, portrait
        // elsewhere updates the page.
        if (isLandscape) {
            if (orientation == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return;
            } else if (orientation != 1) {
                return;
            }
        } else if (ThemeUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        BaseConfFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onLayoutChanged(isLandscape, screenWidth);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The call key is consumed only while ConfInviteeWaitingFragment is current; otherwise default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_CALL &&
                getCurrentFragment() instanceof ConfInviteeWaitingFragment) {
            ((ConfInviteeWaitingFragment) getCurrentFragment()).callHandleViewConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showToast(int resId, int length) {
        Toast.makeText(this, resId, length).show();
    }

    @Override
    public void onParticipantUpdated(int index, ConfParticipant participant, int propertyMask) {
        // With bit 0x4 set the count moves by one toward the participant's current video state;
        // otherwise bit 0x20 with video on adds one. Example: count 1 and a participant turning
        // video off with mask 0x4 gives 0, which shows the cover.
        if ((propertyMask & 4) == 4) {
            if (participant.isVideoOn()) {
                setVideoCount(videoCount + 1);
            } else {
                setVideoCount(videoCount - 1);
            }
        } else if ((propertyMask & 0x20) == 32 && participant.isVideoOn()) {
            setVideoCount(videoCount + 1);
        }
    }

    @Override
    public void onParticipantJoined(int index, ConfParticipant participant, boolean willNotify) {
        // Joins and departures shift the count only for participants with video on.
        if (participant.isVideoOn()) {
            setVideoCount(videoCount + 1);
        }
    }

    @Override
    public void onParticipantOffline(int index, ConfParticipant participant, boolean willEscalate) {
        if (participant.isVideoOn()) {
            setVideoCount(videoCount - 1);
        }
    }

    @Override
    public void onParticipantsUpdated(int groupId, List participantIds) {

    }

    @Override
    public void onItemsChanged(int groupId, List items) {
        // ignore
    }

}
