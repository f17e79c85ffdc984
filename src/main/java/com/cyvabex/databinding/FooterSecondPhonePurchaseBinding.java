package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of footer_second_phone_purchase (normally generated): the footer under the second-phone plans: the purchase terms and the world plan line.
 */
public abstract class FooterSecondPhonePurchaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvWorldPlan;

    protected FooterSecondPhonePurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvDescription, TextView tvWorldPlan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDescription = tvDescription;
        this.tvWorldPlan = tvWorldPlan;
    }
}
