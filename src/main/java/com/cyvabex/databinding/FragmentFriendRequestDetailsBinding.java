/*
 * Abstract base for the friend-request page binding: the subclass resolves the toolbar, the accept
 * text view and the message list and passes them in that order to this constructor, which stores
 * each in a final field.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * Binding of fragment_friend_request_details (normally generated): a friend request's page: toolbar, accept button and the request messages list.
 */
public abstract class FragmentFriendRequestDetailsBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final VectorCompatTextView tvAccept;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameter order must stay in step with the subclass, which passes slots 1, 2 and 3
     * positionally.
     */
    protected FragmentFriendRequestDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, VectorCompatTextView tvAccept, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvAccept = tvAccept;
        this.recyclerView = recyclerView;
    }
}
