/*
 * Abstract base for the empty new-friends binding: it declares no view fields or variables and
 * passes its three constructor arguments unchanged to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of empty_new_friends (normally generated): the empty new-friends notice.
 */
public abstract class EmptyNewFriendsBinding extends ViewDataBinding {

    protected EmptyNewFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
