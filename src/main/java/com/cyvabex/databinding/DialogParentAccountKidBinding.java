/*
 * Holds the kid's avatar, name and message views for the parent account dialogs, together with the
 * person they display. The subclass passes the views once through the constructor and implements
 * setPerson to store and rebind. getPerson returns the stored value.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.view.AvatarView;

/**
 * Binding of dialog_parent_account_kid (normally generated): the kid's avatar and name over the
 * dialog's message, in the parent account confirm dialogs.
 */
public abstract class DialogParentAccountKidBinding extends ViewDataBinding {
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvMessage;

    /**
     * Set only through setPerson; null until the first call, and null may be set again.
     */
    @Nullable
    protected Person mPerson;

    protected DialogParentAccountKidBinding(Object _bindingComponent, View _root, int _localFieldCount, AvatarView avatarView, TextView tvName, TextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.tvName = tvName;
        this.tvMessage = tvMessage;
    }

    /**
     * The Impl stores the value, marks it dirty and schedules a rebind of the avatar and name;
     * tvMessage is never bound from it.
     */
    public abstract void setPerson(@Nullable Person person);

    @Nullable
    public Person getPerson() {
        // Returns the field, which can be newer than what the views show until the pending pass
        // runs.
        return mPerson;
    }
}
