package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of moment_detail_support_fragment (normally generated): the moment detail screen: toolbar, the pull-to-refresh list of the moment and its comments, the container of the error views, and the comment keyboard.
 */
public abstract class MomentDetailSupportFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final androidx.swiperefreshlayout.widget.JTMomentDetailSwipeRefreshLayout refreshLayout;
    @NonNull
    public final com.zenrimex.cyvabex.view.JTRecyclerView recyclerView;
    @NonNull
    public final android.widget.FrameLayout errorViewContainer;
    @NonNull
    public final com.zenrimex.cyvabex.view.JTKeyboard keyboard;

    protected MomentDetailSupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.MaterialToolbar toolbar, androidx.swiperefreshlayout.widget.JTMomentDetailSwipeRefreshLayout refreshLayout, com.zenrimex.cyvabex.view.JTRecyclerView recyclerView, android.widget.FrameLayout errorViewContainer, com.zenrimex.cyvabex.view.JTKeyboard keyboard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.errorViewContainer = errorViewContainer;
        this.keyboard = keyboard;
    }
}
