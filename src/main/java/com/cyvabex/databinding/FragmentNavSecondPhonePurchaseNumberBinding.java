/*
 * Gives typed access to the views of the second phone number purchase screen: toolbar, a number
 * row with flag and refresh icon, a loading wheel, retry text, price, three description lines and
 * a continue button. The constructor stores each view it receives in a final field, once, in
 * argument order. FragmentNavSecondPhonePurchaseNumberBindingImpl supplies them from its slot
 * array and passes zero observed fields.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Binding of fragment_nav_second_phone_purchase_number (normally generated): the second phone's number purchase.
 */
public abstract class FragmentNavSecondPhonePurchaseNumberBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView ivFlag;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final ImageView ivRefresh;
    /**
     * A ConstraintLayout Group: a visibility set on it applies to every view it references, so
     * those views show or hide as one.
     */
    @NonNull
    public final Group groupShowNumber;
    @NonNull
    public final ProgressWheel pwLoading;
    @NonNull
    public final TextView tvTryAgain;
    /**
     * Another Group, switched the same way as groupShowNumber over the views its layout names.
     */
    @NonNull
    public final Group groupError;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvDescription1;
    @NonNull
    public final TextView tvDescription2;
    @NonNull
    public final TextView tvDescription3;
    @NonNull
    public final ProgressLoadingButton plbContinue;

    /**
     * Arguments follow the field order; the Impl passes slot 9 right after slot 7, skipping slot
     * 8.
     */
    protected FragmentNavSecondPhonePurchaseNumberBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar,
            ImageView ivFlag, TextView tvNumber, ImageView ivRefresh, Group groupShowNumber, ProgressWheel pwLoading, TextView tvTryAgain,
            Group groupError, TextView tvPrice, TextView tvDescription1, TextView tvDescription2, TextView tvDescription3,
            ProgressLoadingButton plbContinue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.ivFlag = ivFlag;
        this.tvNumber = tvNumber;
        this.ivRefresh = ivRefresh;
        this.groupShowNumber = groupShowNumber;
        this.pwLoading = pwLoading;
        this.tvTryAgain = tvTryAgain;
        this.groupError = groupError;
        this.tvPrice = tvPrice;
        this.tvDescription1 = tvDescription1;
        this.tvDescription2 = tvDescription2;
        this.tvDescription3 = tvDescription3;
        this.plbContinue = plbContinue;
    }
}
