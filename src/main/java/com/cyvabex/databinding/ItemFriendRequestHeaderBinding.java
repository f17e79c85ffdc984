package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_friend_request_header (normally generated): the request message heading the friend request's list.
 */
public abstract class ItemFriendRequestHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvMessage;

    protected ItemFriendRequestHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMessage = tvMessage;
    }
}
