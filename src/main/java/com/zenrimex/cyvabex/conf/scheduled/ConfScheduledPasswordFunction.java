package com.zenrimex.cyvabex.conf.scheduled;

import android.text.TextUtils;
import android.view.View;

import com.cyvabex.kids.android.R;

import unnamed.ConfScheduledActions;
import unnamed.ContactManagerCallback;
import unnamed.DialogResult;
import unnamed.EditTextDialogBuilder;
import io.reactivex.functions.Function;
import unnamed.ZipObserver;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

/**
 * This decides, per clicked row, whether to open the password dialog or pass the click through.
 */
public final class ConfScheduledPasswordFunction implements Function {
    public final ConfScheduledSupportFragment fragment;

    public ConfScheduledPasswordFunction(ConfScheduledSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object o) {
        // With no password set yet, either row opens the dialog. Otherwise the view is emitted
        // unchanged.
        View it = (View) o;
        // 密码已设置时只有点击密码行才重新弹出输入框
        if (it.getId() != R.id.rl_conf_scheduled_password && !TextUtils.isEmpty(this.fragment.password)) {
            return Observable.just(it);
        }

        EditTextDialogBuilder builder = new EditTextDialogBuilder(this.fragment.requireActivity());
        builder.title = this.fragment.getString(R.string.Meeting_password);
        // The hint and maxLength both use 6, so change them together. Input type 2 is
        // TYPE_CLASS_NUMBER, which gives a digits-only keypad.
        builder.hint = this.fragment.getString(R.string.conf_schedule_please_set_passcode, 6);
        builder.confirmText = this.fragment.getString(R.string.Confirm);
        builder.cancelText = this.fragment.getString(R.string.Cancel);
        builder.maxLength = 6;
        builder.inputType = 2;
        // The current password is prefilled, so editing starts from the existing value.
        builder.defaultText = this.fragment.password;
        builder.confirmClickFunction = new ConfScheduledSupportFragment.PasswordEditTextConfirmClickFunction();
        DialogResult result = new EditTextDialogBuilder(builder).getResultCallback();
        ObservableFilter mapped = new ObservableFilter(result, new ContactManagerCallback(7));
        // The zip emits only after the dialog result and the clicked view are both available.
        return Observable.zip(new ObservableDoOnEach(mapped, new ConfScheduledActions(this.fragment, 9), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION),
                Observable.just(it), new ContactManagerCallback(8));
    }
}
