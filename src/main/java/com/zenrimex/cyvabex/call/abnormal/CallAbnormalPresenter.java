/*
 * Decides what the abnormal-call screen offers and carries out its actions. initModel stores the
 * call, and attachView keeps the view and immediately pushes button state chosen from the call's
 * reason code. The action methods route to the regular dialer, the chat screen, the call manager
 * or an info settings screen. Every method except initModel, getJTCall, redial and detachView
 * dereferences mView, so they need an attached view.
 */
package com.zenrimex.cyvabex.call.abnormal;

import android.text.TextUtils;

import com.zenrimex.cyvabex.InfoSettingsActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.outcall.OutCallImplKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.cyvabex.R;
import com.cyvabex.ui.JTCallDelegate;
import com.cyvabex.ui.MtcUtils;

public class CallAbnormalPresenter implements ICallAbnormalPresenter {
    public final CallAbnormalModel mModel = new CallAbnormalModel();
    public ICallAbnormalView mView;

    @Override
    public void initModel(JTCall jtCall) {
        mModel.setJTCall(jtCall);
    }

    @Override
    public void attachView(ICallAbnormalView view) {
        mView = view;
        // For example, an empty display phone gives false whatever the SIM state, which hides the
        // phone button and its label.
        boolean simCardReady = !TextUtils.isEmpty(mModel.getJTCall().getServerFriend().getDisplayPhone())
                && MtcUtils.isSimCardReady(mView.getContext());
        // The reason codes pick the action offered on the redial button
        switch (mModel.getReason()) {
            // Codes -209 and -206 both show the video or voice answer icon, matching the call
            // type, with the Redial label.
            case -209:
                mView.onShowButtonView(simCardReady, ExtendContextKt.getAttrResId(mView.getContext(),
                        mModel.isVideoCall() ? R.attr.icCallVideoAnswer : R.attr.icCallVoiceAnswer), R.string.Redial);
                break;
            case -206:
                mView.onShowButtonView(simCardReady, ExtendContextKt.getAttrResId(mView.getContext(),
                        mModel.isVideoCall() ? R.attr.icCallVideoAnswer : R.attr.icCallVoiceAnswer), R.string.Redial);
                break;
            case -204:
                // The Share label is what the fragment's onRedialBtnClick matches to open the
                // share dialog.
                mView.onShowButtonView(simCardReady, R.drawable.ic_call_invite, R.string.Share);
                break;
            case -200:
            // These three codes offer Message, which the fragment routes to showMessageView.
            case -201:
            case -205:
                mView.onShowButtonView(simCardReady, ExtendContextKt.getAttrResId(mView.getContext(), R.attr.icCallAbnormalMessage), R.string.Message);
                break;
            default:
                // Any other code gets Call back for an incoming call and Redial otherwise; the
                // fragment sends both to redial().
                mView.onShowButtonView(simCardReady, ExtendContextKt.getAttrResId(mView.getContext(),
                        mModel.isVideoCall() ? R.attr.icCallVideoAnswer : R.attr.icCallVoiceAnswer),
                        mModel.isIncomingCall() ? R.string.Call_back : R.string.Redial);
                break;
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public JTCall getJTCall() {
        return mModel.getJTCall();
    }

    @Override
    public void callPhone(String phone) {
        // Places an ordinary phone call to the given number.
        JTCallDelegate.Companion.regularCall(mView.getContext(), phone);
    }

    @Override
    public void cancel() {
        mView.onExit();
    }

    @Override
    public void redial() {
        JTCall jtCall = mModel.getJTCall();
        CallManager.getInstance().redial(jtCall);
    }

    @Override
    public void showMessageView() {
        // Opens the chat with the friend, marking the previous page as "redial".
        ExtendNavigationKt.secondaryNavToChat(mView.getContext(), Person.create(mModel.getJTCall().getServerFriend()).putUserInfoPreviousPage("redial"));
    }

    @Override
    public void requestCallPhone() {
        String displayPhone = mModel.getJTCall().getServerFriend().getDisplayPhone();
        // A friend that supports parent out call goes to InfoSettingsActivity with the name and
        // phone instead of a dial. Otherwise the number goes through the view's callPhone, which
        // comes back to callPhone here.
        if (OutCallImplKt.supportParentOutCall(Person.create(mModel.getJTCall().getServerFriend()))) {
            InfoSettingsActivity.launch(mView.requireActivity(),
                    3,
                    mModel.getJTCall().getServerFriend().getDisplayName(),
                    displayPhone);
        } else {
            mView.callPhone(displayPhone);
        }
    }
}
