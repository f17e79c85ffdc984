/*
 * Holds the wallpaper picker's toolbar and grid, which the subclass passes in from slots 1 and 2.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_support_choose_wallpaper (normally generated): the chat wallpaper picker: toolbar and the wallpaper grid.
 */
public abstract class FragmentSupportChooseWallpaperBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Both fields are final and set once here.
     */
    protected FragmentSupportChooseWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.MaterialToolbar toolbar, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
