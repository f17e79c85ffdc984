/*
 * Holds the two views of the theme list screen as final fields, which the subclass constructor
 * sets once, after the layout has been mapped.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_support_theme (normally generated): the theme list: toolbar, grid of theme cards
 */
public abstract class FragmentSupportThemeBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The subclass passes the views it found. _localFieldCount goes to ViewDataBinding, which
     * sizes its observers for watched fields by it.
     */
    protected FragmentSupportThemeBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialToolbar toolbar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
