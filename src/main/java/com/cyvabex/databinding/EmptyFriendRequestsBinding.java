/*
 * Declares a binding for the empty friend-requests layout with no view fields and no variables. It
 * adds nothing beyond ViewDataBinding, such as getRoot().
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of empty_friend_requests (normally generated): the empty friend-requests notice.
 */
public abstract class EmptyFriendRequestsBinding extends ViewDataBinding {

    /**
     * Only forwards to ViewDataBinding; the subclass passes 0 local fields.
     */
    protected EmptyFriendRequestsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
