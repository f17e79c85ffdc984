/*
 * Exposes the public accounts page's toolbar and RecyclerView as final typed fields, so the
 * fragment can set up the list without searching the view tree.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_support_new_chat_public_accounts (normally generated): the new-chat public accounts page: toolbar and the accounts list.
 */
public abstract class FragmentSupportNewChatPublicAccountsBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Takes the two views in the order toolbar, then list, matching the subclass's slots 1 and 2.
     */
    protected FragmentSupportNewChatPublicAccountsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
