/*
 * Holds the add-family-member dialog's avatar, name and message views and the person they display.
 * The subclass supplies the views once through the constructor and implements setPerson. getPerson
 * returns whatever was last stored.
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
 * Binding of dialog_add_family_member (normally generated): the person's avatar and name over the
 * dialog's message, in the add-family-member dialog.
 */
public abstract class DialogAddFamilyMemberBinding extends ViewDataBinding {
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView message;

    /**
     * Last value given to setPerson. It is null until the first call and can be set back to null.
     */
    @Nullable
    protected Person mPerson;

    protected DialogAddFamilyMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, AvatarView avatarView, TextView tvName, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.tvName = tvName;
        this.message = message;
    }

    /**
     * In the Impl, this stores the person, sets its dirty bit and schedules a rebind of the avatar
     * and name.
     */
    public abstract void setPerson(@Nullable Person person);

    @Nullable
    public Person getPerson() {
        // Returns the stored field, which can be ahead of the views until the scheduled pass has
        // run.
        return mPerson;
    }
}
