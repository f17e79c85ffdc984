/*
 * Shows the screen for a call that ended abnormally: the peer's name, a termination message and up
 * to three actions, namely a phone call, cancel, and a button whose label and action vary. The
 * fragment is the view of CallAbnormalPresenter. The call arrives through the newInstance
 * arguments, and BaseCallFragment hands it to onGetJTCall, which fills the presenter's model.
 * onViewCreated then looks up the views and attaches the fragment, and the presenter answers at
 * once through onShowButtonView. Clicks are forwarded to the presenter, and the variable button
 * picks its action from its current label text.
 */
package com.zenrimex.cyvabex.call.abnormal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.call.BaseCallFragment;
import com.zenrimex.cyvabex.call.CallCommonFragment;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.conf.utils.ConfViewUtils;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

import org.cyvabex.kotlin.stdlib.view.ViewKt;

public class CallAbnormalFragment extends BaseCallFragment implements ICallAbnormalView {

    /**
     * Created with the fragment, so it outlives each view; it is attached in onViewCreated and
     * detached in onDestroyView.
     */
    public final ICallAbnormalPresenter mPresenter = new CallAbnormalPresenter();

    // The ButterKnife binding's fields and clicks (CallAbnormalFragment_ViewBinding), as onViewCreated wires them.
    public android.view.ViewGroup mRootView, mViewBottom;

    /**
     * Does the same as the click listener set on mBtnCallPhone in onViewCreated.
     */
    public void onCallPhoneBtnClick() {
        mPresenter.requestCallPhone();
    }

    public void onCancelBtnClick() {
        mPresenter.cancel();
    }

    public View mWindowInsetTop;
    public JTNameTextView mTvUserName;
    public TextView mTvTermReason;
    public ImageView mBtnCallPhone;
    public TextView mTvCallPhone;
    public CircleButton mBtnCancel;
    public TextView mTvCancel;
    public CircleButton mBtnRedial;
    public TextView mTvRedial;
    public View mOperationBottomSpace;

    @Override
    public int getLayoutId() {
        // The layout id comes from ProHelper for the current context. onViewCreated null-checks
        // mTvUserName, mTvTermReason and mWindowInsetTop, so a layout can leave those views out.
        return ProHelper.getInstance().getCallAbnormalFragmentLayoutId(requireContext());
    }

    public static CallAbnormalFragment newInstance(JTCall jtCall) {
        CallAbnormalFragment fragment = new CallAbnormalFragment();
        Bundle args = new Bundle();
        // Uses the key that BaseCallFragment.onCreate reads back from the arguments.
        args.putParcelable("extra_call_item", jtCall);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getLogTag() {
        return "CallAbnormalFragment";
    }

    @Override
    public JTCall getJTCall() {
        // Delegating to the presenter makes onSaveInstanceState store the model's call.
        return mPresenter.getJTCall();
    }

    @Override
    public void onGetJTCall(JTCall jtCall) {
        // Runs from BaseCallFragment.onCreate, before any view exists, so only the model is filled
        // here.
        mPresenter.initModel(jtCall);
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWindowInsetTop = view.findViewById(R.id.windowInsetTop);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mTvTermReason = view.findViewById(R.id.tv_term_reason);
        mBtnCallPhone = view.findViewById(R.id.iv_call_phone);
        mBtnCallPhone.setOnClickListener(v -> mPresenter.requestCallPhone());
        mTvCallPhone = view.findViewById(R.id.tv_call_phone);
        mBtnCancel = view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(v -> mPresenter.cancel());
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mBtnRedial = view.findViewById(R.id.btn_redial);
        mBtnRedial.setOnClickListener(v -> onRedialBtnClick());
        mTvRedial = view.findViewById(R.id.tv_redial);
        mOperationBottomSpace = view.findViewById(R.id.operation_bottom_space);

        // attachView immediately calls onShowButtonView, which uses mBtnCallPhone, mTvCallPhone,
        // mBtnRedial, mTvRedial and mBtnCancel, so it must come after the lookups above.
        mPresenter.attachView(this);
        mTvCancel.setSelected(true);
        mTvRedial.setSelected(true);
        if (mTvUserName != null) {
            // Requires the model to already hold a call with a server friend, which is set from
            // the arguments in onCreate.
            mTvUserName.setText(mPresenter.getJTCall().getServerFriend().getDisplayName());
            mTvUserName.setStatusObject(mPresenter.getJTCall());
        }
        if (mTvTermReason != null) {
            mTvTermReason.setText(CallCommonFragment.Companion.getCallTermMsg());
        }

        if (mWindowInsetTop != null) {
            ViewKt.applyWindowInsets(mWindowInsetTop, true, true, true, false);
        }
        ViewKt.applyWindowInsets(mOperationBottomSpace, true, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once detached, presenter methods that use the view must not run until the view is
        // attached again.
        mPresenter.detachView();
    }

    @Override
    public void onShowButtonView(boolean callPhone, int icon, int text) {
        // The presenter passes true only when the friend has a non-empty display phone and the SIM
        // card is ready.
        mBtnCallPhone.setVisibility(callPhone ? View.VISIBLE : View.GONE);
        mTvCallPhone.setVisibility(callPhone ? View.VISIBLE : View.GONE);
        // The icon is either a resource id resolved from a theme attribute or a drawable id,
        // depending on the reason code.
        ConfViewUtils.colorCircleButtonAnswer(mBtnRedial, icon);
        mTvRedial.setText(text);
        ConfViewUtils.colorCircleButtonCancelRedial(mBtnCancel,
                ExtendContextKt.getAttrResId(requireContext(), R.attr.icCallCancelRedial));
    }

    @Override
    public void callPhone(String phone) {
        mPresenter.callPhone(phone);
    }

    @Override
    public void onExit() {
        finish();
    }

    public final void onRedialBtnClick() {
        // The action follows the label that onShowButtonView set: "Message" opens the chat,
        // "Share" opens the invite share dialog, and any other label, Redial or Call back,
        // redials. For example, reason -204 sets R.string.Share, so a tap builds the invite share.
        String left = mTvRedial.getText().toString();
        if (TextUtils.equals(left, getString(R.string.Message))) {
            mPresenter.showMessageView();
        } else if (TextUtils.equals(left, getString(R.string.Share))) {
            // The share config carries the invite title and URL plus the friend's display phone,
            // and the dialog is titled "Invite" followed by the friend's name.
            SnsShareConfig.Builder builder = new SnsShareConfig.Builder(2,
                    new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(),
                            SnsShareContentConfig.getInviteUrl()).build());
            String dialogTitle = getString(R.string.Invite) + " " + mPresenter.getJTCall().getServerFriend().getDisplayName();
            builder.setPhone(mPresenter.getJTCall().getServerFriend().getDisplayPhone());
            ((io.reactivex.Observable) new RxSnsShareDialog.Builder(this, dialogTitle, builder.build()).build().request())
                    .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                    .subscribe();
        } else {
            // Reached for both Redial and Call back labels.
            mPresenter.redial();
        }
    }


}
