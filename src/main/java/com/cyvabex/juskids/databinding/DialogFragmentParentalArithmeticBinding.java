/*
 * Abstract binding for the arithmetic gate dialog. It holds final references to the dialog's
 * views, set once by the subclass constructor, plus one int variable, state. Subclasses implement
 * setState to store the value and schedule a rebind, while getState only reads the field back.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.view.PinView;

/**
 * 数学门禁弹窗
 */
public abstract class DialogFragmentParentalArithmeticBinding extends ViewDataBinding {
    public final ConstraintLayout clDialog;

    public final AppCompatImageView ivDecoration;

    public final AppCompatImageView ivHomeAsUp;

    public final PinView pvAnswer;

    public final RecyclerView rvDialpad;

    /**
     * Holds the value that drives the tips text and color. setState in the subclass writes it and
     * marks it dirty, so assigning the field directly does not refresh any view.
     */
    public int mState;

    public final AppCompatTextView tvContinue;

    public final AppCompatTextView tvSetPasscode;

    public final AppCompatTextView tvTips;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvTopic;

    public DialogFragmentParentalArithmeticBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout clDialog, AppCompatImageView ivDecoration,
            AppCompatImageView ivHomeAsUp, PinView pvAnswer, RecyclerView rvDialpad,
            AppCompatTextView tvContinue, AppCompatTextView tvSetPasscode, AppCompatTextView tvTips,
            AppCompatTextView tvTitle, AppCompatTextView tvTopic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clDialog = clDialog;
        this.ivDecoration = ivDecoration;
        this.ivHomeAsUp = ivHomeAsUp;
        this.pvAnswer = pvAnswer;
        this.rvDialpad = rvDialpad;
        this.tvContinue = tvContinue;
        this.tvSetPasscode = tvSetPasscode;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.tvTopic = tvTopic;
    }

    /**
     * Implementations must set the state dirty bit before requesting a rebind, or executeBindings
     * will skip recomputing the tips.
     */
    public abstract void setState(int state);

    public int getState() {
        return mState;
    }
}
