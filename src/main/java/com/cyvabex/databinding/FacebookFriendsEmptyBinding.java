package com.cyvabex.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of facebook_friends_empty (normally generated): the Facebook friends list's empty state with its invite button.
 */
public abstract class FacebookFriendsEmptyBinding extends ViewDataBinding {
    @NonNull
    public final Button inviteButton;

    protected FacebookFriendsEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, Button inviteButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inviteButton = inviteButton;
    }
}
