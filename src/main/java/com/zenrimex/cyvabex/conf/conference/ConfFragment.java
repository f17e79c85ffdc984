/*
 * Runs the main in-conference screen: a top bar, a bottom bar of round buttons, a two-page pager,
 * a waiting overlay and an optional statistics panel, with clicks turned into presenter calls or
 * into Rx dialogs whose results reach ConfManager, the camera, screen capture and audio managers.
 * onViewCreated binds the views, creates a ConfPresenter, registers this fragment and an adapter
 * on the inherited confInfo and on the audio system, then applies the current state once.
 * onDestroyView undoes the same registrations and dismisses the activity-level dialogs, so both
 * lists must stay matched. The full-screen flag in confInfo decides whether the bars show and
 * whether the background behind them fades in.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jason.webrtc.WebRTCAudioApi;
import com.zenrimex.cloud.JCConference;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import com.zenrimex.cyvabex.base.JTBaseForegroundService;
import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.camera.JTCameraManager;
import com.zenrimex.cyvabex.camera.screen.MtcScreenCaptureManager;
import com.zenrimex.cyvabex.camera.screen.RxScreenCapturePermissions;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.dialog.CameraPreviewDialogFragment;
import com.zenrimex.cyvabex.conf.dialog.ConfInfoDialogFragment;
import com.zenrimex.cyvabex.conf.dialog.ConfMoreFragment;
import com.zenrimex.cyvabex.conf.dialog.ConfParticipantListFragment;
import com.zenrimex.cyvabex.conf.dialog.rx.RxCameraPreview;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.conf.scheduled.dialog.RxTextDetail;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.conf.utils.ConfViewUtils;
import com.zenrimex.cyvabex.dialog.BasicSingleSelectDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxSingleSelectDialog;
import com.zenrimex.cyvabex.im.ShareManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.JTGlobalManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.ContextUtils;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.SettingsCompat;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewImplKt;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.zenrimex.cyvabex.view.NoScrollViewPager;
import com.zenrimex.cyvabex.view.StatisticsConf;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;
import com.cyvabex.view.CircleButton;

import io.reactivex.Observable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.cyvabex.kotlin.stdlib.view.ViewKt;

/**
 * Acts as the presenter's IConfView and as a listener for confInfo participant changes, confInfo
 * attribute changes and audio device changes; each of these registrations is made in
 * onViewCreated.
 */
public class ConfFragment extends BaseConfFragment implements IConfView, ConfInfo.OnConfParticipantsObserver, ConfInfo.OnConfAttributesObserver, JTAudioSystem.OnAudioDeviceChangeListener {

    /**
     * Root layout from the inflated view; showStatisticsView also adds the statistics panel to it
     * at runtime, full size.
     */
    public ViewGroup mRootView;

    /**
     * Rebuilt on every onViewCreated, so it is null before the first view exists; onStart,
     * onResume and onStop use it and rely on the fragment lifecycle running onViewCreated first.
     */
    public ConfPresenter mPresenter;

    /**
     * Created lazily by showStatisticsView, and detached and set back to null in onDestroyView;
     * supportBackPressed treats a shown panel as something the back key should close.
     */
    public StatisticsConf mStatistics;

    /**
     * Set INVISIBLE in full screen, not GONE, so the layout keeps its space; updateTopButtonMargin
     * moves it below the status bar or the half-screen area.
     */
    public ViewGroup mTopButtonContainer;

    public CircleButton mBtnEnd;
    public ImageView mBtnMinimize;
    public ImageView mBtnAdd;
    public ImageView mBtnMember;
    public TextView mTvConfName;
    public Chronometer mConfChronometer;
    public ImageView mIvLock;
    public ImageView mBtnConfDetail;

    /**
     * Hidden in full screen like the top bar; initViews applies window insets to it, and
     * getBottomButtonHeight reports its measured height.
     */
    public ViewGroup mBottomButtonContainer;

    public CircleButton mBtnShare;
    public CircleButton mBtnMute;
    public CircleButton mBtnSpeaker;
    public CircleButton mBtnCamera;
    public CircleButton mBtnMore;

    /**
     * Layer behind the controls whose alpha startBackgroundAnimation fades between 0 and 1.
     */
    public ViewGroup mOperationBackground;
    /**
     * Holds the inflated waiting layout; onShowWaitView uses its visibility as the sign that the
     * layout is already present.
     */
    public FrameLayout mConfWaitView;

    // The rest of the ButterKnife binding's fields (ConfFragment_ViewBinding) and its click handlers.
    public CircleButton mBtnWhiteboard;
    public com.zenrimex.cyvabex.view.VectorCompatTextView mHandUpView;
    public TextView mUnreadTextView;
    public FrameLayout mRemindView;

    /**
     * Same action as the end button's listener set in onViewCreated.
     */
    public void onExitConfBtnClick() {
        mPresenter.exitConfWithAsk();
    }

    public void onMinimizedBtnClick() {
        mPresenter.showFloatWindow();
    }

    /**
     * Shown on the child fragment manager, so it is tied to this fragment, unlike the info and
     * more dialogs, which use the activity's manager and are removed by class name in
     * onDestroyView.
     */
    public void onMemberBtnClick() {
        ConfParticipantListFragment.showDialog(getChildFragmentManager(), confInfo);
    }

    public void onConfDetailBtnClick() {
        ConfInfoDialogFragment.showDialog(requireActivity(), confInfo);
    }

    public void onMoreOperationBtnClick() {
        ConfMoreFragment.showDialog(requireActivity(), confInfo);
    }

    public void onStatisticsBtnClick() {
        mPresenter.onStatisticsBtnClick();
    }

    public void onHandUpViewClick() {
        com.zenrimex.cyvabex.conf.dialog.ConfHandUpFragment.show(requireActivity(), confInfo, mHandUpView);
    }

    /** Shows or hides the whiteboard over the screen share page. */
    public void switchWhiteboard() {
        // The button's selected state is flipped first and is what decides the new state; the
        // whiteboard container is only changed if the pager has created the screen share page and
        // that page has its container.
        boolean show = !mBtnWhiteboard.isSelected();
        mBtnWhiteboard.setSelected(show);
        if (confScreenShareFragment != null && confScreenShareFragment.mWhiteboardContainer != null) {
            confScreenShareFragment.mWhiteboardContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * At most one fade runs at a time: startBackgroundAnimation cancels the previous one before it
     * creates another, and onDestroyView cancels any that is left.
     */
    public ObjectAnimator mBackgroundAlphaAnimator;

    /**
     * Page 0 is the screen share page and page 1 the participant view; canScroll is read elsewhere
     * as the sign that a screen share page is available to swipe to.
     */
    public NoScrollViewPager mViewPager;
    public FixedCirclePageIndicator mPagerIndicator;
    /**
     * Filled in by PageAdapter.instantiateItem and null until the pager has created that page;
     * onHalfState and switchWhiteboard dereference these.
     */
    public ConfScreenShareFragment confScreenShareFragment;
    public ConfViewFragment confViewFragment;

    /**
     * Registered on confInfo in onViewCreated and called directly once there too, so the starting
     * full-screen state is applied without waiting for a change.
     */
    public final ConfInfo.ConfInfoAdapter confInfoAdapter = new ConfInfo.ConfInfoAdapter() {
        @Override
        public void onFullScreenChanged(boolean fullScreen) {
            mTopButtonContainer.setVisibility(fullScreen ? View.INVISIBLE : View.VISIBLE);
            mBottomButtonContainer.setVisibility(fullScreen ? View.INVISIBLE : View.VISIBLE);
            // The background is shown only outside full screen and only when there is something
            // behind the bars worth dimming: a swipeable screen share page or at least one
            // participant with video.
            startBackgroundAnimation((mViewPager.canScroll || isVideoState()) && !fullScreen);

            // The cast requires the host activity to be a ConfActivity; any other host throws
            // ClassCastException here.
            if (fullScreen) {
                ((ConfActivity) requireActivity()).showFullScreen(true);
            } else {
                ((ConfActivity) requireActivity()).exitFullScreen(false);
            }
        }
    };


    public static ConfFragment newInstance() {
        return new ConfFragment();
    }

    @Override
    public ConfFragment getFragment() {
        return this;
    }

    @Override
    public String getTrackFrom() {
        return "conf";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conference;
    }

    /**
     * Returns true when the back press was used up by closing the statistics panel; false leaves
     * the back press to the caller.
     */
    @Override
    public boolean supportBackPressed() {
        if (mStatistics != null && mStatistics.isShow()) {
            mStatistics.hideStatistics();
            return true;
        }
        return false;
    }

    /**
     * Retaining the instance keeps fields across a configuration change, but the view, the
     * presenter and every registration are still rebuilt in onViewCreated and released in
     * onDestroyView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Views are looked up before the presenter is created, so that every field the presenter's
     * callbacks touch is already bound when it starts.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view.findViewById(R.id.rl_root_view);

        mViewPager = view.findViewById(R.id.viewPager);
        mPagerIndicator = view.findViewById(R.id.pager_indicator);

        mTopButtonContainer = view.findViewById(R.id.cl_top_button_container);

        // Several listeners here call the same targets as the public click methods above, such as
        // exitConfWithAsk, showFloatWindow and the dialogs' showDialog.
        mBtnEnd = view.findViewById(R.id.conf_button_end);
        mBtnEnd.setOnClickListener(v -> mPresenter.exitConfWithAsk());
        mBtnMinimize = view.findViewById(R.id.conf_button_minimize);
        mBtnMinimize.setOnClickListener(v -> mPresenter.showFloatWindow());
        mBtnAdd = view.findViewById(R.id.conf_button_add);
        mBtnAdd.setOnClickListener(v -> onAddMemberBtnClick());
        mBtnMember = view.findViewById(R.id.conf_button_member);
        mBtnMember.setOnClickListener(v -> ConfParticipantListFragment.showDialog(getChildFragmentManager(), confInfo));
        mTvConfName = view.findViewById(R.id.tv_conf_name);
        mTvConfName.setOnClickListener(v -> ConfInfoDialogFragment.showDialog(requireActivity(), confInfo));
        mConfChronometer = view.findViewById(R.id.chronometer_conf);
        mIvLock = view.findViewById(R.id.conf_icon_lock);
        mBtnConfDetail = view.findViewById(R.id.conf_button_detail);
        mBtnConfDetail.setOnClickListener(v -> ConfInfoDialogFragment.showDialog(requireActivity(), confInfo));

        mBottomButtonContainer = view.findViewById(R.id.cl_bottom_button_container);
        mBtnShare = view.findViewById(R.id.conf_button_screen_share);
        mBtnMute = view.findViewById(R.id.conf_button_mute);
        mBtnSpeaker = view.findViewById(R.id.conf_button_speaker);
        mBtnCamera = view.findViewById(R.id.conf_button_camera);
        mBtnMore = view.findViewById(R.id.conf_button_more);
        mBtnMore.setOnClickListener(v -> ConfMoreFragment.showDialog(requireActivity(), confInfo));
        // The raised hands' button (bound by ConfFragment_ViewBinding, which nothing runs).
        mHandUpView = view.findViewById(R.id.hand_up_view);
        mHandUpView.setOnClickListener(v -> onHandUpViewClick());

        mOperationBackground = view.findViewById(R.id.fl_operation_background);
        mConfWaitView = view.findViewById(R.id.fl_conf_wait);
        View iv = view.findViewById(R.id.iv_statistic);
        iv.setOnClickListener(v -> mPresenter.onStatisticsBtnClick());
        // The presenter gets this view through onAttachView before its onCreate runs, so it
        // already has a view to call when it starts.
        mPresenter = new ConfPresenter(confInfo);
        mPresenter.onAttachView(this);
        mPresenter.onCreate();
        // These three registrations, plus the audio listener below, are the exact set removed at
        // the start of onDestroyView.
        confInfo.addConfParticipantsObserver(this);
        confInfo.addConfAttributesObserver(this);
        confInfo.addConfAdapter(confInfoAdapter);
        initViews();
        initViewPage();
        // Applies the current lock, half-screen and full-screen state once here, without waiting
        // for a change callback.
        onConfLockChanged();
        updateTopButtonMargin();
        confInfoAdapter.onFullScreenChanged(confInfo.isFullScreen());
        // Removed first in onDestroyView, before the views it updates are released.
        JTAudioSystem.INSTANCE.addAudioDeviceChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter follows the fragment's start, resume and stop in the same order the
        // fragment gets them.
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    /**
     * The camera preview dialog was placed from the anchor height and half-screen values captured
     * in showVideoPreview, so it is dismissed instead of being kept across a configuration change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogFragmentUtils.removeDialogFragment(requireActivity().getSupportFragmentManager(), CameraPreviewDialogFragment.class.getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onDestroyView() {
        // Releases the same listeners, observers and adapter that onViewCreated registered, before
        // the views go away.
        JTAudioSystem.INSTANCE.removeOnAudioDeviceChangeListener(this);
        confInfo.removeConfParticipantsObserver(this);
        confInfo.removeConfAttributesObserver(this);
        confInfo.removeConfAdapter(confInfoAdapter);
        // The panel is hidden, detached from its parent and dropped, so the next
        // showStatisticsView builds a new one inside the new root view.
        if (mStatistics != null) {
            if (mStatistics.isShow()) {
                mStatistics.hideStatistics();
            }
            if (mStatistics.getParent() != null) {
                ((ViewGroup) mStatistics.getParent()).removeView(mStatistics);
            }
            mStatistics = null;
        }
        // These dialogs live on the activity's fragment manager and would outlive this view, so
        // they are removed by their class-name tags.
        DialogFragmentUtils.removeDialogFragment(requireActivity().getSupportFragmentManager(), ConfInfoDialogFragment.class.getName());
        DialogFragmentUtils.removeDialogFragment(requireActivity().getSupportFragmentManager(), ConfMoreFragment.class.getName());
        DialogFragmentUtils.removeDialogFragment(requireActivity().getSupportFragmentManager(), CameraPreviewDialogFragment.class.getName());
        cancelBackgroundAnimator();
        super.onDestroyView();
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    /**
     * For a non-group conference the toast uses a fixed string, and the display name passed to
     * getString is unused; group calls choose the video or voice format and insert the name.
     */
    @Override
    public void onConfParticipantJoin(int position, final ConfParticipant participant, boolean notify) {
        if (notify) {
            ToastUtils.info(getContext(), getString(!confInfo.isGroupConf() ? R.string.conf_join_group_calling : confInfo.isVideo() ?
                    R.string.joined_group_video_call_format : R.string.joined_group_call_format, participant.getPerson().getDisplayName()), R.drawable.ic_custom_toast_conf_join);
        }
    }

    @Override
    public void onConfParticipantLeft(int position, final ConfParticipant participant, boolean notify) {
        if (notify) {
            ToastUtils.info(getContext(), getString(!confInfo.isGroupConf() ? R.string.conf_leave_group_call : confInfo.isVideo() ?
                    R.string.left_group_video_call_format : R.string.left_group_call_format, participant.getPerson().getDisplayName()), R.drawable.ic_custom_toast_conf_leave);
        }
    }

    /**
     * Bits are tested on their own: 0x20 reuses the join toast, bit 1 or 2 refreshes the mute
     * button and bit 4 the camera button, the last two only when the participant's uid equals the
     * profile's own uid. For example, flag 0x21 shows only the toast because the mute branch is an
     * else-if, while 0x24 shows the toast and refreshes the camera button.
     */
    @Override
    public void onConfParticipantChanged(int position, final ConfParticipant participant, int flag) {
        if ((flag & 0x20) == 0x20) {
            ToastUtils.info(getContext(), getString(!confInfo.isGroupConf() ? R.string.conf_join_group_calling : confInfo.isVideo() ?
                    R.string.joined_group_video_call_format : R.string.joined_group_call_format, participant.getPerson().getDisplayName()), R.drawable.ic_custom_toast_conf_join);
        } else if ((flag & 1) == 1
                ||
                (flag & 2) == 2) {
            if (TextUtils.equals(participant.getPerson().getUid(), JTProfileManager.getInstance().getUeUid())) {
                mBtnMute.setSelected(participant.isStateMute());
            }
        }
        if ((flag & 4) == 4) {
            if (TextUtils.equals(participant.getPerson().getUid(), JTProfileManager.getInstance().getUeUid())) {
                mBtnCamera.setSelected(participant.isVideo());
            }
        }
    }

    @Override
    public void onConfParticipantRangeInsert(int position, List<ConfParticipant> participantList) {

    }

    /**
     * Refreshes the mute button only when the self participant's index lies in
     * position..position+range-1; with position 3 and range 2 that is index 3 or 4. If self is not
     * in the list, indexOf returns -1, and that never falls in a range starting at 0 or above.
     */
    @Override
    public void onConfParticipantRangeChanged(int position, int range, int flag) {
        if ((flag & 1) == 1) {
            int ue = confInfo.getConfParticipantList().indexOf(confInfo.getSelfConfParticipant());
            if (ue >= position && ue <= position + (range - 1)) {
                mBtnMute.setSelected(confInfo.getSelfConfParticipant().isStateMute());
            }
        }
    }

    @Override
    public void onConfParticipantRangeRemoved(int position, List<ConfParticipant> participantList) {

    }

    @Override
    public void onChairmanChanged(boolean self) {

    }

    @Override
    public void onConfLockChanged() {
        mIvLock.setVisibility(confInfo.isLocked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShowWaitingJoinInMessage() {
        mConfChronometer.setText(R.string.Waiting_others);
    }

    @Override
    public void onShowCreatingInMessage() {
        mConfChronometer.setText(R.string.Connecting);
    }

    /**
     * Chronometer counts from a base on the SystemClock.elapsedRealtime clock, so the state base
     * time read from confInfo has to be on that clock for the shown duration to be right.
     */
    @Override
    public void onStartChronometer() {
        mConfChronometer.setBase(confInfo.getStateBaseTime());
        mConfChronometer.start();
    }

    @Override
    public void onStopChronometer() {
        mConfChronometer.stop();
    }

    /**
     * With a single participant the chairman picks from two items, leave or end; any id other than
     * the end id counts as leave. Otherwise only ending is offered, and a cancel emits false,
     * which the filter drops.
     */
    @Override
    public void showExitConfDialogForChairman(boolean singleParticipant) {
        Observable.just(singleParticipant)
                .flatMap(filter -> {
                    if (singleParticipant) {
                        // Non-group conferences use the conference strings, and group calls use
                        // the video or voice wording depending on isVideo.
                        final int leaveId = !confInfo.isGroupConf() ? R.string.leave_conference : confInfo.isVideo() ? R.string.Leave_group_video_call : R.string.Leave_group_call;
                        final int finishId = !confInfo.isGroupConf() ? R.string.finish_conference : confInfo.isVideo() ? R.string.End_group_video_call : R.string.End_group_call;
                        return RxSingleSelectDialog.Companion.request(ConfFragment.this, new ArrayList<>(Arrays.asList(
                                new BasicSingleSelectDialogFragment.ItemData(leaveId, getString(leaveId)),
                                new BasicSingleSelectDialogFragment.ItemData(finishId, getString(finishId))
                        ))).doOnNext(id -> {
                            if ((Integer) id == finishId) {
                                mPresenter.stopConf();
                            } else {
                                mPresenter.leaveConf();
                            }
                        });
                    } else {
                        return new RxBasicConfirmDialog.Builder(this)
                                .setPositiveButtonText(getString(!confInfo.isGroupConf() ? R.string.finish_conference : confInfo.isVideo() ? R.string.End_group_video_call : R.string.End_group_call))
                                .setNegativeButtonText(getString(R.string.Cancel))
                                .build()
                                .request()
                                .filter(confirmed -> confirmed)
                                .doOnNext(confirmed -> mPresenter.stopConf());
                    }
                })
                .subscribe();
    }

    /**
     * Leaving happens only on a confirmed dialog; a cancel is filtered out and does nothing.
     */
    @Override
    public void showExitConfDialogForParticipant() {
        new RxBasicConfirmDialog.Builder(this)
                .setPositiveButtonText(getString(!confInfo.isGroupConf() ? R.string.leave_conference : confInfo.isVideo() ? R.string.Leave_group_video_call : R.string.Leave_group_call))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter(confirmed -> confirmed)
                .doOnNext(filter -> mPresenter.leaveConf())
                .subscribe();
    }

    @Override
    public void setChronometerText(int resId) {
        mConfChronometer.setText(resId);
    }

    @Override
    public void showDrawOverlayPermissionDialog() {
        DialogUtils.showDrawOverlayPermissionDialog((RxAppCompatActivity) requireActivity());
    }

    /**
     * The alias lets the method reference run setLandscapeFullScreen when the dialog stream ends,
     * whether or not audio was enabled.
     */
    @Override
    public void showHostUnMuteSelfDialog() {
        ConfFragment self = this;
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.conf_host_un_mute_self_dialog_title))
                .setPositiveButtonText(getString(R.string.Unmute))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter(confirmed -> confirmed)
                .doOnNext(confirmed -> ConfManager.getInstance().enableSelfAudio(true))
                .doOnTerminate(self::setLandscapeFullScreen)
                .subscribe();
    }

    /**
     * Image buttons go through setIvBtnEnable so their tint dims along with the enabled flag; the
     * round buttons and the title only toggle enabled.
     */
    @Override
    public void enableOperateButtons(boolean haveParticipant) {
        mBtnEnd.setEnabled(haveParticipant);
        mBtnMinimize.setEnabled(haveParticipant);
        setIvBtnEnable(mBtnMember, !haveParticipant ? false : true);
        setIvBtnEnable(mBtnAdd, !haveParticipant ? false : true);
        setIvBtnEnable(mBtnConfDetail, !haveParticipant ? false : true);
        mTvConfName.setEnabled(haveParticipant);
        mBtnShare.setEnabled(haveParticipant);
        mBtnMute.setEnabled(haveParticipant);
        mBtnSpeaker.setEnabled(haveParticipant);
        mBtnCamera.setEnabled(haveParticipant);
        mBtnMore.setEnabled(haveParticipant);
    }

    @Override
    public void showStatisticsView(JCConference conf, String callId) {
        // The statistics view is created once, full size, and every later
        // call toggles it between shown and hidden.
        if (mStatistics == null) {
            mStatistics = new StatisticsConf(mRootView.getContext().getApplicationContext(), conf, callId);
            mRootView.addView(mStatistics, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (mStatistics.isShow()) {
            mStatistics.hideStatistics();
        } else {
            mStatistics.showStatistics();
        }
    }

    /**
     * An empty or null title hides both the name and the detail button, since both would open the
     * same info dialog.
     */
    @Override
    public void onSetTitle(String title) {
        mTvConfName.setText(title);
        mTvConfName.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mBtnConfDetail.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * In half-screen mode the bar sits 20dp below the half-screen area, otherwise just below the
     * status bar; for example halfScreenHeight 800px at density 3 gives 800 + 60 = 860px. isHalf,
     * halfScreenHeight and statusBarHeight come from the base class.
     */
    public void updateTopButtonMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTopButtonContainer.getLayoutParams();
        params.topMargin = isHalf ? halfScreenHeight + ExtendContextKt.dp2px(requireContext(), 20.0f) : statusBarHeight;
        mTopButtonContainer.setLayoutParams(params);
    }

    /**
     * A selected button means sharing is on, so a click stops it. Otherwise a non-empty screen
     * user id that is not this user's uid means someone else is sharing and only an info dialog is
     * shown; in every other case sharing is started.
     */
    @Override
    public void onShareBtnClick(View v) {
        if (mBtnShare.isSelected()) {
            ConfManager.getInstance().enableScreenShare(false);
        } else {
            if (!TextUtils.isEmpty(ConfManager.getInstance().getScreenUserId())
                    && !TextUtils.equals(ConfManager.getInstance().getScreenUserId(), JTProfileManager.getInstance().getUeUid())){
                showCannotScreenShareDialogWhenSharing();
            } else {
                startScreen();
            }
        }
    }

    public void showCannotScreenShareDialogWhenSharing() {
        // The name falls back to an empty string when the sharer's uid is not among the known
        // participants.
        ConfParticipant participant = confInfo.getConfParticipant(confInfo.getScreenShareUid());
        String name = participant != null ? participant.getPerson().getDisplayName() : "";
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.cannot_start_screen, name))
                .setPositiveButtonText(getString(R.string.OK))
                .build()
                .request()
                .subscribe();
    }

    /**
     * The overlay check runs before the capture prompt. Capture and sharing start only when
     * permission is granted and the conference is still active; a denial or an inactive conference
     * stops capture for this conference id. The request is dropped if the view is destroyed first.
     */
    public void startScreen() {
        if (!checkScreenFloatWindowPermission()) return;
        new RxScreenCapturePermissions(this)
                .request()
                .map(res -> {
                    if ((Boolean) res && ConfInfo.isActive(confInfo.getInfoState())) {
                        //获取到录屏权限
                        MtcScreenCaptureManager.getInstance().start(confInfo.getId());
                        ConfManager.getInstance().enableScreenShare(true);
                    } else {
                        MtcScreenCaptureManager.getInstance().stop(confInfo.getId());
                    }
                    return res;
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Returns false and shows the overlay permission dialog only when floating windows are on in
     * settings and overlay drawing is not allowed; with floating windows off it always returns
     * true.
     */
    public boolean checkScreenFloatWindowPermission() {
        // 需要浮窗
        if (MMKVUtils.enableFloatingWindows()
                && !SettingsCompat.canDrawOverlays(getContext())) {
            DialogUtils.showDrawOverlayPermissionDialog((RxAppCompatActivity) requireActivity());
            return false;
        }
        return true;
    }

    @Override
    public void onMuteBtnClick(View v) {
        toggleSelfAudio(this, confInfo.getSelfConfParticipant());
    }

    /**
     * Static so other screens can reuse it. When isMute is set, a chairman lifts it on their own
     * uid and also turns audio on if it is off, while others get a dialog; when isMute is clear,
     * audio is simply toggled.
     */
    public static void toggleSelfAudio(Fragment fragment, ConfParticipant selfParticipant) {
        if (selfParticipant.isMute()) {
            if (selfParticipant.isChairman()) {
                //unmute回来
                ConfManager.getInstance().mute(false, selfParticipant.getPerson().getUid());
                if (!selfParticipant.isAudio()) {
                    ConfManager.getInstance().enableSelfAudio(true);
                }
            } else {
                //被禁言
                showUnMuteSelfDialog(fragment, selfParticipant);
            }
        } else {
            ConfManager.getInstance().enableSelfAudio(!selfParticipant.isAudio());
        }
    }

    /**
     * zipWith pairs the one dialog result with the participant. A true result turns audio off if
     * it is on; a false result turns audio on if it is off.
     */
    public static void showUnMuteSelfDialog(Fragment fragment, ConfParticipant selfParticipant) {
        new RxBasicConfirmDialog.Builder(fragment)
                .setMessage(fragment.getString(R.string.conf_un_mute_self_dialog_title))
                .setPositiveButtonText(fragment.getString(R.string.stay_muted))
                .setNegativeButtonText(fragment.getString(R.string.Cancel))
                .build()
                .request()
                .zipWith(Observable.just(selfParticipant), RxSource::new)
                .doOnNext(source -> {
                    if (source.getParamX()) {
                        if (source.getParamY().isAudio()) {
                            ConfManager.getInstance().enableSelfAudio(false);
                        }
                    } else {
                        if (!source.getParamY().isAudio()) {
                            ConfManager.getInstance().enableSelfAudio(true);
                        }
                    }
                })
                .subscribe();
    }

    /**
     * With zero or one device there is nothing to switch to. With Bluetooth present a device menu
     * is shown; otherwise the button's selected state toggles speakerphone on or off.
     */
    @Override
    public void onSpeakerBtnClick(View v) {

        Set<WebRTCAudioApi.AudioDevice> availableDevices = JTAudioSystem.INSTANCE.getDevices();
        if (availableDevices.size() <= 1) {
            return;
        }
        if (availableDevices.contains(WebRTCAudioApi.AudioDevice.BLUETOOTH)) {
            popupAudioDevices(v);
        } else {
            boolean speaker = !v.isSelected();
            v.setSelected(speaker);
            JTAudioSystem.INSTANCE.setSpeakerPhoneOn(speaker);
        }
    }

    /**
     * The camera button passes itself as the preview anchor; onDialogCameraBtnClick passes
     * dialog=true, so the preview opens without an anchor.
     */
    @Override
    public void onCameraBtnClick(View v) {
        onToggleVideo(v, false);
    }

    public void onDialogCameraBtnClick() {
        onToggleVideo(mBtnCamera, true);
    }

    @Override
    public View getBtnShare() {
        return mBtnShare;
    }

    @Override
    public View getBtnMute() {
        return mBtnMute;
    }

    @Override
    public View getBtnSpeaker() {
        return mBtnSpeaker;
    }

    @Override
    public View getBtnCamera() {
        return mBtnCamera;
    }

    @Override
    public void onConfJustStarted() {
        setIvBtnEnable(mBtnAdd, true);
        mBtnShare.setEnabled(true);
    }

    /**
     * A denied permission ends the stream. When permission was granted in this request and the
     * base service reports that a check is needed, the conference foreground service is started
     * with confInfo.
     */
    public void onToggleVideo(View v, boolean dialog) {
        JTPermissions.Companion.requestForCallCamera(this)
                .filter(grant -> grant.granted)
                .doOnNext(grant -> showVideoPreview(v, dialog))
                .doOnNext(grant -> {
                    if (!grant.grantedBefore && JTBaseForegroundService.needCheckPermission()) {
                        JTConfForegroundService.startService(requireContext(), confInfo);
                    }
                })
                .subscribe();
    }

    /**
     * Unchecking needs no permission. Checking sets the box and confInfo only after the camera
     * permission is granted, so on a denial the box stays unchecked.
     */
    public void onWaitViewTurnCamera(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            confInfo.setTurnOnCamera(false);
        } else {
            JTPermissions.Companion.requestForCallCamera(this)
                    .filter(grant -> grant.granted)
                    .doOnNext(grant -> {
                        checkBox.setChecked(true);
                        confInfo.setTurnOnCamera(true);
                        if (!grant.grantedBefore && JTBaseForegroundService.needCheckPermission()) {
                            JTConfForegroundService.startService(requireContext(), confInfo);
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * Both page fragments must already have been created by the pager before this runs, because
     * both are called without a null check.
     */
    @Override
    public void onHalfState(boolean isHalf, int mHalfScreenHeight) {
        super.onHalfState(isHalf, mHalfScreenHeight);
        confScreenShareFragment.onHalfState(isHalf, mHalfScreenHeight);
        confViewFragment.onHalfState(isHalf, mHalfScreenHeight);
        updateTopButtonMargin();
    }

    /**
     * Resolves theme attributes for the end, mute and camera icons and sets the starting states;
     * adding and sharing stay disabled until the conference has started, and onConfJustStarted
     * enables them later.
     */
    public void initViews() {
        ConfViewUtils.colorEndCircleButton(mBtnEnd, ExtendContextKt.getAttrResId(requireContext(), R.attr.JTCallDeclineState));
        ConfViewUtils.confColorNormalCircleButton(mBtnShare, R.drawable.conf_screen_share_state);
        ConfViewUtils.confColorNormalCircleButton(mBtnMute, ExtendContextKt.getAttrResId(requireContext(), R.attr.callMuteState));
        ConfViewUtils.confColorNormalCircleButton(mBtnCamera, ExtendContextKt.getAttrResId(requireContext(), R.attr.callCameraState));
        ConfViewUtils.confColorNormalCircleButton(mBtnMore, R.drawable.conf_more_state);

        setIvBtnEnable(mBtnConfDetail, true);
        setIvBtnEnable(mBtnMember, true);
        setIvBtnEnable(mBtnAdd, ConfInfo.isStart(confInfo.getInfoState()));
        mBtnShare.setEnabled(ConfInfo.isStart(confInfo.getInfoState()));
        mBtnMute.setSelected(isSelfStateMuted());
        mBtnCamera.setSelected(confInfo.getSelfConfParticipant().isVideo());

        // Applies window insets to the bottom bar so the buttons keep clear of the navigation bar.
        ViewKt.applyWindowInsets(mBottomButtonContainer, true, false);
    }

    /**
     * Starts on the participant view page with swiping off; onScreenShareChanged later changes the
     * page, swiping and the indicator.
     */
    public void initViewPage() {
        mViewPager.setAdapter(new PageAdapter(getChildFragmentManager()));
        mViewPager.setCurrentItem(1);
        mViewPager.setScrollEnabled(false);
        mPagerIndicator.setViewPager(mViewPager);
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment is found for a position, and reuses
     * the existing fragment after recreation, so the references are captured in instantiateItem,
     * which runs in both cases.
     */
    public class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return ConfScreenShareFragment.newInstance();
            } else {
                return ConfViewFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                confScreenShareFragment = (ConfScreenShareFragment) fragment;
            } else {
                confViewFragment = (ConfViewFragment) fragment;
            }
            return fragment;
        }
    }

    /**
     * A locked conference shows a message that depends on group, video and chairman; only a
     * chairman who confirms goes on to ConfManager.lock(), since the zip ANDs the result with
     * isChairman. An unlocked group call picks group members, with current participants disabled,
     * and invites them; any other conference sends a text invitation.
     */
    public void onAddMemberBtnClick() {
        if (confInfo.isLocked()) {
            final boolean isChairman = confInfo.getSelfConfParticipant().isChairman();
            int message = !confInfo.isGroupConf() ? isChairman ? R.string.conf_lock_self : R.string.conf_lock_prompt :
                    confInfo.isVideo() ? isChairman ? R.string.group_video_call_locked_by_self : R.string.group_video_call_locked_by_host
                            : isChairman ? R.string.group_call_locked_by_self : R.string.group_call_locked_by_host;
            new RxBasicConfirmDialog.Builder(this)
                    .setMessage(getString(message))
                    .setPositiveButtonText(getString(isChairman
                            ? !confInfo.isGroupConf() ? R.string.conf_un_lock_prompt : confInfo.isVideo() ? R.string.Group_video_call_unlock : R.string.Group_call_unlock
                            : R.string.OK))
                    .setNegativeButtonText(isChairman ? getString(R.string.Cancel) : "")
                    .build()
                    .request()
                    .zipWith(Observable.just(isChairman), (confirmed, right) -> confirmed && right)
                    .filter(isUnlock -> isUnlock)
                    .doOnNext(confirmed -> ConfManager.getInstance().lock())
                    .subscribe();
        } else if (confInfo.isGroupConf()) {
            new RxPickUser.Builder(getChildFragmentManager(), "type_members")
                    .setGroupId(confInfo.getUid())
                    .setDisabledUids(confInfo.getConfParticipantUid())
                    .setTitleText(getString(confInfo.isVideo() ? R.string.Invite_members_to_the_group_video_call : R.string.Invite_members_to_the_group_call))
                    .setActionText(getString(R.string.Invite))
                    .build()
                    .request()
                    .flatMap(result -> {
                        List<Person> people = result.getPeople();
                        return RxConf.invite(confInfo, people);
                    })
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        } else {
            new RxPickUser.Builder(getChildFragmentManager(), "type_share_conf")
                    .setConfNumber(confInfo.getConfNumber())
                    .setDisabledUids(confInfo.getConfParticipantUid())
                    .build()
                    .request()
                    .doOnNext(result -> {
                        // The invitation has three lines: the title, the formatted PIN and the
                        // invite URL built from the conference number; the same text is sent over
                        // IM to every picked person, then a success toast is shown.
                        String text = getString(R.string.Conf_invite_title) + "\n"
                                + getString(R.string.colon_format_translate, getString(R.string.Pin), ConfNumberFormatUtils.format(confInfo.getConfNumber())) + "\n"
                                + getString(R.string.discover_conf_invite_url, confInfo.getConfNumber());
                        for (Person person : result.getPeople()) {
                            ShareManager.shareTextToIm(text, person);
                        }
                    })
                    .doOnNext(result -> ToastUtils.success(requireContext(), R.string.has_bean_sent, R.drawable.ic_custom_toast_success))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    public boolean isSelfStateMuted() {
        return mPresenter.isSelfStateMuted();
    }

    /**
     * Ignored until the conference has started; full screen flips only when there is video or a
     * swipeable share page, and confInfoAdapter then updates the layout.
     */
    public void onBlankSpaceClicked() {
        if (!ConfInfo.isStart(confInfo.getInfoState())) return;
        if (isVideoState() || mViewPager.canScroll) {
            confInfo.setFullScreen(!confInfo.isFullScreen());
        }
    }

    /**
     * Menu ids map devices both ways: 0 receiver or earpiece, 1 speaker, 2 headset, 3 Bluetooth.
     * Items follow the device set's iteration order, icons are left out in right-to-left layouts,
     * and dark mode uses the plain icons rather than the selected ones.
     */
    public void popupAudioDevices(View v) {
        PopupMenu menu = new PopupMenu(v.getContext(), v);
        menu.setGravity(GravityCompat.START);
        ViewImplKt.setForceShowIcon(menu);
        Menu options = menu.getMenu();
        boolean darkMode = !getResources().getBoolean(R.bool.isLight);
        boolean isRtl = ContextUtils.isRtl(v.getContext());
        int order = 0;
        for (WebRTCAudioApi.AudioDevice availableDevice : JTAudioSystem.INSTANCE.getDevices()) {
            int menuId = 0;
            String title = null;
            int icon = 0;
            switch (availableDevice) {
                case WIRED_HEADSET:
                    menuId = 2;
                    title = getString(R.string.Headset);
                    icon = darkMode ? R.drawable.ic_call_headset : R.drawable.ic_call_headset_selected;
                    break;
                case SPEAKER_PHONE:
                    menuId = 1;
                    title = getString(R.string.Speaker);
                    icon = darkMode ? R.drawable.ic_call_speaker : R.drawable.ic_call_speaker_selected;
                    break;
                case BLUETOOTH:
                    menuId = 3;
                    title = getString(R.string.Bluetooth);
                    icon = darkMode ? R.drawable.ic_call_bluetooth : R.drawable.ic_call_bluetooth_selected;
                    break;
                // Any device other than headset, speaker or Bluetooth is listed as the receiver
                // with id 0.
                default:
                    menuId = 0;
                    title = getString(R.string.Receiver);
                    icon = darkMode ? R.drawable.ic_call_receiver : R.drawable.ic_call_receiver_selected;
                    break;
            }
            options.add(0, menuId, order++, title).setIcon(isRtl ? null : AppCompatResources.getDrawable(v.getContext(), icon));
        }
        menu.setOnMenuItemClickListener(item -> {
            WebRTCAudioApi.AudioDevice device = null;
            switch (item.getItemId()) {
                case 1:
                    device = WebRTCAudioApi.AudioDevice.SPEAKER_PHONE;
                    break;
                case 2:
                    device = WebRTCAudioApi.AudioDevice.WIRED_HEADSET;
                    break;
                case 3:
                    device = WebRTCAudioApi.AudioDevice.BLUETOOTH;
                    break;
                // Id 0 and any unknown id both map back to EARPIECE.
                case 0:
                default:
                    device = WebRTCAudioApi.AudioDevice.EARPIECE;
                    break;
            }
            JTAudioSystem.INSTANCE.setAudioDevice(device);
            return true;
        });
        menu.show();
    }

    /**
     * Enabled buttons are tinted white and disabled ones a 0.15 alpha white, then the tinted
     * drawable is set back on the view before the enabled flag changes.
     */
    public void setIvBtnEnable(ImageView v, boolean enable) {
        Drawable dw = v.getDrawable();
        dw = DrawableUtils.tintColor(dw, enable ? Color.WHITE : MtcThemeColor.getColorAlpha(Color.WHITE, 0.15f));
        v.setImageDrawable(dw);
        v.setEnabled(enable);
    }

    /**
     * Inflates the layout only while the container is not visible, so repeated calls do not stack
     * layouts. Each row click flips its checkbox and writes the value to confInfo, the camera row
     * also goes through a permission check, and the Leave menu item asks for confirmation before
     * leaving.
     */
    @Override
    public void onShowWaitView(final String title, final long startTime) {
        if (mConfWaitView.getVisibility() != View.VISIBLE) {
            View layout = View.inflate(getContext(), R.layout.view_conf_wait, null);
            Toolbar toolbar = layout.findViewById(R.id.toolbar);
            TextView tvTitle = layout.findViewById(R.id.tv_conf_title);
            TextView tvTime = layout.findViewById(R.id.tv_conf_time);
            ViewGroup llMic = layout.findViewById(R.id.ll_turn_mic);
            CheckBox cbMic = layout.findViewById(R.id.cb_conf_turn_mic);
            ViewGroup llSpeaker = layout.findViewById(R.id.ll_turn_speaker);
            CheckBox cbSpeaker = layout.findViewById(R.id.cb_conf_turn_speaker);
            ViewGroup llCamera = layout.findViewById(R.id.ll_turn_video);
            CheckBox cbCamera = layout.findViewById(R.id.cb_conf_turn_video);
            ProgressBar pbLoading = layout.findViewById(R.id.pb_loading);
            // The checkboxes start from the choices already stored in confInfo, so a reshown wait
            // view keeps them.
            cbMic.setChecked(confInfo.isTurnMic());
            cbSpeaker.setChecked(confInfo.isTurnOnSpeaker());
            cbCamera.setChecked(confInfo.isTurnOnCamera());

            toolbar.getMenu().add(0, 1, 0, R.string.Leave).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            toolbar.setOnMenuItemClickListener(item -> {
                new RxBasicConfirmDialog.Builder(this)
                        .setMessage(getString(R.string.conf_wait_leave))
                        .setPositiveButtonText(getString(R.string.leave_conference))
                        .setNegativeButtonText(getString(R.string.Cancel))
                        .build()
                        .request()
                        .filter(confirmed -> confirmed)
                        .doOnNext(confirmed -> ConfManager.getInstance().leave(confInfo))
                        .subscribe();
                return true;
            });
            llMic.setOnClickListener(v -> {
                cbMic.setChecked(!cbMic.isChecked());
                confInfo.setTurnMic(cbMic.isChecked());
            });
            llSpeaker.setOnClickListener(v -> {
                cbSpeaker.setChecked(!cbSpeaker.isChecked());
                confInfo.setTurnOnSpeaker(cbSpeaker.isChecked());
            });
            llCamera.setOnClickListener(v -> onWaitViewTurnCamera(cbCamera));
            tvTitle.setOnClickListener(v ->
                    new RxTextDetail.Builder(this)
                            .setContent(title)
                            .build()
                            .request()
                            .subscribe());
            // The cast requires the toolbar's parent in view_conf_wait to be a LinearLayout; the
            // top margin keeps it below the system bar.
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            ((LinearLayout.LayoutParams) params).topMargin = SystemBarUtilsKt.getSafeBarHeight(requireActivity());
            toolbar.setLayoutParams(params);

            pbLoading.setIndeterminateDrawable(DrawableUtils.tintColor(pbLoading.getIndeterminateDrawable(), Color.GRAY));
            TintUtils.drawConfListItemBackground(llMic);
            TintUtils.drawConfListItemBackground(llSpeaker);
            TintUtils.drawConfListItemBackground(llCamera);
            toolbar.setTitle(title);
            tvTitle.setText(title);
            // The start time is shown with a medium date style and a short time style.
            tvTime.setText(ConfScheduledUtils.getDateTimeInstance(startTime,
                    DateFormat.MEDIUM, DateFormat.SHORT));

            mConfWaitView.addView(layout);
            mConfWaitView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing the layout and hiding the container lets the next onShowWaitView inflate a fresh
     * one.
     */
    @Override
    public void onHideWaitView() {
        mConfWaitView.removeAllViews();
        mConfWaitView.setVisibility(View.GONE);
    }

    /**
     * With share info, an active share returns to the participant page with swiping and the
     * indicator off, while an inactive one opens the share page, allows swiping and fades the
     * background in outside full screen. Without share info the participant page is forced, and
     * when nobody has video full screen is left or the background faded out.
     */
    @Override
    public void onScreenShareChanged(boolean activated, boolean isScreenInfo) {
        if (isScreenInfo) {
            setScreenShareSelected(activated);
            if (activated) {
                mViewPager.setCurrentItem(1, false);
                mViewPager.setScrollEnabled(false);
                mPagerIndicator.setVisibility(View.GONE);
            } else {
                mViewPager.setCurrentItem(0, false);
                mViewPager.setScrollEnabled(true);
                mPagerIndicator.setVisibility(View.VISIBLE);
                startBackgroundAnimation(!confInfo.isFullScreen());
            }
        } else {
            setScreenShareSelected(false);
            mViewPager.setCurrentItem(1, false);
            mViewPager.setScrollEnabled(false);
            mPagerIndicator.setVisibility(View.GONE);
            if (!isVideoState()) {
                if (confInfo.isFullScreen()) {
                    confInfo.setFullScreen(false);
                } else {
                    startBackgroundAnimation(false);
                }
            }
        }
    }

    /**
     * Whether any participant has video on.
     */
    public boolean isVideoState() {
        return confInfo.getVideoParticipantUidList().size() > 0;
    }

    /**
     * When the camera button is not selected, a new id is reserved, the preview camera starts on
     * it, and video is enabled only after the preview dialog emits and the conference camera
     * starts with the emitted id. A selected button stops the conference camera and disables
     * video.
     */
    public void showVideoPreview(final View v, boolean dialog) {
        Observable.just(new RxParameter<>(v, dialog))
                .flatMap(input -> {
                    View anchor = input.getParamX();
                    if (!anchor.isSelected()) {
                        return Observable.just(input)
                                .map(inInput -> {
                                    int previewId = JTGlobalManager.getNewId();
                                    JTCameraManager.INSTANCE.start(previewId);
                                    return new RxParameter<>(inInput, previewId);
                                })
                                .flatMap(midInput -> {
                                    View dialogAnchor;
                                    int viewHeight;
                                    // In dialog mode the preview has no anchor and no offset;
                                    // otherwise the offset is the button height plus 24dp, for
                                    // example 144px + 72px = 216px at density 3.
                                    if (midInput.getParamX().getParamY()) {
                                        dialogAnchor = null;
                                        viewHeight = 0;
                                    } else {
                                        dialogAnchor = midInput.getParamX().getParamX();
                                        viewHeight = dialogAnchor.getHeight() + ExtendContextKt.dp2px(dialogAnchor.getContext(), 24f);
                                    }
                                    return new RxCameraPreview(requireActivity(), dialogAnchor, midInput.getParamY(),
                                            isHalf, halfScreenHeight, viewHeight)
                                            .request()
                                            .doOnNext(previewId -> JTCameraManager.INSTANCE.start(confInfo.getId(), (Integer) previewId))
                                            .map(previewId -> Boolean.TRUE);
                                });
                    } else {
                        JTCameraManager.INSTANCE.stop(confInfo.getId());
                        return Observable.just(Boolean.FALSE);
                    }
                })
                .doOnNext(enable -> ConfManager.getInstance().enableSelfVideo((Boolean) enable))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    public void setScreenShareSelected(boolean selected) {
        mBtnShare.setSelected(selected);
    }

    /**
     * The current alpha is read before the cancel, so an interrupted fade continues from where it
     * stopped; for example show at alpha 0.4 fades from 0.4 to 1 in 200 ms. When the alpha already
     * equals the target, no animator is created.
     */
    public void startBackgroundAnimation(boolean show) {
        float alpha = mOperationBackground.getAlpha();
        cancelBackgroundAnimator();
        if (show && alpha != 1.0f) {
            mBackgroundAlphaAnimator = ObjectAnimator.ofFloat(mOperationBackground, "alpha", alpha, 1.0f).setDuration(200);
        } else if (!show && alpha != 0.0f) {
            mBackgroundAlphaAnimator = ObjectAnimator.ofFloat(mOperationBackground, "alpha", alpha, 0.0f).setDuration(200);
        }
        if (mBackgroundAlphaAnimator != null) {
            mBackgroundAlphaAnimator.start();
        }
    }

    /**
     * Returns 0 until the bottom bar has been laid out.
     */
    public int getBottomButtonHeight() {
        return mBottomButtonContainer.getHeight();
    }

    public void cancelBackgroundAnimator() {
        if (mBackgroundAlphaAnimator != null) {
            mBackgroundAlphaAnimator.cancel();
            mBackgroundAlphaAnimator = null;
        }
    }

    /**
     * With Bluetooth available the icon shows the current route and the button is always selected;
     * without it, the speaker icon is used and the button is selected only when speakerphone is
     * the current device.
     */
    @Override
    public void onAudioDeviceChanged(WebRTCAudioApi.AudioDevice audioDevice, Set<? extends WebRTCAudioApi.AudioDevice> availableDevices) {
        boolean hasBluetooth = availableDevices.contains(WebRTCAudioApi.AudioDevice.BLUETOOTH);
        boolean speakerPhoneOn = false;
        int iconId;
        if (hasBluetooth) {
            switch (audioDevice) {
                case WIRED_HEADSET:
                    iconId = ExtendContextKt.getAttrResId(requireContext(), R.attr.callHeadsetStateCute);
                    break;
                case SPEAKER_PHONE:
                    iconId = ExtendContextKt.getAttrResId(requireContext(), R.attr.callSpeakerState);
                    break;
                case BLUETOOTH:
                    iconId = ExtendContextKt.getAttrResId(requireContext(), R.attr.callBluetoothStateCute);
                    break;
                default:
                    iconId = ExtendContextKt.getAttrResId(requireContext(), R.attr.callReceiverState);
                    break;
            }

        } else {
            iconId = ExtendContextKt.getAttrResId(requireContext(), R.attr.callSpeakerState);
            speakerPhoneOn = audioDevice == WebRTCAudioApi.AudioDevice.SPEAKER_PHONE;
        }
        ConfViewUtils.confColorNormalCircleButton(mBtnSpeaker, iconId);
        mBtnSpeaker.setSelected(hasBluetooth ? Boolean.TRUE : speakerPhoneOn);
    }
}
