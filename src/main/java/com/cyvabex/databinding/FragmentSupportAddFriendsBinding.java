/*
 * Holds the add-friends page's six views as final public fields, so callers reach them without
 * searching the tree. The concrete subclass casts each view out of its mapped slot and passes it
 * through the protected constructor, in parameter order.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * Binding of fragment_support_add_friends (normally generated): the add-friends page: toolbar, the search row, the user's CyvaBex ID, and the scan, contacts and invite cards.
 */
public abstract class FragmentSupportAddFriendsBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final VectorCompatTextView vtvSearch;
    @NonNull
    public final TextView tvMyCyvaBexId;
    @NonNull
    public final CardView cvScanQRCode;
    @NonNull
    public final CardView cvAddFromContact;
    @NonNull
    public final CardView cvInvite;

    /**
     * Parameter order must follow slots 1 to 6. Three of the parameters are CardViews, so a swap
     * among them would still compile and silently put the wrong card on a field.
     */
    protected FragmentSupportAddFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, VectorCompatTextView vtvSearch, TextView tvMyCyvaBexId, CardView cvScanQRCode, CardView cvAddFromContact, CardView cvInvite) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.vtvSearch = vtvSearch;
        this.tvMyCyvaBexId = tvMyCyvaBexId;
        this.cvScanQRCode = cvScanQRCode;
        this.cvAddFromContact = cvAddFromContact;
        this.cvInvite = cvInvite;
    }
}
