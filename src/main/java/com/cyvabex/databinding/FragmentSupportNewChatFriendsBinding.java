/*
 * Holds the friends page's toolbar and list, plus a nested binding for the buttons block rather
 * than the buttons themselves. The constructor sets all three once.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of fragment_support_new_chat_friends (normally generated): the new-chat friends page: toolbar, the friends list and the call/chat buttons.
 */
public abstract class FragmentSupportNewChatFriendsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The individual buttons are reached through this nested binding.
     */
    @NonNull
    public final LayoutNewChatButtonsBinding layoutButtons;

    /**
     * The subclass builds the buttons binding from the included root view before passing it here.
     */
    protected FragmentSupportNewChatFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialToolbar toolbar, RecyclerView recyclerView, LayoutNewChatButtonsBinding layoutButtons) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.layoutButtons = layoutButtons;
    }
}
