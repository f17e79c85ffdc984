package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_support_app_icon (normally generated): the app icon screen: toolbar, preview of the selected icon, icon grid
 */
public abstract class FragmentSupportAppIconBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final RecyclerView recyclerView;

    /** The composed icon picker's host view; the layout holds none yet, so the binding makes its own. */
    @NonNull
    public final ComposeView composeView;
    protected FragmentSupportAppIconBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialToolbar toolbar, ImageView ivIcon, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.ivIcon = ivIcon;
        this.recyclerView = recyclerView;
        this.composeView = new ComposeView(_root.getContext());
    }
}
