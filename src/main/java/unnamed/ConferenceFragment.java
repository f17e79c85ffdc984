/*
 * Runs the in-call conference screen. onViewCreated binds the views, builds the
 * ConferenceEventHandler presenter and registers this fragment, conferenceListener and the
 * audio-device listener on the shared confInfo; onDestroyView removes each of those registrations
 * again. Participant and audio-route callbacks keep the mute, camera and speaker buttons in step
 * and show join and leave toasts. onStart and onStop attach and detach the presenter created in
 * onViewCreated. A view pager switches between a scrollable page 0 and a locked page 1 used for
 * screen share, and controls sit over a background whose alpha is animated.
 */
package unnamed;

import androidx.core.view.WindowInsetsControllerCompat;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import com.jason.webrtc.WebRTCAudioApi;
import com.zenrimex.cyvabex.utils.ToastUtils;
import io.reactivex.Observable;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.conference.ConfViewFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.zenrimex.cyvabex.view.NoScrollViewPager;
import com.zenrimex.cyvabex.view.StatisticsConf;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CircleButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableFilter;

public class ConferenceFragment extends ConfBaseFragment implements ConfStateListener, ConfParticipantListener,
        ConfMemberListener, JTAudioSystem.OnAudioDeviceChangeListener {

    public ViewGroup rootView;
    public NoScrollViewPager viewPager;
    public FixedCirclePageIndicator pageIndicator;
    public TextView confNameView;
    public ImageView lockIcon;
    public ImageView detailButton;
    public ImageView memberButton;
    public ImageView addButton;
    public CircleButton moreButton;
    public ImageView minimizeButton;
    public CircleButton endButton;
    public FrameLayout waitLayout;
    public Chronometer callTimer;
    public ViewGroup topButtonContainer;
    public ViewGroup bottomButtonContainer;
    public CircleButton muteButton;
    public CircleButton speakerButton;
    public CircleButton screenShareButton;
    public CircleButton cameraButton;
    public ViewGroup operationBackground;

    /**
     * Holds the fade currently running on operationBackground, so the next fade and onDestroyView
     * can cancel it before it finishes.
     */
    public ObjectAnimator alphaAnimator;
    public StatisticsConf statisticsView;

    /**
     * Both inset handlers receive the same mode and video flag in setMode, so they stay consistent
     * with the top margin computed here.
     */
    public ConfPageHandler pageInsetHandler;
    public ConfViewFragment conferenceInsetHandler;

    public final void bindViewState(View view, boolean z) {
        // A permission request is filtered by ConfFunctions(9); each value that passes first
        // applies view state for view and z, then reaches the ConfFragmentConsumer. All the work
        // happens in the doOnEach consumers, since the final subscribe passes no observer of its
        // own.
        Observable source = ConfPermissionChecker.INSTANCE.request(this);
        ObservableFilter filtered = new ObservableFilter(source, new ConfFunctions(9));
        ObservableDoOnEach stateSubscriber = new ObservableDoOnEach(filtered, new ViewStateConsumer(this, view, z),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ConfFragmentConsumer consumer = new ConfFragmentConsumer(this, 3);
        new ObservableDoOnEach(stateSubscriber, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }


    /**
     * Created in onViewCreated; onStart, onStop and onResume dereference it, so they depend on the
     * view having been created first.
     */
    public ConferenceEventHandler presenter;
    /**
     * Registered on confInfo in onViewCreated and removed in onDestroyView; its
     * onControlsHiddenChanged is also called once during setup to apply the current state.
     */
    public final ConfListenerAdapter conferenceListener = new ConfListenerAdapter(this, 1);

    /**
     * Enabled buttons are tinted opaque white (-1 is 0xFFFFFFFF); disabled ones get white with
     * alpha round(0.15 * 255) = 38. The drawable is tinted in place and set again so the view
     * redraws, and setEnabled also blocks clicks.
     */
    public static void setButtonEnabled(ImageView imageView, boolean z) {
        int color;
        if (z) {
            color = -1;
        } else {
            color = androidx.core.graphics.ColorUtils.setAlphaComponent(-1, Math.round(0.15f * 255));
        }
        Drawable drawable = imageView.getDrawable();
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color);
        imageView.setImageDrawable(drawable);
        imageView.setEnabled(z);
    }

    /**
     * Three cases: muted by the host with self-unmute forbidden shows a confirmation dialog; muted
     * by the host but allowed to unmute clears the host mute for the participant's uid; not
     * host-muted simply toggles the microphone.
     */
    public static void handleMuteClick(Fragment fx, ConfParticipant cp) {
        if (cp.hostMuted) {
            if (!cp.selfUnmuteAllowed) {
                ConfirmDialogBuilder b = new ConfirmDialogBuilder(fx);
                b.message = fx.getString(R.string.conf_un_mute_self_dialog_title);
                b.positiveText = fx.getString(R.string.stay_muted);
                b.negativeText = fx.getString(R.string.Cancel);
                // The dialog result, which defaults to false when no choice arrives, is paired
                // with the participant by ConfFunctions(7), and ConfFunctions(8) acts on the pair.
                Observable zipped = Observable.zip(
                        DialogBuilderKt.observeResult(DialogBuilderKt.toDialog(b), Boolean.FALSE),
                        Observable.just(cp), new ConfFunctions(7));
                ConfFunctions co = new ConfFunctions(8);
                new ObservableDoOnEach(zipped, co, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
            } else {
                ConfManager.INSTANCE.muteParticipant(cp.user.uid, false);
                // after unmuting, also switch the microphone on if it is off
                if (!cp.micEnabled) {
                    ConfManager.INSTANCE.setMicEnabled(true);
                }
            }
        } else {
            // Flips the current state, so a participant with micEnabled true ends up with the
            // microphone off.
            ConfManager.INSTANCE.setMicEnabled(!cp.micEnabled);
        }
    }

    public final void updateTopMargin() {
        // The cast assumes the container's parent gives it margin layout params. In video mode the
        // margin is mode plus 20dp, for example 60 + 60 = 120 px at 3x density; otherwise it is
        // the status-bar inset.
        ViewGroup.LayoutParams layoutParams = topButtonContainer.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = isVideoMode ? mode + DensityUtils.dp2px(20) : statusBarInset;
        topButtonContainer.setLayoutParams(layoutParams);
    }

    @Override
    public final void setMode(int mode, boolean isVideoMode) {
        // Both fields are stored before updateTopMargin runs, because it reads them.
        this.isVideoMode = isVideoMode;
        this.mode = mode;
        pageInsetHandler.setMode(mode, isVideoMode);
        conferenceInsetHandler.setMode(mode, isVideoMode);
        updateTopMargin();
    }

    @Override
    public final boolean isConfFragment() {
        // Returns true only when it actually dismissed a showing statistics view; otherwise
        // returns false and changes nothing.
        if (statisticsView != null && statisticsView.showing) {
            statisticsView.dismiss();
            return true;
        }
        return false;
    }

    public final void toggleLockState() {
        // Controls are toggled only while the conference is active and either a screen share
        // exists or the pager can scroll (page 0 is shown); otherwise a tap leaves them alone.
        if (ConfInfo.isActive(confInfo.state) && (!confInfo.screenShareList.isEmpty() || viewPager.scrollEnabled)) {
            confInfo.setControlsHidden(!confInfo.controlsHidden);
        }
    }


    @Override
    public void updateLockIcon() {
        lockIcon.setVisibility(confInfo.locked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onParticipantsInserted(int start, ArrayList<ConfParticipant> confParticipants) {
    }

    @Override
    public void onParticipantsMoved(int start, int count, int flags) {
        // Only bit 1 of flags matters. The covered range is start through start + count - 1, so
        // start 2 with count 3 checks indices 2 to 4; indexOf yields -1 when self is not in the
        // list.
        if ((flags & 1) == 1) {
            int end = start + count;
            int index = confInfo.participants.indexOf(confInfo.self);
            if (index >= start && index <= end - 1) {
                muteButton.setSelected(confInfo.self.isMuted());
            }
        }
    }

    @Override
    public void onParticipantsRemoved(int start, ArrayList<ConfParticipant> confParticipants) {
    }

    @Override
    public void onParticipantChanged(int index, ConfParticipant participant, int flag) {
        // A join flag (0x20) shows the toast and skips the mute refresh, so a flag of 0x21 shows
        // only the toast. Bit 4 is tested separately, so 0x24 both shows the toast and updates the
        // camera button.
        if ((flag & 0x20) == 0x20) {
            ToastUtils.showWithIcon(R.drawable.ic_custom_toast_conf_join, resoreToastGroup(R.string.conf_join_group_calling,
                    R.string.joined_group_video_call_format, R.string.joined_group_call_format, participant.user.name));
        } else if ((flag & 1) == 1 || (flag & 2) == 2) {
            // Only the local user's own changes touch the mute button; changes to other
            // participants are ignored here.
            boolean isSelf = TextUtils.equals(participant.user.uid, JTProfileManager.getInstance().getUeUid());
            if (isSelf) {
                muteButton.setSelected(participant.isMuted());
            }
        }
        if ((flag & 4) == 4) {
            boolean isSelf = TextUtils.equals(participant.user.uid, JTProfileManager.getInstance().getUeUid());
            if (isSelf) {
                cameraButton.setSelected(participant.cameraOn);
            }
        }
    }

    @Override
    public void onParticipantAdded(int index, ConfParticipant participant, boolean showToast) {
        if (showToast) {
            ToastUtils.showWithIcon(R.drawable.ic_custom_toast_conf_join,
                    resoreToastGroup(R.string.conf_join_group_calling, R.string.joined_group_video_call_format,
                            R.string.joined_group_call_format, participant.user.name));
        }
    }

    @Override
    public void onParticipantRemoved(int index, ConfParticipant participant, boolean showToast) {
        if (showToast) {
            ToastUtils.showWithIcon(R.drawable.ic_custom_toast_conf_leave, resoreToastGroup(R.string.conf_leave_group_call,
                    R.string.left_group_video_call_format, R.string.left_group_call_format, participant.user.name));
        }
    }

    public final void updatePagerState(boolean switchToScreenShare, boolean anim) {
        // With anim false the locked screen-share page is forced whatever switchToScreenShare
        // says. If no share exists, hidden controls are revealed through setControlsHidden(false);
        // otherwise the background fades out.
        if (!anim) {
            screenShareButton.setSelected(false);
            viewPager.setCurrentItem(1, false);
            viewPager.setScrollEnabled(false);
            pageIndicator.setVisibility(View.GONE);
            if (confInfo.screenShareList.isEmpty()) {
                if (confInfo.controlsHidden) {
                    confInfo.setControlsHidden(false);
                } else {
                    animateOperationBackground(false);
                }
            }
        } else {
            // With anim true the button selection follows the argument: true locks page 1, while
            // false returns to scrollable page 0 and shows the background unless the controls are
            // hidden.
            screenShareButton.setSelected(switchToScreenShare);
            if (switchToScreenShare) {
                viewPager.setCurrentItem(1, false);
                viewPager.setScrollEnabled(false);
                pageIndicator.setVisibility(View.GONE);
            } else {
                viewPager.setCurrentItem(0, false);
                viewPager.setScrollEnabled(true);
                pageIndicator.setVisibility(View.VISIBLE);
                animateOperationBackground(!confInfo.controlsHidden);
            }
        }
    }

    public final void animateOperationBackground(boolean show) {
        // The alpha is read before any running fade is cancelled, so an interrupted fade continues
        // from where it stopped; for example 0.4 goes to 1.0 over 200 ms.
        final float alpha = operationBackground.getAlpha();
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }

        // When the alpha already equals the target, no animator is created and alphaAnimator stays
        // null.
        if (show && alpha != 1.0f) {
            alphaAnimator = ObjectAnimator.ofFloat(operationBackground, "alpha", alpha, 1.0f).setDuration(200);
        } else if (!show && alpha != 0.0f) {
            alphaAnimator = ObjectAnimator.ofFloat(operationBackground, "alpha", alpha, 0.0f).setDuration(200);
        }
        if (alphaAnimator != null) {
            alphaAnimator.start();
        }
    }

    private String resoreToastGroup(int service, int video, int audio, String name) {
        // Service groups, as judged by isServiceAccountHyphen on groupId, get the video or audio
        // format depending on confInfo.video; every other group gets the first string. Each string
        // receives name as its format argument.
        if (AccountIds.isServiceAccountHyphen(confInfo.groupId)) {
            if (confInfo.video) {
                return getString(video, name);
            }
            return getString(audio, name);
        }
        return getString(service, name);
    }

    @Override
    public void onAudioDeviceChanged(WebRTCAudioApi.AudioDevice currentAudioRoute, Set<WebRTCAudioApi.AudioDevice> availableAudioRoutes) {
        int state;
        boolean selected;
        // The icon follows the current route only when Bluetooth is among the available routes;
        // otherwise the speaker icon is always used.
        if (availableAudioRoutes.contains(WebRTCAudioApi.AudioDevice.BLUETOOTH)) {
            switch (currentAudioRoute) {
                case SPEAKER_PHONE:
                    state = ThemeUtils.resolveResId(requireContext(), R.attr.callSpeakerState);
                    break;
                case WIRED_HEADSET:
                    state = ThemeUtils.resolveResId(requireContext(), R.attr.callHeadsetStateCute);
                    break;
                case BLUETOOTH:
                    state = ThemeUtils.resolveResId(requireContext(), R.attr.callBluetoothStateCute);
                    break;
                default:
                    state = ThemeUtils.resolveResId(requireContext(), R.attr.callReceiverState);
                    break;
            }
        } else {
            state = ThemeUtils.resolveResId(requireContext(), R.attr.callSpeakerState);
        }
        CallButtonStyles.applyConfStyle(speakerButton, state);
        // With Bluetooth available the button is always selected. Without it, it is selected only
        // on speakerphone, so a wired headset with no Bluetooth shows the speaker icon unselected.
        if (availableAudioRoutes.contains(WebRTCAudioApi.AudioDevice.BLUETOOTH)) {
            selected = true;
        } else {
            selected = currentAudioRoute == WebRTCAudioApi.AudioDevice.SPEAKER_PHONE;
        }
        speakerButton.setSelected(selected);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The popup is looked up by its class-name tag and dismissed on each configuration change;
        // instanceof is also false when no such fragment exists.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ConfPopupFragment.class.getName());
        if (fragment instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) fragment).dismiss();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_conference;
    }

    @Override
    public final String getTrackFrom() {
        return "conf";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes while its view is rebuilt, which is why
        // listeners are added in onViewCreated and removed in onDestroyView for each view.
        setRetainInstance(true);
    }

    @Override
    public final void onDestroyView() {
        JTAudioSystem.INSTANCE.getClass();
        JTAudioSystem.INSTANCE.removeOnAudioDeviceChangeListener(this);
        // Every listener added in onViewCreated is removed here, so the retained instance keeps no
        // callbacks into a destroyed view.
        confInfo.confListeners.remove(this);
        confInfo.participantListeners.remove(this);
        confInfo.removeListener(conferenceListener);
        if (statisticsView != null) {
            if (statisticsView.showing) {
                statisticsView.dismiss();
            }
            // The statistics view is detached from its parent and the field is cleared, so a later
            // view starts without it.
            if (statisticsView.getParent() != null) {
                ((ViewGroup) statisticsView.getParent()).removeView(statisticsView);
            }
            statisticsView = null;
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        // super.onDestroyView runs last, after the listeners and the animator have been released.
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = presenter.fragment.requireActivity();
        // Bars are hidden only when the theme asks for hidden bars and does not ask to keep them;
        // light appearance is turned off before the bars in the 519 type mask are hidden.
        if (ThemeUtils.shouldHideSystemBars(activity) && !ThemeUtils.keepsSystemBars(activity)) {
            WindowInsetsControllerCompat paneHolder = new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());
            paneHolder.setAppearanceLightStatusBars(false);
            paneHolder.setAppearanceLightNavigationBars(false);
            paneHolder.hide(519);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ConferenceEventHandler presenter = this.presenter;
        ConfInfo confInfo = (ConfInfo) presenter.confHolder.target;
        // Adding the listener and then replaying the current state as a change from 0 brings the
        // UI up to date on each start.
        confInfo.addListener(presenter);
        presenter.onConfStateChanged(0, confInfo.state);
    }

    @Override
    public final void onStop() {
        super.onStop();
        ConferenceEventHandler presenter = this.presenter;
        // onStop undoes onStart: it marks the holder invisible, removes the listener and stops the
        // call timer.
        presenter.confHolder.setVisible(presenter.fragment.getContext(), false);
        ((ConfInfo) presenter.confHolder.target).removeListener(presenter);
        presenter.fragment.callTimer.stop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and click listeners attached before the presenter is built, because the
        // presenter reads these fields through fragment.
        rootView = view.findViewById(R.id.rl_root_view);
        viewPager = view.findViewById(R.id.viewPager);
        pageIndicator = view.findViewById(R.id.pager_indicator);
        topButtonContainer = view.findViewById(R.id.cl_top_button_container);
        endButton = view.findViewById(R.id.conf_button_end);
        endButton.setOnClickListener(new ConfClickListener(this, 0));
        minimizeButton = view.findViewById(R.id.conf_button_minimize);
        minimizeButton.setOnClickListener(new ConfClickListener(this, 1));
        addButton = view.findViewById(R.id.conf_button_add);
        addButton.setOnClickListener(new ConfClickListener(this, 2));
        memberButton = view.findViewById(R.id.conf_button_member);
        memberButton.setOnClickListener(new ConfClickListener(this, 3));
        confNameView = view.findViewById(R.id.tv_conf_name);
        confNameView.setOnClickListener(new ConfClickListener(this, 4));
        callTimer = view.findViewById(R.id.chronometer_conf);
        lockIcon = view.findViewById(R.id.conf_icon_lock);
        detailButton = view.findViewById(R.id.conf_button_detail);
        detailButton.setOnClickListener(new ConfClickListener(this, 5));
        bottomButtonContainer = view.findViewById(R.id.cl_bottom_button_container);
        screenShareButton = view.findViewById(R.id.conf_button_screen_share);
        muteButton = view.findViewById(R.id.conf_button_mute);
        speakerButton = view.findViewById(R.id.conf_button_speaker);
        cameraButton = view.findViewById(R.id.conf_button_camera);
        moreButton = view.findViewById(R.id.conf_button_more);
        moreButton.setOnClickListener(new ConfClickListener(this, 6));
        operationBackground = view.findViewById(R.id.fl_operation_background);
        waitLayout = view.findViewById(R.id.fl_conf_wait);

        view.findViewById(R.id.iv_statistic).setOnClickListener(new ConfClickListener(this, 7));

        // The presenter and confHolder both point at the same confInfo, and callbackRef holds the
        // presenter only weakly; fragment and confHolder are set before bindViews runs.
        ConferenceEventHandler handler = new ConferenceEventHandler();
        handler.handler = new Handler();
        handler.confInfo = confInfo;
        ConfHolder confHolder = new ConfHolder(10);
        confHolder.target = confInfo;
        handler.confHolder = confHolder;
        WeakCallback callbackRef = new WeakCallback();
        callbackRef.reference = new WeakReference<>(handler);
        handler.callbackRef = callbackRef;
        presenter = handler;
        handler.fragment = this;
        handler.bindViews();

        // clicks on the bottom buttons go to the presenter until the view is destroyed
        new ObservableDoOnEach(ClickStreams.clicks(handler.fragment.screenShareButton), new PresenterClickConsumer(handler, 3),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(handler.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        new ObservableDoOnEach(ClickStreams.clicks(handler.fragment.muteButton), new PresenterClickConsumer(handler, 4),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(handler.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        new ObservableDoOnEach(ClickStreams.clicks(handler.fragment.speakerButton), new PresenterClickConsumer(handler, 5),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(handler.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        new ObservableDoOnEach(ClickStreams.clicks(handler.fragment.cameraButton), new PresenterClickConsumer(handler, 6),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(handler.fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();

        // The contains check stops a second registration of this participant listener when the
        // view is created again on the retained instance.
        confInfo.addConfListener(this);
        if (!confInfo.participantListeners.contains(this)) {
            confInfo.participantListeners.add(this);
        }

        confInfo.addListener(conferenceListener);

        // End, screen-share, mute, camera and more buttons get their state drawables here; the
        // speaker button's style comes from onAudioDeviceChanged instead.
        CallButtonStyles.applyEndStyle(endButton, ThemeUtils.resolveResId(requireContext(), R.attr.JTCallDeclineState));
        CallButtonStyles.applyConfStyle(screenShareButton, R.drawable.conf_screen_share_state);
        CallButtonStyles.applyConfStyle(muteButton, ThemeUtils.resolveResId(requireContext(), R.attr.callMuteState));
        CallButtonStyles.applyConfStyle(cameraButton, ThemeUtils.resolveResId(requireContext(), R.attr.callCameraState));
        CallButtonStyles.applyConfStyle(moreButton, R.drawable.conf_more_state);

        // Detail and member buttons are always enabled; adding people and screen sharing are
        // enabled only while the conference is active.
        setButtonEnabled(detailButton, true);
        setButtonEnabled(memberButton, true);
        setButtonEnabled(addButton, ConfInfo.isActive(confInfo.state));

        screenShareButton.setEnabled(ConfInfo.isActive(confInfo.state));

        // Mute shows as selected only when self has joined audio and is muted.
        ConfParticipant self = ((ConfInfo) presenter.confHolder.target).self;
        muteButton.setSelected(self.audioJoined && self.isMuted());
        cameraButton.setSelected(confInfo.self.cameraOn);

        ViewInsetUtils.applyBottomInset(bottomButtonContainer);

        // The pager starts on page 1 with scrolling off, the same locked state updatePagerState
        // sets for screen share.
        viewPager.setAdapter(new ConfPagerAdapter(0, getChildFragmentManager(), this));
        viewPager.setCurrentItem(1);
        viewPager.setScrollEnabled(false);
        pageIndicator.setViewPager(viewPager);

        updateLockIcon();

        updateTopMargin();

        // The current controls-hidden state is applied once, so the first layout matches confInfo
        // without waiting for a change.
        conferenceListener.onControlsHiddenChanged(confInfo.controlsHidden);
        JTAudioSystem.INSTANCE.getClass();
        // The audio-device listener is registered last and removed first in onDestroyView.
        JTAudioSystem.INSTANCE.addAudioDeviceChangeListener(this);
    }
}
