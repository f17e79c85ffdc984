/*
 * Holds the five views of the moment list screen as final fields set once in the constructor: a
 * speed-up card and its text, a JTRecyclerView, a JTMomentSwipeRefreshLayout and a toolbar. The
 * subclass supplies them from its bindings array and applies settings to the recycler and refresh
 * layout in its executeBindings.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MomentListSupportFragmentBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.card.MaterialCardView cvSpeedUp;
    @NonNull
    public final com.zenrimex.cyvabex.view.JTRecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.JTMomentSwipeRefreshLayout refreshLayout;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView tvSpeedUp;

    public MomentListSupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView cvSpeedUp
        , com.zenrimex.cyvabex.view.JTRecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.JTMomentSwipeRefreshLayout refreshLayout
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , com.zenrimex.cyvabex.view.VectorCompatTextView tvSpeedUp
        ) {
        // The parent is initialised first with the binding component, root view and observed-field
        // count, and only then are the view fields assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvSpeedUp = cvSpeedUp;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.tvSpeedUp = tvSpeedUp;
    }

}
