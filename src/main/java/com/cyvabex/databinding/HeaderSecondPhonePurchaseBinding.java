package com.cyvabex.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of header_second_phone_purchase (normally generated): the header over the second-phone plans: the list of the current subscriptions.
 */
public abstract class HeaderSecondPhonePurchaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvSubs;

    protected HeaderSecondPhonePurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvSubs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvSubs = rvSubs;
    }
}
