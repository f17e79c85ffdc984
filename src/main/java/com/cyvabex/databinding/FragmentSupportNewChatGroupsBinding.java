/*
 * Gives the groups page typed access to its toolbar and RecyclerView through two final fields
 * filled by the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_support_new_chat_groups (normally generated): the new-chat groups page: toolbar and the groups list.
 */
public abstract class FragmentSupportNewChatGroupsBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Both views come from the subclass's lookup array, already cast; they are stored without
     * checks.
     */
    protected FragmentSupportNewChatGroupsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
