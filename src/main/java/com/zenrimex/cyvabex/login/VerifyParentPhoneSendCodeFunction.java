/*
 * Turns a click on a confirm dialog's button into the next step of the parent-phone login. The
 * dialog is wrapped in a one-item Observable and flat-mapped through ParentPhoneLoginCallbacks
 * kind 8 for the held fragment, so that step runs within the caller's stream for each click.
 */
package com.zenrimex.cyvabex.login;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;

import unnamed.ConfirmDialogFragment;
import unnamed.FunctionWrapper;
import unnamed.ParentPhoneLoginCallbacks;
import io.reactivex.Observable;

public final class VerifyParentPhoneSendCodeFunction extends ConfirmDialogButtonClickFunction {

    public final VerifyParentPhoneLoginNavFragment fragment;

    public VerifyParentPhoneSendCodeFunction(VerifyParentPhoneLoginNavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Observable apply(BasicConfirmDialogFragment dialog) {
        Observable source = Observable.just(dialog);
        ParentPhoneLoginCallbacks callbacks = new ParentPhoneLoginCallbacks(fragment, 8);
        return source.flatMap(new FunctionWrapper(callbacks, 9));
    }
}
