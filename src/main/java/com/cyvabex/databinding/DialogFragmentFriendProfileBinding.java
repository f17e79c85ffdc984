/*
 * Keeps final references to the five views of the friend profile dialog: avatar, name, nickname,
 * ID and group alias. The constructor sets them once. No variable or getter is declared, so
 * nothing binds data into these views; code holding the binding writes to them directly.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.view.AvatarView;

/**
 * Binding of dialog_fragment_friend_profile (normally generated): the friend's profile dialog: avatar, name, nickname, CyvaBex ID and group alias.
 */
public abstract class DialogFragmentFriendProfileBinding extends ViewDataBinding {
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvCyvaBexId;
    @NonNull
    public final TextView tvGroupAlias;

    /**
     * The subclass passes the views already cast, in slot order 1 to 5; this constructor only
     * keeps them after ViewDataBinding is set up.
     */
    protected DialogFragmentFriendProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, AvatarView avatarView, TextView tvName, TextView tvNickName, TextView tvCyvaBexId, TextView tvGroupAlias) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.tvName = tvName;
        this.tvNickName = tvNickName;
        this.tvCyvaBexId = tvCyvaBexId;
        this.tvGroupAlias = tvGroupAlias;
    }
}
