/*
 * Shows the screen after a conference call ends, with a cancel button and a retry button whose
 * label, message and action all depend on confInfo's reason code. onViewCreated finds the views
 * and wires the clicks. It then builds a ConfRedialPresenter over the inherited confInfo, attaches
 * this fragment as its view, and calls initView to fill the texts and colours. onDestroyView
 * detaches the presenter again.
 */
package com.zenrimex.cyvabex.conf.redial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.conf.utils.ConfViewUtils;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public class ConfRedialFragment extends BaseConfFragment implements IConfRedialView {

    public TextView mTvGroupName;
    public TextView mTvGroupMessage;
    public CircleButton mCircleButtonCancel;
    public CircleButton mCircleButtonRedial;
    public TextView mTvRedial;

    // The ButterKnife binding's root field and clicks (ConfRedialFragment_ViewBinding), as onViewCreated wires them.
    public android.view.ViewGroup mRootView;

    public void onCancelBtnClick() {
        finish();
    }

    /** Reason 7 (the conference ended because the connection went offline) rejoins; any other redials. */
    public void onRedialBtnClick() {
        if (confInfo.getReason() == 7) {
            mPresenter.rejoin();
        } else {
            mPresenter.redial();
        }
    }

    public ConfRedialPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_redial;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvGroupName = view.findViewById(R.id.tv_groupName);
        mTvGroupMessage = view.findViewById(R.id.tv_message);

        mCircleButtonCancel = view.findViewById(R.id.btn_cancel);
        // Cancel only closes the screen; it never reaches the presenter.
        mCircleButtonCancel.setOnClickListener(v -> finish());

        mCircleButtonRedial = view.findViewById(R.id.btn_redial);
        mCircleButtonRedial.setOnClickListener(v -> {
            // reason 7: the conference ended because the connection went offline
            if (confInfo.getReason() == 7) {
                mPresenter.rejoin();
            } else {
                mPresenter.redial();
            }
        });

        mTvRedial = view.findViewById(R.id.tv_redial);

        // The presenter is created before initView and before any click can arrive, and
        // onDestroyView relies on it being non-null, so this must stay in onViewCreated.
        mPresenter = new ConfRedialPresenter(confInfo);
        mPresenter.onAttachView(this);

        initView();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class tears down the view, so it stops holding
        // this view first.
        mPresenter.onDetachView();
        super.onDestroyView();
    }

    public final void initView() {
        // The title falls back to the formatted conference number whenever the name is null or
        // empty. For example, a nameless conference shows its number as ConfNumberFormatUtils
        // formats it.
        String name = !TextUtils.isEmpty(confInfo.getName()) ? confInfo.getName() : ConfNumberFormatUtils.format(confInfo.getConfNumber());
        mTvGroupName.setText(name);

        // For reason 7 the message depends on the kind of conference: a group video call, a group
        // voice call, or a non-group conference each get their own text. Every other reason shows
        // "No answer" with a Redial label.
        if (confInfo.getReason() == 7) {
            int messageResId;
            if (confInfo.isGroupConf()) {
                if (confInfo.isVideo()) {
                    messageResId = R.string.group_video_call_ended_by_offline;
                } else {
                    messageResId = R.string.group_call_ended_by_offline;
                }
            } else {
                messageResId = R.string.conf_ended_by_offline;
            }
            mTvGroupMessage.setText(messageResId);
            mTvRedial.setText(R.string.Rejoin);
        } else {
            mTvGroupMessage.setText(R.string.No_answer);
            mTvRedial.setText(R.string.Redial);
        }
        // The cancel button always uses the same icon, while the retry button shows a video or a
        // voice answer icon to match the call type.
        ConfViewUtils.colorCircleButtonCancelRedial(mCircleButtonCancel, R.drawable.ic_call_cancel_redial);
        if (confInfo.isVideo()) {
            ConfViewUtils.colorCircleButtonAnswer(mCircleButtonRedial, R.drawable.ic_call_video_answer);
        } else {
            ConfViewUtils.colorCircleButtonAnswer(mCircleButtonRedial, R.drawable.ic_call_voice_answer);
        }
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    /**
     * The fragment is created with no arguments bundle.
     */
    public static ConfRedialFragment newInstance() {
        return new ConfRedialFragment();
    }
}
