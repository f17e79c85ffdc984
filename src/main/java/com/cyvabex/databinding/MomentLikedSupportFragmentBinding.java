/*
 * Holds the toolbar and list of the liked-by screen as final fields, which
 * MomentLikedSupportFragmentBindingImpl passes in after finding them in the layout.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of moment_liked_support_fragment (normally generated): the list of who liked a moment: toolbar and the list.
 */
public abstract class MomentLikedSupportFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The Impl passes slot 1 as toolbar and slot 2 as recyclerView, in this parameter order.
     */
    protected MomentLikedSupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.MaterialToolbar toolbar, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
