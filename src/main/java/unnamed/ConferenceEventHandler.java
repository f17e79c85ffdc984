/*
 * Turns conference events into screen changes: toasts, the status and timer text, which buttons
 * are enabled, the conference title, and how shared-screen video is laid out. The handler reads
 * conference data in two ways, the confInfo field and the info object held by confHolder, and uses
 * each in different places. When a join completes, onConfStateChanged calls applyMuteState and
 * updateTitle. applyMuteState either changes the layout locally through ConfManager or asks the
 * session for screen video, depending on FeatureFlags2.localLayoutEnabled. stopConference marks
 * the conference as ended and stops the session.
 */
package unnamed;

import com.zenrimex.cyvabex.conf.conference.ConfPresenter;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.ToastUtils;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class ConferenceEventHandler extends ConfEventAdapter {

    public ConferenceFragment fragment;

    public ConfClient confHolder;

    public ConfInfo confInfo;

    public int lastState;

    public ConfPresenter presenter;

    public Handler handler;

    @Override
    public final void applyMuteState(boolean patternSpeakerEnable) {
        ConfClient confClient = confHolder;
        String layoutString = null;

        if (patternSpeakerEnable) {
            if (!((ConfInfo) confClient.info).isSelfSharing()) {
                ConfManager confManager = ConfManagerHolder.manager;

                if (FeatureFlags2.localLayoutEnabled) {
                    confManager.screenSize = 3;
                    confManager.updateScreenContent();
                } else {
                    ConferenceManager imSession = confManager.session;
                    ConferenceInfo conferenceInfo = imSession.conferenceInfo;
                    if (conferenceInfo != null) {
                        layoutString = conferenceInfo.meetingNumber;
                    }
                    int LAYOUT_STRING1 = 3;
                    imSession.requestScreenVideo(LAYOUT_STRING1, layoutString);
                }
            }
            // This runs even when self-sharing skipped the layout change, so the pager still shows
            // the sharing state.
            fragment.updatePagerState(((ConfInfo) confClient.info).isSelfSharing(), true);
        } else {
            confClient.getClass();
            ConfManager confManager = ConfManagerHolder.manager;

            if (FeatureFlags2.localLayoutEnabled) {
                confManager.screenSize = 0;
                confManager.updateScreenContent();
            } else {
                ConferenceManager imSession = confManager.session;
                ConferenceInfo conferenceInfo = imSession.conferenceInfo;
                if (conferenceInfo != null) {
                    layoutString = conferenceInfo.meetingNumber;
                }
                imSession.requestScreenVideo(0, layoutString);
            }
            fragment.updatePagerState(false, false);
        }
    }

    /**
     * Service-hyphen accounts show their name and all others show their formatted number. An empty
     * result hides both the name view and the detail button.
     */
    public final void updateTitle() {
        ConferenceFragment fragment = this.fragment;
        ConfClient confHolder = this.confHolder;
        ConfInfo info = (ConfInfo) confHolder.info;
        String a = AccountIds.isServiceAccountHyphen(info.uid) ? info.name : ConfNumberFormatter.format(info.number);
        fragment.confNameView.setText(a);
        fragment.confNameView.setVisibility(TextUtils.isEmpty(a) ? View.GONE : View.VISIBLE);
        fragment.detailButton.setVisibility(TextUtils.isEmpty(a) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onConfStateChanged(int oldState, int newState) {
        ConfInfo confInfo = this.confInfo;
        ConfClient confClient = this.confHolder;
        ConfInfo confInfo_ = (ConfInfo) confClient.info;

        // The large-meeting toast appears only on the single step from connecting to joined, not
        // on later joined updates.
        if (confInfo_.isLargeMeeting && ConfInfo.isConnecting(oldState) && ConfInfo.isJoined(newState)) {
            boolean service = !AccountIds.isServiceAccountHyphen(confInfo_.uid);
            // Non-service accounts get the meeting text. Service accounts get the video or the
            // voice group-call text, chosen by isVideo.
            String r0 = this.fragment.getContext().getString(service ? R.string.large_meeting_start : confInfo_.isVideo ? R.string.large_group_video_call_start : R.string.large_group_call_start);
            ToastUtils.showText(r0);
        }
        if (ConfInfo.isJoining(newState)) {
            ConfManager confManager = ConfManagerHolder.manager;
            // Video counts as on if the conference is video or the user's own video is on, and
            // that one flag drives both the call monitor and the speaker.
            boolean isVideo = confInfo_.isVideo || confInfo_.selfStatus.isVideoOn;

            confManager.getClass();

            boolean isOpen = isVideo;

            if (isOpen) {
                CallMonitor.instance.start(confInfo.confId, null);
            } else {
                CallMonitor.instance.stop(confInfo.confId);
            }
            confManager.setSpeakerEnabled(isOpen);
        }
        // The connecting and joining branches return early, so the timer is not stopped while a
        // join is still in progress.
        if (ConfInfo.isConnecting(newState)) {
            if (AccountIds.isServiceAccountHyphen(confInfo_.uid)) {
                this.fragment.callTimer.setText(R.string.Waiting_others);
            } else {
                this.fragment.callTimer.setText(R.string.Connecting);
            }
            return;
        } else if (ConfInfo.isJoining(newState)) {
            this.fragment.callTimer.setText(R.string.conf_joining);
            return;
        } else if (ConfInfo.isJoined(newState)) {
            // An oldState of 0 skips re-enabling the add and screen-share buttons.
            if (oldState != 0) {
                ConferenceFragment sInt3 = this.fragment;

                ConferenceFragment.setButtonEnabled(sInt3.addButton, true);
                sInt3.screenShareButton.setEnabled(true);
            }
            // If the active state has not been checked and the user is not host, three
            // ActiveStateActions steps run in order 0, 1, 2. The method then returns here,
            // skipping the layout, timer and title setup below.
            if (!confInfo.activeStateChecked && !confInfo_.selfStatus.isHost) {
                Observable chain = new ObservableDoOnEach(Observable.just(Boolean.TRUE),
                        new ActiveStateActions(this, 0),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .q(new SharedFunctions(17));
                ObservableDoOnEach checked = new ObservableDoOnEach(chain,
                        new ActiveStateActions(this, 1),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                Observable handled = new ObservableDoOnEach(checked,
                        new ActiveStateActions(this, 2),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // Binding to DESTROY_VIEW disposes the chain when the fragment's view goes away.
                handled.compose(this.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe();
                return;
            }
            // A non-empty sharer uid means someone is sharing, so the shared-screen layout is
            // applied. Example: sharerUid "" gives applyMuteState(false).
            applyMuteState(!TextUtils.isEmpty(((ConfInfo) confClient.info).sharerUid));
            ConferenceFragment fragment = this.fragment;

            // The timer starts from the stored base, so elapsed time carries on rather than
            // restarting at zero.
            fragment.callTimer.setBase(fragment.timerState.chronometerBase);
            fragment.callTimer.start();
            updateTitle();
            return;
        } else if (newState == 7 && confInfo.endReason != 4) {
            ConferenceFragment fragment = this.fragment;

            fragment.endButton.setEnabled(false);
            fragment.minimizeButton.setEnabled(false);
            ConferenceFragment.setButtonEnabled(fragment.memberButton, false);
            ConferenceFragment.setButtonEnabled(fragment.addButton, false);
            ConferenceFragment.setButtonEnabled(fragment.detailButton, false);
            fragment.confNameView.setEnabled(false);
            fragment.screenShareButton.setEnabled(false);
            fragment.muteButton.setEnabled(false);
            fragment.speakerButton.setEnabled(false);
            fragment.cameraButton.setEnabled(false);
            fragment.moreButton.setEnabled(false);
        }
        // Every path that does not return, both the ended state and unhandled states, stops the
        // timer.
        ConferenceFragment sInt = this.fragment;
        sInt.callTimer.stop();
    }

    @Override
    public final void onAllMuteChanged(boolean isMute) {
        ConfInfo confInfo = this.confInfo;

        if (confInfo.selfStatus.isHost) {
            if (isMute) {
                ToastUtils.showWithIcon(R.string.conf_you_mute_all, R.drawable.ic_custom_toast_mute);
            } else {
                ToastUtils.showWithIcon(R.string.conf_you_un_mute_all, R.drawable.ic_custom_toast_un_mute);
            }
        } else if (isMute) {
            ToastUtils.showWithIcon(R.string.conf_host_all_mute, R.drawable.ic_custom_toast_mute);
        } else {
            ToastUtils.showWithIcon(R.string.conf_host_all_un_mute, R.drawable.ic_custom_toast_un_mute);
        }
    }

    @Override
    public final void onHostChanged(String oldHost, String newHost) {

        // The current user is checked first as the new host, then as the former host. Otherwise
        // the toast shows hostName from confHolder's info.
        if (TextUtils.equals(newHost, JTProfileManager.getInstance().getUeUid())) {
            ToastUtils.showWithIcon(R.string.conf_become_new_host, R.drawable.ic_custom_toast_conf_host);
        } else if (TextUtils.equals(oldHost, JTProfileManager.getInstance().getUeUid())) {
            ToastUtils.showWithIcon(R.string.conf_no_host, R.drawable.ic_custom_toast_conf_host);
        } else {
            ConfClient confClient = this.confHolder;
            ToastUtils.showTextWithIcon(R.drawable.ic_custom_toast_conf_host, ((ConfInfo) confClient.info).hostName +
                    fragment.getContext().getString(R.string.conf_becomed_new_host));
        }
    }

    @Override
    public final void onHostMuteChanged(boolean isMute) {
        ConfInfo confInfo = this.confInfo;

        if (isMute) {
            ToastUtils.showWithIcon(R.string.conf_mute_for_host, R.drawable.ic_custom_toast_mute);
        } else {
            if (confInfo.selfStatus.hostCanUnmute) {
                ToastUtils.showWithIcon(R.string.conf_un_mute_for_host, R.drawable.ic_custom_toast_un_mute);
            }
            if (!confInfo.selfStatus.isAudioOn) {
                ConferenceFragment fragment = this.fragment;
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(fragment);

                confirmDialogBuilder.title = fragment.getString(R.string.conf_host_un_mute_self_dialog_title);
                confirmDialogBuilder.positiveText = fragment.getString(R.string.Unmute);
                confirmDialogBuilder.negativeText = fragment.getString(R.string.Cancel);
                Observable rxSingle = DialogBuilderKt.toObservable(confirmDialogBuilder);

                new ObservableDoOnEach(
                        new ObservableFilter(rxSingle, new DialogResultFunctions(12)),
                        new DialogResultFunctions(13),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).n(new FragmentActions(fragment, 3))
                        .subscribe();
            }
        }
    }

    /**
     * endReason is set before setState(7), so the reason is already in place when the state
     * changes. The session is stopped last.
     */
    public final void stopConference() {
        ConfClient confClient = this.confHolder;

        confClient.getClass();
        ConfManager confManager = ConfManagerHolder.manager;
        ConfInfo confClient1 = (ConfInfo) confClient.info;

        confManager.getClass();
        ConfManager.log("stop, uid=" + confClient1.uid + ", name=" + confClient1.name + ", " + confClient1.number);
        confClient1.endReason = 8;
        confClient1.setState(7);
        ConferenceManager imSession = confManager.session;
        imSession.stop();
    }
}
