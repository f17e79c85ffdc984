/*
 * Connects the incoming-call view to its model. initModel picks the call, and attachView at once
 * initializes the view from it. checkMultipleCall chooses between a conflict dialog and answering.
 */
package com.zenrimex.cyvabex.call.incoming;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.ConfManager;

public class CallInComingPresenter implements ICallInComingPresenter {

    public final CallInComingModel mModel = new CallInComingModel();
    public ICallInComingView mView;

    @Override
    public void initModel(JTCall jtCall) {
        // Prefers the call CallManager tracks under the same id, so the model shares that object.
        // The passed call is used only when no match exists.
        JTCall call = CallManager.getInstance().getJTCallById(jtCall.getId());
        jtCall = call != null ? call : jtCall;
        mModel.setJTCall(jtCall);
    }

    @Override
    public void attachView(ICallInComingView view) {
        mView = view;
        mView.onInitView(mModel.isVideoCall());
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public boolean isAttachView() {
        return mView != null;
    }

    @Override
    public JTCall getJTCall() {
        return mModel.getJTCall();
    }

    @Override
    public void checkMultipleCall(boolean autoJoin) {
        // An ongoing normal call is checked before a conference, so when both exist the
        // normal-call dialog is shown. mView must be attached, which the fragment's isAttachView
        // guards ensure.
        if (CallManager.getInstance().isCalling(false)) {
            mView.showNormalCallDialog();
        } else if (ConfManager.getInstance().isCalling(false)) {
            ConfInfo info = ConfManager.getInstance().getTopConfInfo();
            mView.showMeetingCallDialog(info.isGroupConf(), info.isVideo());
        } else {
            if (autoJoin) {
                mModel.answerWithCameraOff();
            } else {
                answer();
            }
        }
    }

    @Override
    public void answer() {
        mModel.answer();
    }

}
