/*
 * Shows an incoming group-call invitation: title, message, a grid of invited participants and a
 * slide control to answer or reject. When the view is created it fills these from confInfo, sizes
 * the grid and dispatches the current conference. It then starts the foreground service, syncs
 * confInfo once, and lets the activity show over the lock screen. onDestroyView reverses the
 * lock-screen settings. The slide callbacks route to answerIncomingCall, which first checks for a
 * phone call, an ongoing call or another active conference before answering, and to
 * rejectIncomingCall, which declines and closes.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.conference.ConfGridRvAdapter;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.fix.JTGridLayoutManager;
import com.zenrimex.cyvabex.view.CallIncomingSlideView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public class InviteeWaitingFragment extends ConfBaseFragment implements IncomingSlideCallback {
    public TextView titleView, messageView;
    public RecyclerView memberList;
    public CallIncomingSlideView slideView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invitee_waiting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the same fragment instance across activity re-creation, so fields such as confInfo
        // and mode survive configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        slideView.onDestroy();

        // Clears exactly what onViewCreated set: the activity methods on API 27 and later, the
        // equivalent window flags below that.
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O_MR1)) {
            requireActivity().setShowWhenLocked(false);
            requireActivity().setTurnScreenOn(false);
        } else {
            requireActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = requireView().findViewById(R.id.tv_groupName);
        messageView = requireView().findViewById(R.id.tv_message);
        memberList = requireView().findViewById(R.id.rcl_member);
        slideView = requireView().findViewById(R.id.conf_incoming_slide_view);

        titleView.setText(confInfo.f);
        messageView.setText(getString(confInfo.g ?
                R.string.invite_to_group_video_call_format :
                R.string.invite_to_group_call_format, confInfo.j));
        slideView.setConfirmBtnImageResource(confInfo.g ?
                R.drawable.call_video_answer_state :
                R.drawable.call_voice_answer_state);
        slideView.setBackgroundStyle(true);
        slideView.setCallback(this);

        // The first flagged participant is left out of the member grid
        List<ConfParticipant> participants = new ArrayList<>(confInfo.s);
        // The break is required: removing from the list and then continuing the for-each would
        // make the iterator throw ConcurrentModificationException.
        for (ConfParticipant confParticipant : participants) {
            if (confParticipant.h) {
                participants.remove(confParticipant);
                break;
            }
        }

        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        GridLayoutManager layoutManager = new JTGridLayoutManager(requireContext());
        // An empty list still gets one span, because a grid needs a span count of at least 1. With
        // 3 participants and columnCount 8 this gives min(3, min(6, 8)) = 3 columns; with 10
        // participants and columnCount 4 it gives 4.
        int spanCount = participants.size() == 0 ? 1 : participants.size();
        int columns = Math.min(spanCount, Math.min(6, columnCount));
        layoutManager.setSpanCount(columns);
        memberList.setItemAnimator(animator);
        memberList.setLayoutManager(layoutManager);
        new ConfGridRvAdapter(participants, true).bindToRecyclerView(memberList);

        // Applies whatever mode was stored before the view existed, since setMode may run earlier.
        updateMemberListHeight(mode, isVideoMode);

        CmdUtils.postCmdDispatchCurrentConf(requireContext(), confInfo.d);
        JTConfForegroundService.startService(requireContext(), confInfo);
        // The b1 flag makes the sync run only once per confInfo, even if the view is re-created.
        if (!confInfo.b1) {
            confInfo.b1 = true;
            ConfInfoSync.INSTANCE.update(true, confInfo);
        }

        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O_MR1)) {
            requireActivity().setShowWhenLocked(true);
            requireActivity().setTurnScreenOn(true);
        } else {
            requireActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    @Override
    public void setMode(int mode, boolean videoMode) {
        this.isVideoMode = videoMode;
        this.mode = mode;
        // 调整MemberList的高度
        updateMemberListHeight(mode, videoMode);
    }

    /**
     * In video mode, mode is treated as a bottom pixel coordinate, so the list fills down to it
     * minus an 8dp gap. For example, with mode 1800, a list top of 600 and 8dp = 24px, the height
     * is 1176. Otherwise -2 (wrap content) is used.
     */
    public void updateMemberListHeight(int mode, boolean isVideoMode) {
        ViewGroup.LayoutParams lp = memberList.getLayoutParams();
        if (isVideoMode) {
            int[] location = new int[]{0, 0};
            memberList.getLocationInWindow(location);
            lp.height = mode - location[1] - DensityUtils.dpToPx(8);
        } else {
            lp.height = -2;
        }
        memberList.setLayoutParams(lp);
    }

    /**
     * Intentionally empty; answering and rejecting are handled by the other callbacks.
     */
    @Override
    public void onSlideFinished() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void answerIncomingCall() {
        // 2: a regular phone call is in progress
        if (CallManager2.getPhoneCallState() == 2) {
            // On this path the dialog only has an OK button and the subscribers ignore its result,
            // so the call is never answered here. The user must end the phone call and slide
            // again.
            Context context = requireContext();

            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this)
                    .setGlobalTag("DialogFragmentAnswer")
                    .setMessage(getString(R.string.Please_hang_up_the_regular_phone_call_before_you_answer, context.getString(R.string.app_name)))
                    .setPositiveText(getString(R.string.OK))
                    .setCancelable(false);
            new ObservableDoOnEach(new ci7(DialogRx.toObservable(builder),
                    it -> Analytics.logEvent("alertViewShow", "alertName", "confAnswerInvitationHangupPhone"), 3),
                    it -> {}, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .l(it -> {})
                    .H();
        } else if (CallSessionManager.INSTANCE.isInCall(null, false)) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this)
                    .setGlobalTag("DialogFragmentAnswer")
                    .setMessage(getString(R.string.call_is_ongoing))
                    .setPositiveText(getString(R.string.End_and_answer))
                    .setNegativeText(getString(R.string.Cancel));
            // withDefault supplies FALSE when the dialog yields no choice, so only an explicit
            // positive press answers the invitation.
            new ObservableDoOnEach(DialogRx.withDefault(DialogRx.toObservable(builder), Boolean.FALSE),
                    it -> Analytics.logEvent("alertViewClick", "alertName", "confAnswerInvitationEndCall"),
                    Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .n(it -> {
                        if (Boolean.TRUE.equals(it)) {
                            ConfInviteActions.answer(confInfo);
                        }
                    })
                    .H();
        } else if (ConfCenter.INSTANCE.hasOtherActiveConf(null, false)) {
            // This local confInfo is the already-active conference, used only to pick the message.
            // The answer below deliberately uses this.confInfo, the invitation.
            ConfInfo confInfo = ConfCenter.INSTANCE.getCurrentConf();

            // Non-service accounts get the generic conference message; service accounts get the
            // video or voice variant, selected by confInfo.g.
            boolean isServiceAccount = AccountIds.isServiceAccountHyphen(confInfo.e);
            int messageRes;
            if (!isServiceAccount) {
                messageRes = R.string.conf_is_ongoing;
            } else if (confInfo.g) {
                messageRes = R.string.group_video_call_is_ongoing;
            } else {
                messageRes = R.string.group_call_is_ongoing;
            }

            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this)
                    .setGlobalTag("DialogFragmentAnswer")
                    .setMessage(getString(messageRes))
                    .setPositiveText(getString(R.string.Leave_and_answer))
                    .setNegativeText(getString(R.string.Cancel));
            new ObservableDoOnEach(DialogRx.withDefault(DialogRx.toObservable(builder), Boolean.FALSE),
                    it -> Analytics.logEvent("alertViewClick", "alertName", "confAnswerInvitationLeaveAnswer"),
                    Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .n(it -> {
                        if (Boolean.TRUE.equals(it)) {
                            ConfInviteActions.answer(this.confInfo);
                        }
                    })
                    .H();
        } else {
            // With no conflicting call or conference, the invitation is answered immediately.
            ConfInviteActions.answer(confInfo);
        }
    }

    @Override
    public void rejectIncomingCall() {
        // Queues an asynchronous Realm transaction for confInfo.e, then declines and logs the
        // result as missed. finish runs without waiting for the transaction.
        RealmHelper.getInstance().executeTransactionAsync(new TaskDispatcher2(confInfo.e, 23), null, null);
        ConfCenter.INSTANCE.declineInvite(confInfo);
        Analytics.logEvent("confReceivedResult", "result", "missed");
        finish();
    }

}
