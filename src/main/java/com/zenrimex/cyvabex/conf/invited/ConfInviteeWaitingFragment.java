/*
 * Shows an incoming group-call invitation with the group name, the inviter, a grid of the other
 * members and a slide control to answer or reject. initView fills the views from confInfo, cancels
 * the incoming notification, starts the conference foreground service and rings only once per
 * ConfInfo through its incomingRinged flag. Sliding to confirm runs checkMultipleCall, which first
 * asks the user to settle an off-hook phone call, an ongoing call or another conference, and then
 * answer hands confInfo to JTGlobalManager. Sliding to cancel marks the conference read, rejects
 * it, records a miss and finishes. The screen-on window flag stays set while the view exists.
 */
package com.zenrimex.cyvabex.conf.invited;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenrimex.cyvabex.audio.JTRingManager;
import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.conference.ConfGridRvAdapter;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.events.ConfTracker;
import com.zenrimex.cyvabex.fix.JTGridLayoutManager;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.JTGlobalManager;
import com.zenrimex.cyvabex.manager.JTPhoneCallManager;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.CallIncomingSlideView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import java.util.ArrayList;
import java.util.List;

public class ConfInviteeWaitingFragment extends BaseConfFragment implements CallIncomingSlideView.Callback {

    public TextView mTvGroupName;
    public TextView mTvGroupMessage;

    public RecyclerView mRclMember;
    public ConfGridRvAdapter mGridAdapter;
    public CallIncomingSlideView mIncomingSlideView;

    public static ConfInviteeWaitingFragment newInstance() {
        return new ConfInviteeWaitingFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invitee_waiting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is retained when the activity is recreated, so its state is kept
        // across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // FLAG_TURN_SCREEN_ON lights the screen for the invitation; onDestroyView clears it again.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public void onDestroyView() {
        // The adapter is dropped and the slide view destroyed before super, while the view still
        // exists.
        mGridAdapter = null;
        mIncomingSlideView.destroy();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onDestroyView();
    }

    public final void showPhoneCallDialog() {
        // This dialog has only OK and cannot be cancelled; OK rolls the slider back instead of
        // answering, and full-screen landscape is restored when the dialog completes.
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAnswer")
                .setMessage(getString(R.string.Please_hang_up_the_regular_phone_call_before_you_answer,
                        MtcDelegate.getAppName(requireContext())))
                .setPositiveButtonText(getString(R.string.OK))
                .setCancelable(false)
                .build()
                .request()
                .filter(result -> result && mIncomingSlideView != null)
                .doOnNext(result -> mIncomingSlideView.rollBack())
                .doOnComplete(() -> setLandscapeFullScreen())
                .subscribe();
    }

    public final void showNormalCallDialog() {
        // Positive answers through answer, negative rolls the slider back; doOnTerminate restores
        // full screen whether the stream completes or fails.
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAnswer")
                .setMessage(getString(R.string.call_is_ongoing))
                .setPositiveButtonText(getString(R.string.End_and_answer))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .doOnNext(result -> {
                    if (result) {
                        answer();
                    } else {
                        if (mIncomingSlideView != null) {
                            mIncomingSlideView.rollBack();
                        }
                    }
                })
                .doOnTerminate(() -> setLandscapeFullScreen())
                .subscribe();
    }

    /**
     * isMee picks the group-call wording, split by video; otherwise the generic conference-ongoing
     * message is shown.
     */
    public final void showMeetingCallDialog(boolean isMee, boolean isVideo) {
        new RxBasicConfirmDialog.Builder(this)
                .setFragmentTag("DialogFragmentAnswer")
                .setMessage(getString(isMee ?
                        (isVideo ? R.string.group_video_call_is_ongoing : R.string.group_call_is_ongoing) :
                        R.string.conf_is_ongoing))
                .setPositiveButtonText(getString(R.string.Leave_and_answer))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .doOnNext(result -> {
                    if (result) {
                        answer();
                    } else {
                        if (mIncomingSlideView != null) {
                            mIncomingSlideView.rollBack();
                        }
                    }
                })
                .doOnTerminate(() -> setLandscapeFullScreen())
                .subscribe();
    }

    @Override
    public boolean supportBackPressed() {
        return true;
    }

    @Override
    public void callHandleViewConfirm() {
        checkMultipleCall();
    }

    @Override
    public void callHandleViewCancel() {
        reject();
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public void callHandleViewSubConfirm() {

    }

    @Override
    public void onHalfState(boolean isHalf, int screenHeight) {
        super.onHalfState(isHalf, screenHeight);
        setHalfState(isHalf, screenHeight);
    }

    /**
     * Half state limits the list to the space above the half-screen line, less an 8dp margin.
     * Example: halfScreenHeight 1200, list top at y 300, 8dp = 16px gives a height of 884; full
     * state returns to WRAP_CONTENT.
     */
    public final void setHalfState(boolean isHalf, int halfScreenHeight) {
        ViewGroup.LayoutParams layout = mRclMember.getLayoutParams();
        if (isHalf) {
            int[] locations = new int[]{0, 0};
            mRclMember.getLocationInWindow(locations);
            layout.height = halfScreenHeight - locations[1] - ExtendContextKt.dp2px(requireContext(), 8);
        } else {
            layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mRclMember.setLayoutParams(layout);
    }

    public final void initView() {
        mTvGroupName = (TextView) requireView().findViewById(R.id.tv_groupName);
        mTvGroupMessage = (TextView) requireView().findViewById(R.id.tv_message);
        mRclMember = (RecyclerView) requireView().findViewById(R.id.rcl_member);
        mIncomingSlideView = (CallIncomingSlideView) requireView().findViewById(R.id.conf_incoming_slide_view);
        mTvGroupName.setText(confInfo.getName());
        mTvGroupMessage.setText(getString(confInfo.isVideo() ? R.string.invite_to_group_video_call_format :
                R.string.invite_to_group_call_format, confInfo.getChairmanName()));
        mIncomingSlideView.setConfirmBtnImageResource(confInfo.isVideo() ? R.drawable.call_video_answer_state :
                R.drawable.call_voice_answer_state);
        mIncomingSlideView.setBackgroundStyle(true);
        mIncomingSlideView.setCallback(this);

        // A copy is taken so removing self leaves confInfo's list untouched; the break after the
        // first removal stops the for-each before it touches the changed list, so only the first
        // self entry is removed.
        List<ConfParticipant> members = new ArrayList<>(confInfo.getConfParticipantList());
        for (ConfParticipant participant : members) {
            if (participant.isSelf()) {
                members.remove(participant);
                break;
            }
        }
        // Change animations are turned off so item updates redraw in place without the default
        // cross-fade.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        GridLayoutManager gridLayoutManager = new JTGridLayoutManager(requireContext());
        // The span count comes from the member count without self.
        gridLayoutManager.setSpanCount(getColumnCount(members.size()));
        mRclMember.setItemAnimator(itemAnimator);
        mRclMember.setLayoutManager(gridLayoutManager);
        mGridAdapter = new ConfGridRvAdapter(members, true);
        mGridAdapter.bindToRecyclerView(mRclMember);

        // The half state already held by the base fragment is applied at once, before any later
        // onHalfState call.
        setHalfState(isHalf, halfScreenHeight);
        ConfInfo.cancelIncomingNotification(requireContext(), confInfo.getConfNumber());
        JTConfForegroundService.startService(requireContext(), confInfo);
        // The flag lives on confInfo, so a recreated view does not ring a second time.
        if (!confInfo.isIncomingRinged()) {
            confInfo.setIncomingRinged(true);
            JTRingManager.getInstance().ringIncoming(confInfo);
        }
    }

    public final void checkMultipleCall() {
        // The checks run in order (phone call, then ongoing call, then conference), and the first
        // match decides; only with none of them does it answer directly.
        if (JTPhoneCallManager.INSTANCE.getPhoneCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
            showPhoneCallDialog();
        } else if (CallManager.getInstance().isCalling(false)) {
            showNormalCallDialog();
        } else if (ConfManager.getInstance().isCalling(false)) {
            // The top conference only decides the dialog wording: group or not, and video or not.
            ConfInfo topConfInfo = ConfManager.getInstance().getTopConfInfo();
            showMeetingCallDialog(topConfInfo.isGroupConf(), topConfInfo.isVideo());
        } else {
            answer();
        }
    }

    public final void answer() {
        JTGlobalManager.superAnswer(confInfo);
    }

    public final void reject() {
        // Rejecting marks the conference read, rejects it through ConfManager, records a missed
        // event, then finishes.
        MessageManager.markConfAsRead(confInfo.getUid());
        ConfManager.getInstance().reject(confInfo);
        ConfTracker.missed();
        finish();
    }
}
