/*
 * Holds the Facebook friends screen's toolbar, pull-to-refresh and list as final fields. The
 * fields are set once in the constructor from views a subclass has already found, and the @NonNull
 * marks promise each one exists in the layout.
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
 * Binding of activity_find_facebook_friends (normally generated): the Facebook friends screen: toolbar, pull-to-refresh and the friends list.
 */
public abstract class ActivityFindFacebookFriendsBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameter order here is toolbar, refresh layout, list, which differs from the
     * find-contacts binding, so callers must pass the views in this order.
     */
    protected ActivityFindFacebookFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
