package com.zenrimex.cyvabex.conf.scheduled;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * This decides, per clicked row, whether to open the password dialog or pass the click through.
 */
public final class ConfScheduledPasswordFunction implements Function<Object, Observable<Object>> {
    public final ConfScheduledSupportFragment fragment;

    public ConfScheduledPasswordFunction(ConfScheduledSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Observable<Object> apply(Object o) {
        // With no password set yet, either row opens the dialog. Otherwise the view is emitted
        // unchanged.
        View it = (View) o;
        // 密码已设置时只有点击密码行才重新弹出输入框
        if (it.getId() != R.id.rl_conf_scheduled_password && !TextUtils.isEmpty(this.fragment.password)) {
            return Observable.just(it);
        }

        // The hint and maxLength both use 6, so change them together. Input type 2 is
        // TYPE_CLASS_NUMBER, which gives a digits-only keypad. The current password is
        // prefilled, so editing starts from the existing value.
        return new RxEditTextDialog.Builder(this.fragment.requireActivity())
                .setTitle(this.fragment.getString(R.string.Meeting_password))
                .setHint(this.fragment.getString(R.string.conf_schedule_please_set_passcode, 6))
                .setPositiveButtonText(this.fragment.getString(R.string.Confirm))
                .setNegativeButtonText(this.fragment.getString(R.string.Cancel))
                .setMaxLength(6)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setDefaultText(this.fragment.password)
                .setButtonConfirmClickFunction(new ConfScheduledSupportFragment.PasswordEditTextConfirmClickFunction())
                .build()
                .request()
                .cast(String.class)
                // Only a non-empty password is taken; the clicked row then goes on.
                .filter(text -> !TextUtils.isEmpty(text))
                .doOnNext(text -> this.fragment.onPasswordSet(text))
                .map(text -> (Object) it);
    }
}
