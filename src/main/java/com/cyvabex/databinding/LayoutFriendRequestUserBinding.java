package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.view.AvatarView;

/**
 * Binding of layout_friend_request_user (normally generated): the sender row under a friend request: avatar, name and the arrow to the profile.
 */
public abstract class LayoutFriendRequestUserBinding extends ViewDataBinding {
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final TextView tvDisplayName;
    @NonNull
    public final ImageView ivArrow;

    protected LayoutFriendRequestUserBinding(Object _bindingComponent, View _root, int _localFieldCount, AvatarView avatar, TextView tvDisplayName, ImageView ivArrow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.tvDisplayName = tvDisplayName;
        this.ivArrow = ivArrow;
    }
}
