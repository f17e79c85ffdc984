package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import com.zenrimex.cyvabex.view.AvatarView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of row_item_message_kids_friend_control (normally generated): the chat row of a kid's friend request waiting for the parent: the friend, the request's alias and number, the deny and approve buttons and the result.
 */
public abstract class RowItemMessageKidsFriendControlBinding extends ViewDataBinding {
    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvAlias;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvDenyButton;

    @NonNull
    public final TextView tvApproveButton;

    @NonNull
    public final TextView tvResult;

    protected RowItemMessageKidsFriendControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AvatarView avatarView, TextView tvMessage, TextView tvAlias, TextView tvNumber, TextView tvDenyButton, TextView tvApproveButton, TextView tvResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.tvMessage = tvMessage;
        this.tvAlias = tvAlias;
        this.tvNumber = tvNumber;
        this.tvDenyButton = tvDenyButton;
        this.tvApproveButton = tvApproveButton;
        this.tvResult = tvResult;
    }
}
