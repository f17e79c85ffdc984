/*
 * Connects an IConfView to a ConfModel and listens to conference events as a
 * ConfInfo.ConfInfoAdapter, turning them into toasts, dialogs, chronometer changes and a wait
 * screen. onAttachView must come before onCreate, because every later step reads mView. onStart
 * registers for events and onStop shows the floating window before it unregisters. A Handler and a
 * weakly held Runnable count taps on the statistics button, and three taps close enough together
 * open the statistics view.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.event.ConfWaitEvent;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

import org.cyvabex.kotlin.stdlib.activity.ActivityKt;

/**
 * Presenter中的View仅为接口，而非接口的实现类
 */
public class ConfPresenter extends ConfInfo.ConfInfoAdapter {
    /**
     * Holds the presenter through a WeakReference, so a delayed post still waiting on mPostHandler
     * does not keep the presenter alive; if the presenter is gone, the run does nothing.
     */
    public static class StatisticsClickTimeOutRunnable implements Runnable {
        public WeakReference mWeakPresenter;

        public StatisticsClickTimeOutRunnable(ConfPresenter presenter) {
            mWeakPresenter = new WeakReference(presenter);
        }

        @Override
        public void run() {
            ConfPresenter presenter = mWeakPresenter == null ? null : (ConfPresenter) mWeakPresenter.get();
            if (presenter != null) {
                presenter.statisticClickedTimeOut();
            }
        }
    }

    public ConfInfo confInfo;
    public IConfView mView;
    public ConfModel mModel;
    public StatisticsClickTimeOutRunnable mStatisticsRunnable;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so the
     * delayed reset runs on that thread.
     */
    public Handler mPostHandler = new Handler();
    public int mStatisticClickedCount;

    public ConfPresenter(ConfInfo conf) {
        this.confInfo = conf;
        mModel = new ConfModel(conf);
        // Only one Runnable is ever created, so removeCallbacks in onStatisticsBtnClick can cancel
        // the pending post by identity.
        mStatisticsRunnable = new StatisticsClickTimeOutRunnable(this);
    }

    public void onAttachView(IConfView confView) {
        mView = confView;
    }

    public void onCreate() {
        refreshTitle();
        // Each button stream is throttled and then bound to DESTROY_VIEW, so its subscription ends
        // with the fragment's view and does not outlive it.
        JTRxView.Companion.throttleClicks(mView.getBtnShare()).doOnNext(v -> {
            mView.onShareBtnClick(mView.getBtnShare());
        }).compose(mView.getFragment().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();

        JTRxView.Companion.throttleClicks(mView.getBtnMute()).doOnNext(v -> {
            mView.onMuteBtnClick(mView.getBtnMute());
        }).compose(mView.getFragment().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();

        JTRxView.Companion.throttleClicks(mView.getBtnSpeaker()).doOnNext(v -> {
            mView.onSpeakerBtnClick(mView.getBtnSpeaker());
        }).compose(mView.getFragment().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();

        JTRxView.Companion.throttleClicks(mView.getBtnCamera()).doOnNext(v -> {
            mView.onCameraBtnClick(mView.getBtnCamera());
        }).compose(mView.getFragment().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    public void onStart() {
        // Registration replays the current state at once, so the view is brought up to date in
        // onConfInfoStateChange with an old state of 0.
        mModel.registerCallback(this);
    }

    public void onResume() {
        hideSystemUI(mView.getFragment().requireActivity());
    }

    public void onStop() {
        // Leaving the foreground tries the floating window first, then stops listening; any
        // permission failure is ignored here.
        mModel.showFloatWindow(mView.getContext());
        mModel.unregisterCallback(this);
        mView.onStopChronometer();
    }

    public boolean isSelfStateMuted() {
        return mModel.isSelfStateMuted();
    }

    public void showFloatWindow() {
        if (mModel.showFloatWindow(mView.getContext(), true)) {
            return;
        }
        // Reached only when floating windows are enabled but overlay permission is missing.
        mView.showDrawOverlayPermissionDialog();
    }

    @Override
    public void onConfInfoStateChange(int oldState, int newState) {
        // The toast appears only on a real transition from creating to started. A non-group
        // conference gets large_meeting_start, a group video call gets
        // large_group_video_call_start, and a group voice call gets large_group_call_start.
        if (mModel.isLargeMeeting() && ConfInfo.isCreating(oldState) && ConfInfo.isStart(newState)) {
            String message = mView.getContext().getString(!mModel.isServerGroupConf() ? R.string.large_meeting_start : mModel.isVideo() ? R.string.large_group_video_call_start : R.string.large_group_call_start);
            ToastUtils.info(mView.getContext(), message);
        }
        // 生命周期
        if (ConfInfo.isPrepareStart(newState)) {
            // The camera is set for the prepare-start state before the display branches below; the
            // same state also sets the joining text further down.
            ConfManager.getInstance().enableCamera(confInfo, mModel.isVideoConf());
        }
        if (ConfInfo.isCreating(newState)) {
            if (mModel.isServerGroupConf()) {
                mView.onShowWaitingJoinInMessage();
            } else {
                mView.onShowCreatingInMessage();
            }
        } else if (ConfInfo.isPrepareStart(newState)) {
            mView.setChronometerText(R.string.conf_joining);
        } else if (ConfInfo.isStart(newState)) {
            // An old state of 0 comes from the replay at registration, so returning to a
            // conference that is already running does not count as a fresh start.
            if (oldState != 0) {
                mView.onConfJustStarted();
            }
            // A chairman, or a conference that allows joining before the chairman, starts at once.
            // Everyone else sees the wait view until a ConfWaitEvent arrives.
            if (confInfo.isAllowJoinBeforeChairman() || mModel.isChairman()) {
                checkScreenShare();
                mView.onStartChronometer();
                refreshTitle();
            } else {
                // Shows the wait view with the scheduled title and start time, then takes only the
                // first ConfWaitEvent from JTRxBus before hiding the view and starting. Because
                // the chain is bound to DESTROY_VIEW, a view destroyed before the event ends the
                // wait without starting the chronometer.
                Observable.just(true).doOnNext(next -> {
                    mView.onShowWaitView(ConfManager.getInstance().getConf().getConferenceInfo().getTitle(), ConfManager.getInstance().getConf().getConferenceInfo().getStartTime());
                }).flatMap(next -> JTRxBus.INSTANCE.toObservable(ConfWaitEvent.class).firstOrError().toObservable()).doOnNext(next -> {
                    mView.onHideWaitView();
                }).doOnNext(next -> {
                    checkScreenShare();
                    mView.onStartChronometer();
                    refreshTitle();
                }).compose(mView.getFragment().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
            }
        } else {
            // Buttons are disabled only for state 7 with a reason other than 4, but the
            // chronometer stops for every state that is not creating, prepare-start or started.
            if (newState == 7 && confInfo.getReason() != 4) {
                mView.enableOperateButtons(false);
            }
            mView.onStopChronometer();
        }
    }

    @Override
    public void onMuteResult(boolean isMuted) {
        // When the host unmutes, the toast appears only if the local participant is still marked
        // mute, and the dialog appears only if the local participant has no audio.
        if (isMuted) {
            ToastUtils.info(mView.getContext(), R.string.conf_mute_for_host, R.drawable.ic_custom_toast_mute);
        } else {
            if (confInfo.getSelfConfParticipant().isMute()) {
                ToastUtils.info(mView.getContext(), R.string.conf_un_mute_for_host, R.drawable.ic_custom_toast_un_mute);
            }
            if (!confInfo.getSelfConfParticipant().isAudio()) {
                mView.showHostUnMuteSelfDialog();
            }
        }
    }

    @Override
    public void onAllMuteResult(boolean isMuted) {
        // The chairman sees wording about their own mute-all action, and everyone else sees
        // wording about the host.
        if (confInfo.getSelfConfParticipant().isChairman()) {
            if (isMuted) {
                ToastUtils.info(mView.getContext(), R.string.conf_you_mute_all, R.drawable.ic_custom_toast_mute);
            } else {
                ToastUtils.info(mView.getContext(), R.string.conf_you_un_mute_all, R.drawable.ic_custom_toast_un_mute);
            }
        } else {
            if (isMuted) {
                ToastUtils.info(mView.getContext(), R.string.conf_host_all_mute, R.drawable.ic_custom_toast_mute);
            } else {
                ToastUtils.info(mView.getContext(), R.string.conf_host_all_un_mute, R.drawable.ic_custom_toast_un_mute);
            }
        }
    }

    @Override
    public void onChangeChairmanResult(String originChairmanUid, String currentChairmanUid) {
        // Compares against the local user's uid from JTProfileManager. Becoming chairman and
        // losing the chair each get their own message, and any other change names the new
        // chairman.
        if (TextUtils.equals(currentChairmanUid, JTProfileManager.getInstance().getUeUid())) {
            mView.onChairmanChanged(true);
            ToastUtils.info(mView.getContext(), R.string.conf_become_new_host, R.drawable.ic_custom_toast_conf_host);
        } else if (TextUtils.equals(originChairmanUid, JTProfileManager.getInstance().getUeUid())) {
            mView.onChairmanChanged(false);
            ToastUtils.info(mView.getContext(), R.string.conf_no_host, R.drawable.ic_custom_toast_conf_host);
        } else {
            ToastUtils.info(mView.getContext(), mModel.getChairmanName() + mView.getContext().getString(R.string.conf_becomed_new_host), R.drawable.ic_custom_toast_conf_host);
        }
    }

    @Override
    public void onShareScreenResult(boolean enable) {
        // When sharing is on, screen video type 3 is requested only if isScreenShareEnable is
        // false, and the view receives the current flag. When sharing is off, type 0 is requested
        // and the view is told sharing is off.
        if (enable) {
            if (!mModel.isScreenShareEnable()) {
                mModel.requestScreenVideo(3);
            }
            mView.onScreenShareChanged(mModel.isScreenShareEnable(), true);
        } else {
            mModel.requestScreenVideo(0);
            mView.onScreenShareChanged(false, false);
        }
    }

    public void exitConfWithAsk() {
        if (confInfo.getSelfConfParticipant().isChairman()) {
            // Example: a chairman alone in a started, unscheduled conference has a list size of 1
            // and no uuid, so canStop is false; a second participant or a scheduled uuid makes it
            // true.
            boolean canStop = mModel.isConfStart() && (mModel.getConfParticipantList().size() > 1 || mModel.isConfSchedule());
            mView.showExitConfDialogForChairman(canStop);
        } else {
            mView.showExitConfDialogForParticipant();
        }
    }

    public void leaveConf() {
        mModel.leave();
    }

    public void stopConf() {
        mModel.stop();
    }

    public final void hideSystemUI(Activity owner) {
        // Only phones in landscape hide the system bars; portrait layouts and pads keep them.
        if (!MtcUtils.isLandscape(owner) || JTUtilsKt.isPad(owner)) {
            return;
        }
        ActivityKt.compatCombo(owner).setLightSystemBars(false).hideSystemBars();
    }

    public void onStatisticsBtnClick() {
        // Example: taps at 0, 300 and 600 ms each cancel the pending reset. The first two raise
        // the count to 1 and then 2 and post a reset 500 ms later; the third reaches 3, resets the
        // count and opens the view. A gap over 500 ms lets the Runnable zero the count.
        mPostHandler.removeCallbacks(mStatisticsRunnable);
        mStatisticClickedCount++;
        if (mStatisticClickedCount < 3) {
            mPostHandler.postDelayed(mStatisticsRunnable, 500);
        } else {
            mStatisticClickedCount = 0;
            mView.showStatisticsView(ConfManager.getInstance().getJCConference(), mModel.getUid());
        }
    }

    public final void checkScreenShare() {
        // Sharing counts as active whenever a screen-share uid is set, and the check goes through
        // onShareScreenResult so it has the same effects, including the screen-video request.
        onShareScreenResult(!TextUtils.isEmpty(mModel.getScreenUserId()));
    }

    public final void statisticClickedTimeOut() {
        mStatisticClickedCount = 0;
    }

    public final void refreshTitle() {
        mView.onSetTitle(mModel.getTitle());
    }
}
