package com.cyvabex.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of facebook_friends_footer (normally generated): the Facebook friends list's footer with its invite button.
 */
public abstract class FacebookFriendsFooterBinding extends ViewDataBinding {
    @NonNull
    public final Button inviteButton;

    protected FacebookFriendsFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button inviteButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inviteButton = inviteButton;
    }
}
