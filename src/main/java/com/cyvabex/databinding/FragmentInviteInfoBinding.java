/*
 * Abstract base for the invite card's binding. The subclass passes the avatar, add button and
 * cancel text view to this constructor, which stores them in final fields. The subclass must also
 * implement setPersonInvite, which stores the invited Person that getPersonInvite returns.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Binding of fragment_invite_info (normally generated): the invite card: the invited person's avatar, the add button and cancel.
 */
public abstract class FragmentInviteInfoBinding extends ViewDataBinding {
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final ProgressLoadingButton plbAdd;
    @NonNull
    public final TextView tvCancel;
    /**
     * Null until setPersonInvite runs, and null again if it is given null.
     */
    @Nullable
    protected Person mPersonInvite;

    protected FragmentInviteInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, AvatarView avatarView, ProgressLoadingButton plbAdd, TextView tvCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.plbAdd = plbAdd;
        this.tvCancel = tvCancel;
    }

    /**
     * Implementations write mPersonInvite; the getter below returns that field directly.
     */
    public abstract void setPersonInvite(@Nullable Person personInvite);

    @Nullable
    public Person getPersonInvite() {
        return mPersonInvite;
    }
}
