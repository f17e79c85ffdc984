/*
 * Holds the views of the live location screen as final fields: the map container, the relocation
 * button, the toolbar, and the sheet with its list. LiveLocationSupportFragmentBindingImpl finds
 * these views and passes them to the constructor. They are not reassigned after that, and callers
 * read them directly.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of live_location_support_fragment (normally generated): the live location screen: the
 * map, its relocation button, the toolbar and the sheet with the sharing list.
 */
public abstract class LiveLocationSupportFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout mapContainer;
    @NonNull
    public final ImageView fabLocation;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CoordinatorLayout sheetContainer;
    @NonNull
    public final LinearLayout sheetView;
    @NonNull
    public final ImageView ivAddFriends;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * LiveLocationSupportFragmentBindingImpl passes slots 1 to 7 in this order; for example slot
     * 6, iv_add_friends, arrives as ivAddFriends. fabLocation and ivAddFriends are both
     * ImageViews, so swapping their order on either side would compile and swap the buttons.
     */
    protected LiveLocationSupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout mapContainer, ImageView fabLocation, Toolbar toolbar, CoordinatorLayout sheetContainer, LinearLayout sheetView, ImageView ivAddFriends, RecyclerView recyclerView) {
        // _localFieldCount is 0 from the Impl because nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.mapContainer = mapContainer;
        this.fabLocation = fabLocation;
        this.toolbar = toolbar;
        this.sheetContainer = sheetContainer;
        this.sheetView = sheetView;
        this.ivAddFriends = ivAddFriends;
        this.recyclerView = recyclerView;
    }
}
