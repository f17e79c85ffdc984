/*
 * Declares the views of the SMS-code verification layout as final fields, plus the two variables
 * state and isSecondaryPage whose setters a subclass must implement;
 * FragmentNavVerifySmsCodeBindingImpl fills the fields from its bindings array and reacts to the
 * variables.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNavVerifySmsCodeBinding extends ViewDataBinding {

    public final ConstraintLayout clSmsCode;
    public final EditText etSmsCode;
    public final Toolbar toolbar;
    public final TextView tvNotReceive;
    public final TextView tvPhoneNumber;
    public final ProgressLoadingButton tvResend;
    public final TextView tvSubTitle;
    public final TextView tvTitle;
    public final ProgressLoadingButton tvVerify;
    /**
     * In the implementation only the value 1 disables the code field, the resend and not-received
     * actions and the verify button.
     */
    public int mState;
    /**
     * Chooses between primary and secondary backgrounds and between the large title and the
     * toolbar title.
     */
    public boolean mIsSecondaryPage;

    /**
     * Stores each view as passed, without checks; _localFieldCount tells ViewDataBinding how many
     * observable slots to keep, 0 in the implementation.
     */
    public FragmentNavVerifySmsCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
         ConstraintLayout clSmsCode, EditText etSmsCode, Toolbar toolbar, TextView tvNotReceive,
         TextView tvPhoneNumber, ProgressLoadingButton tvResend, TextView tvSubTitle,
         TextView tvTitle, ProgressLoadingButton tvVerify) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clSmsCode = clSmsCode;
        this.etSmsCode = etSmsCode;
        this.toolbar = toolbar;
        this.tvNotReceive = tvNotReceive;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvResend = tvResend;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvVerify = tvVerify;
    }

    public abstract void setState(int valueState);

    public abstract void setIsSecondaryPage(boolean valueIsSecondaryPage);

}
