/*
 * Keeps final references to the views of an outgoing group-invite chat row, which a subclass
 * locates and supplies through the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageGroupInviteOutBinding extends ViewDataBinding {
    public final com.zenrimex.cyvabex.view.AvatarView avatar;
    public final android.widget.LinearLayout content;
    public final android.widget.TextView tvGroupName;
    public final android.widget.TextView tvInviteTitle;
    public final android.widget.TextView tvMemberCount;
    public final androidx.constraintlayout.widget.ConstraintLayout viewItem;
    /**
     * Views are assigned as given without checks, so a null stays null; the binding component,
     * root and local field count pass unchanged to ViewDataBinding, and the fields cannot be
     * reassigned afterwards.
     */
    public RowItemMessageGroupInviteOutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zenrimex.cyvabex.view.AvatarView avatar
        , android.widget.LinearLayout content
        , android.widget.TextView tvGroupName
        , android.widget.TextView tvInviteTitle
        , android.widget.TextView tvMemberCount
        , androidx.constraintlayout.widget.ConstraintLayout viewItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.content = content;
        this.tvGroupName = tvGroupName;
        this.tvInviteTitle = tvInviteTitle;
        this.tvMemberCount = tvMemberCount;
        this.viewItem = viewItem;
    }
}
