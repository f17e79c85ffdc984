package com.cyvabex.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_support_out_call_vip (normally generated): the second-phone subscriptions page: its toolbar and the list of plans.
 */
public abstract class FragmentSupportOutCallVipBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentSupportOutCallVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
