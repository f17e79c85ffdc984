/*
 * Declares the views and the person variable that the layout's binding exposes. The concrete
 * subclass finds the views, passes them in through the constructor and implements setPerson, which
 * stores the person in mPerson and schedules a rebind. Callers reach the views through the public
 * final fields and read the current person back with getPerson.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.secondphone.OutInfoChildFragment;
import com.zenrimex.cyvabex.view.AvatarView;

/**
 * Binding of fragment_out_info_child (normally generated): the second phone's person sheet, its
 * avatar, name and number bound to an OutInfoChildFragment.ObservablePerson, the more button and
 * the call-out button.
 */
public abstract class FragmentOutInfoChildBinding extends ViewDataBinding {
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final TextView tvCyvaBexToPhone;

    /**
     * Written only by the subclass's setPerson. It is null until a person is set, and while it is
     * null executeBindings leaves the three bound views untouched.
     */
    @Nullable
    protected OutInfoChildFragment.ObservablePerson mPerson;

    protected FragmentOutInfoChildBinding(Object _bindingComponent, View _root, int _localFieldCount, AvatarView avatar,
                                          TextView tvName, TextView tvPhone, ImageView ivMore, TextView tvCyvaBexToPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.ivMore = ivMore;
        this.tvCyvaBexToPhone = tvCyvaBexToPhone;
    }

    public abstract void setPerson(@Nullable OutInfoChildFragment.ObservablePerson person);

    @Nullable
    public OutInfoChildFragment.ObservablePerson getPerson() {
        return mPerson;
    }
}
