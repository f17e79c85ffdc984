/*
 * Holds the find-contacts layout's list, pull-to-refresh and toolbar as final fields, so screen
 * code reaches them without findViewById. The fields are set once in the constructor from views a
 * subclass has already found, and the @NonNull marks promise each one exists in the layout.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of activity_find_contacts (normally generated): the find-contacts screen's result list,
 * the pull-to-refresh around it and the toolbar.
 */
public abstract class ActivityFindContactsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * _localFieldCount is how many observable fields the binding watches. The views arrive already
     * found and are stored unchanged.
     */
    protected ActivityFindContactsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
}
