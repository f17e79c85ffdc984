/*
 * Abstract binding for the passcode dialog. It keeps final references to the dialog views, set
 * once by the subclass, plus three variables: isSecondaryView, passcodePage and state. The
 * subclass implements the setters, each of which stores its value, marks it dirty and requests a
 * rebind. The getters only return the stored fields.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.view.PinView;
import com.zenrimex.cyvabex.parental.ParentalPasscodeDialogFragment;

/**
 * 口令弹窗
 */
public abstract class DialogFragmentParentalPasscodeBinding extends ViewDataBinding {
    public final ConstraintLayout clDialog;

    public final AppCompatImageView ivDecoration;

    public final AppCompatImageView ivHomeAsUp;

    public final PinView pvPasscode;

    public final RecyclerView rvDialpad;

    /**
     * This is boxed, so it may be null. The subclass unboxes it, reading null as false, before
     * choosing the back indicator.
     */
    public Boolean mIsSecondaryView;

    /**
     * Identifies the page the dialog shows. The subclass compares it by reference against the SET,
     * VERIFY and CONFIRM constants to pick the title, the forgot-link visibility and the tips.
     */
    public ParentalPasscodeDialogFragment.ParentalPasscodePage mPasscodePage;

    public int mState;

    public final AppCompatTextView tvForgot;

    public final AppCompatTextView tvTips;

    public final AppCompatTextView tvTitle;

    public DialogFragmentParentalPasscodeBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout clDialog, AppCompatImageView ivDecoration,
            AppCompatImageView ivHomeAsUp, PinView pvPasscode, RecyclerView rvDialpad,
            AppCompatTextView tvForgot, AppCompatTextView tvTips, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clDialog = clDialog;
        this.ivDecoration = ivDecoration;
        this.ivHomeAsUp = ivHomeAsUp;
        this.pvPasscode = pvPasscode;
        this.rvDialpad = rvDialpad;
        this.tvForgot = tvForgot;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    public abstract void setIsSecondaryView(Boolean isSecondaryView);

    public abstract void setPasscodePage(ParentalPasscodeDialogFragment.ParentalPasscodePage PasscodePage);

    public abstract void setState(int state);

    public int getState() {
        return mState;
    }

    public Boolean getIsSecondaryView() {
        return mIsSecondaryView;
    }

    public ParentalPasscodeDialogFragment.ParentalPasscodePage getPasscodePage() {
        return mPasscodePage;
    }
}
