/*
 * Shows the conference "more" dialog, which has a camera-flip button and a lock button that only
 * the chairman sees, and keeps both buttons in step with the conference. onViewCreated binds the
 * views and registers this fragment on confInfo as participant observer, attribute observer and
 * state adapter, then sets the starting enabled, visible and selected states. onDestroyView
 * removes all three registrations. Throttled clicks run onFlip or onLockClicked, which act through
 * the camera or conference manager and then dismiss the dialog; showDialog is how callers open it.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.camera.JTCameraManager;
import com.zenrimex.cyvabex.camera.JTCameraUtils;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.utils.ConfViewUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

import java.util.List;

/**
 * Of the two observer interfaces, only participant join, participant change and lock change do any
 * work here; the other callbacks are left empty.
 */
public class ConfMoreFragment extends BaseConfDialogFragment implements ConfInfo.OnConfParticipantsObserver, ConfInfo.OnConfAttributesObserver {

    public CircleButton mBtnFlip;
    public TextView mTvFlip;

    // The ButterKnife binding's chat entry fields (ConfMoreFragment_ViewBinding).
    public CircleButton mBtnChat;
    public TextView mTvChat, mUnreadTextView;
    public CircleButton mBtnLock;
    public TextView mTvLock;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_more;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dim amount of 0 leaves the conference screen behind the dialog undimmed.
        DialogUtils.setDialogDimAmount(this, 0);
        mBtnFlip = (CircleButton) view.findViewById(R.id.conf_button_flip);
        mTvFlip = (TextView) view.findViewById(R.id.conf_text_flip);
        mBtnLock = (CircleButton) view.findViewById(R.id.conf_lock_btn);
        mTvLock = (TextView) view.findViewById(R.id.conf_lock_txt);

        // flip is only offered when both facings (0 and 1) are available
        boolean supportBackAndFront = JTCameraUtils.checkCameraFacing(0) && JTCameraUtils.checkCameraFacing(1);
        mBtnFlip.setVisibility(supportBackAndFront ? View.VISIBLE : View.GONE);
        mTvFlip.setVisibility(supportBackAndFront ? View.VISIBLE : View.GONE);

        // These three registrations are undone, in the same set, in onDestroyView, so callbacks
        // stop reaching these views once they are gone.
        confInfo.addConfParticipantsObserver(this);
        confInfo.addConfAttributesObserver(this);
        confInfo.addConfAdapter(confInfoAdapter);

        // Flip starts enabled only while the user's own video is on; onConfParticipantChanged
        // keeps this current afterwards.
        mBtnFlip.setEnabled(confInfo.getSelfConfParticipant().isVideo());
        // Lock is enabled only once the conference has started; confInfoAdapter enables it later
        // on a start transition, and nothing here disables it again.
        mBtnLock.setEnabled(ConfInfo.isStart(confInfo.getInfoState()));
        changeBtn();
        onConfLockChanged();
        ConfViewUtils.confColorNormalCircleButton(mBtnFlip, R.drawable.call_flip_state);
        ConfViewUtils.confColorNormalCircleButton(mBtnLock, R.drawable.conf_lock_state);

        // Each click stream is throttled and ends at DESTROY_VIEW, so a stale view can never fire
        // onFlip or onLockClicked.
        JTRxView.Companion.throttleClicks(mBtnFlip).doOnNext(o -> onFlip()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        JTRxView.Companion.throttleClicks(mBtnLock).doOnNext(o -> onLockClicked()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();

    }

    @Override
    public void onDestroyView() {
        confInfo.removeConfParticipantsObserver(this);
        confInfo.removeConfAttributesObserver(this);
        confInfo.removeConfAdapter(confInfoAdapter);
        super.onDestroyView();
    }

    public final void changeBtn() {
        // Lock visibility follows chairman status and is rechecked on each non-refresh join, since
        // a join can change who is chairman.
        if (confInfo.getSelfConfParticipant().isChairman()) {
            mBtnLock.setVisibility(View.VISIBLE);
            mTvLock.setVisibility(View.VISIBLE);
        } else {
            mBtnLock.setVisibility(View.GONE);
            mTvLock.setVisibility(View.GONE);
        }
    }

    public final void onFlip() {
        // The dialog closes right after the lens toggle, so each flip needs a fresh open.
        JTCameraManager.INSTANCE.toggleLensFacing();
        dismiss();
    }

    public final void onLockClicked() {
        // Locking needs an active state that is not still creating; otherwise the click does
        // nothing and the dialog stays open.
        if (ConfInfo.isActive(confInfo.getInfoState()) && !ConfInfo.isCreating(confInfo.getInfoState())) {
            ConfManager.getInstance().lock();
            dismiss();
        }
    }

    /**
     * Only a transition into a started state acts here, by enabling lock; other transitions leave
     * the button as it is.
     */
    public final ConfInfo.ConfInfoAdapter confInfoAdapter = new ConfInfo.ConfInfoAdapter() {
        @Override
        public void onConfInfoStateChange(int oldState, int newState) {
            super.onConfInfoStateChange(oldState, newState);
            if (ConfInfo.isStart(newState)) {
                mBtnLock.setEnabled(true);
            }
        }
    };

    @Override
    public void onConfParticipantJoin(int index, ConfParticipant cp, boolean refresh) {
        // Joins flagged as refresh skip the chairman check.
        if (!refresh) {
           changeBtn();
        }
    }

    @Override
    public void onConfParticipantLeft(int index, ConfParticipant cp, boolean refresh) {
    }

    @Override
    public void onConfParticipantChanged(int index, ConfParticipant cp, int flag) {
        // Only changes to the user's own participant matter, found by comparing its uid with the
        // profile's uid.
        if (TextUtils.equals(cp.getPerson().getUid(), JTProfileManager.getInstance().getUeUid())) {
            // flag bit 4 marks a video change
            if ((flag & 4) == 4) {
                mBtnFlip.setEnabled(cp.isVideo());
            }
        }
    }

    @Override
    public void onConfParticipantRangeChanged(int start, int count, int flag) {

    }

    @Override
    public void onConfParticipantRangeInsert(int start, List<ConfParticipant> items) {

    }

    @Override
    public void onConfParticipantRangeRemoved(int start, List<ConfParticipant> items) {

    }

    @Override
    public void onConfLockChanged() {
        // For a non-chairman the selected state is left alone, since changeBtn keeps the button
        // hidden.
        if (confInfo.getSelfConfParticipant().isChairman()) {
            mBtnLock.setSelected(confInfo.isLocked());
        }
    }

    public static ConfMoreFragment showDialog(FragmentActivity context, ConfInfo confInfo) {
        Bundle bundle = new Bundle();
        // The ConfInfo is passed as a parcelable under the key "conf_info" in the fragment
        // arguments.
        bundle.putParcelable("conf_info", confInfo);
        return (ConfMoreFragment) DialogFragmentUtils.showDialogFragment(context, ConfMoreFragment.class, context.getSupportFragmentManager(), bundle);
    }

    @Override
    public String getTrackFrom() {
        return "confMore";
    }
}
