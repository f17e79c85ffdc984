/*
 * Operations the incoming-call fragment uses on its presenter; initModel must precede attachView.
 */
package com.zenrimex.cyvabex.call.incoming;

import com.zenrimex.cyvabex.call.bean.JTCall;

public interface ICallInComingPresenter {

    void initModel(JTCall jtCall);

    void attachView(ICallInComingView view);

    void detachView();

    boolean isAttachView();

    JTCall getJTCall();

    void checkMultipleCall(boolean autoJoin);

    void answer();
}
