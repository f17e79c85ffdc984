package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_empty_new_friends (normally generated): the empty view of the friend request list (an image and a text, bound in the layout as binding_1 and binding_2).
 */
public abstract class LayoutEmptyNewFriendsBinding extends ViewDataBinding {

    protected LayoutEmptyNewFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
