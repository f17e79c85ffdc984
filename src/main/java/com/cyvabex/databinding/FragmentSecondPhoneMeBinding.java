/*
 * Exposes the second phone settings layout's seven views as public final fields. They are assigned
 * once in the constructor, in the order of the implementing subclass's slots 1 to 7. The cards and
 * text views carry no bound data, so whatever they show is set from outside the binding.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_second_phone_me (normally generated): The second phone's settings tab: the own account, the caller ID, the second number and the subscription.
 */
public abstract class FragmentSecondPhoneMeBinding extends ViewDataBinding {
    @NonNull
    public final com.zenrimex.cyvabex.view.AvatarView avatar;
    @NonNull
    public final androidx.cardview.widget.CardView cvHeader;
    @NonNull
    public final android.widget.TextView tvCallerId;
    @NonNull
    public final androidx.cardview.widget.CardView cvCyvaBexNumber;
    @NonNull
    public final android.widget.TextView tvCyvaBexNumber;
    @NonNull
    public final androidx.cardview.widget.CardView cvSubscription;
    @NonNull
    public final android.widget.TextView tvToPhone;

    /**
     * _localFieldCount goes to the base class as the number of observed fields; the subclass
     * passes 0.
     */
    protected FragmentSecondPhoneMeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zenrimex.cyvabex.view.AvatarView avatar, androidx.cardview.widget.CardView cvHeader, android.widget.TextView tvCallerId, androidx.cardview.widget.CardView cvCyvaBexNumber, android.widget.TextView tvCyvaBexNumber, androidx.cardview.widget.CardView cvSubscription, android.widget.TextView tvToPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.cvHeader = cvHeader;
        this.tvCallerId = tvCallerId;
        this.cvCyvaBexNumber = cvCyvaBexNumber;
        this.tvCyvaBexNumber = tvCyvaBexNumber;
        this.cvSubscription = cvSubscription;
        this.tvToPhone = tvToPhone;
    }
}
