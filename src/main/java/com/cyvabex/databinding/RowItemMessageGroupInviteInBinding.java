/*
 * Keeps final references to the views of an incoming group-invite chat row, supplied by a subclass
 * that has located them in the inflated layout.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageGroupInviteInBinding extends ViewDataBinding {
    public final com.zenrimex.cyvabex.view.AvatarView avatar;
    public final android.widget.LinearLayout content;
    public final android.widget.TextView tvGroupName;
    public final android.widget.TextView tvInviteTitle;
    public final android.widget.TextView tvMemberCount;
    public final androidx.constraintlayout.widget.ConstraintLayout viewItem;
    /**
     * The views are stored exactly as passed with no check, so a null from the caller surfaces
     * only when that field is used; the remaining three arguments go to ViewDataBinding unchanged.
     */
    public RowItemMessageGroupInviteInBinding(Object _bindingComponent, View _root, int _localFieldCount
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
