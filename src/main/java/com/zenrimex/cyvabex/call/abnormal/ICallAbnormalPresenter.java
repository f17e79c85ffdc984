package com.zenrimex.cyvabex.call.abnormal;

import com.zenrimex.cyvabex.call.bean.JTCall;

/**
 * Use this with {@link ICallAbnormalView} define data result，
 * final presenter impl this interface,
 * CallAbnormalFragment instance call;
 */
public interface ICallAbnormalPresenter {
    void initModel(JTCall jtCall);

    /**
     * Requires initModel first. Pushes button state to the view immediately.
     */
    void attachView(ICallAbnormalView view);

    void detachView();

    JTCall getJTCall();

    void callPhone(String phone);

    void cancel();

    void redial();

    void showMessageView();

    void requestCallPhone();

}
