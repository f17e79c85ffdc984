/*
 * Holds the members page's toolbar and list, and a nested binding for the actions block, so
 * callers reach action views through layoutActions. The constructor sets all three once.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of fragment_support_new_chat_members (normally generated): the new-chat members page: toolbar, the members list and the action buttons.
 */
public abstract class FragmentSupportNewChatMembersBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LayoutNewChatActionsBinding layoutActions;

    /**
     * The subclass must already have bound layoutActions to the included view before this
     * constructor stores it.
     */
    protected FragmentSupportNewChatMembersBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialToolbar toolbar, RecyclerView recyclerView, LayoutNewChatActionsBinding layoutActions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.layoutActions = layoutActions;
    }
}
