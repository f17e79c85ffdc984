/*
 * Holds the add-friends screen's six entry TextViews as final fields, each set once in the
 * constructor. Screen code reaches each entry through its field rather than by id. The @NonNull
 * marks promise every entry is present in the layout.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_add_friends (normally generated): the add-friends screen's entries: search, scan QR, my QR, find contacts, Facebook and invite.
 */
public abstract class AddFriendsBinding extends ViewDataBinding {
    @NonNull
    public final TextView searchButton;
    @NonNull
    public final TextView scanQrButton;
    @NonNull
    public final TextView myQrButton;
    @NonNull
    public final TextView findContactsButton;
    @NonNull
    public final TextView facebookButton;
    @NonNull
    public final TextView inviteButton;

    /**
     * The six views must be passed in the declared order: search, scan QR, my QR, find contacts,
     * Facebook, invite. _localFieldCount is how many observable fields the binding watches.
     */
    protected AddFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView searchButton, TextView scanQrButton, TextView myQrButton, TextView findContactsButton, TextView facebookButton, TextView inviteButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchButton = searchButton;
        this.scanQrButton = scanQrButton;
        this.myQrButton = myQrButton;
        this.findContactsButton = findContactsButton;
        this.facebookButton = facebookButton;
        this.inviteButton = inviteButton;
    }
}
