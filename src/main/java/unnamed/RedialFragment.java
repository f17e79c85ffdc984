/*
 * Shows the screen after a group call ends, with cancel and redial buttons. onViewCreated binds
 * the views and listeners, creates a ClockSource presenter whose source wraps confInfo, and links
 * presenter and fragment through presenter.view. It then fills the group name, message and button
 * texts from confInfo. onDestroyView releases the presenter and unlinks it.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CircleButton;

public class RedialFragment extends ConfBaseFragment {

    public ClockSource mPresenter;

    public CircleButton mCancelButton;
    public CircleButton mRedialButton;
    public TextView mGroupNameText;
    public TextView mMessageText;
    public TextView mRedialText;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_redial;
    }

    @Override
    public final void onDestroyView() {
        ClockSource presenter = mPresenter;
        PresenterUtils.release(presenter);
        // Unlinked before super so the presenter keeps no reference to a fragment whose view is
        // gone; mPresenter must already be set, since it is used without a check.
        presenter.view = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGroupNameText = view.findViewById(R.id.tv_groupName);
        mMessageText = view.findViewById(R.id.tv_message);
        mCancelButton = view.findViewById(R.id.btn_cancel);
        mCancelButton.setOnClickListener(new lh1(this, 0));
        mRedialButton = view.findViewById(R.id.btn_redial);
        mRedialButton.setOnClickListener(new lh1(this, 1));
        mRedialText = view.findViewById(R.id.tv_redial);

        ConfInfo confInfo = this.confInfo;
        ClockSource presenter = new ClockSource(20);
        presenter.source = new mw2(confInfo, 16);
        mPresenter = presenter;
        presenter.view = this;
        // Falls back to the owner's display name when the conference name is empty or null.
        mGroupNameText.setText(!TextUtils.isEmpty(confInfo.name) ? confInfo.name : NameUtils.getDisplayName(confInfo.ownerUid));
        // Reason 7 switches the labels to Rejoin and an offline message; every other reason shows
        // No answer with Redial.
        if (confInfo.terminateReason == 7) {
            // Example: a service-account peer on a video conference gets
            // group_video_call_ended_by_offline, while any other peer gets conf_ended_by_offline
            // whether or not the call is video.
            mMessageText.setText(!AccountIds.isServiceAccount(confInfo.peerUid) ? R.string.conf_ended_by_offline : confInfo.isVideo ? R.string.group_video_call_ended_by_offline : R.string.group_call_ended_by_offline);
            mRedialText.setText(R.string.Rejoin);
        } else {
            mMessageText.setText(R.string.No_answer);
            mRedialText.setText(R.string.Redial);
        }
        CallButtonStyles.applyRedialCancelStyle(mCancelButton, R.drawable.ic_call_cancel_redial);
        // The redial icon follows the call mode: the video answer icon for video conferences, the
        // voice one otherwise.
        CallButtonStyles.applyAnswerStyle(mRedialButton, confInfo.isVideo ?
                R.drawable.ic_call_video_answer : R.drawable.ic_call_voice_answer);
    }
}
