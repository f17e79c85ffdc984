/*
 * Base binding of the friend requests header. It declares the request list and the heading as
 * public final fields, which the subclass constructor fills from its mapped views.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of header_friend_requests (normally generated): the new-friends list header: the friend requests and the may-know heading.
 */
public abstract class HeaderFriendRequestsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvRequest;
    @NonNull
    public final TextView tvHeaderMayKnow;

    /**
     * rvRequest and tvHeaderMayKnow arrive in the order of slots 1 and 2 of the Impl's array.
     */
    protected HeaderFriendRequestsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvRequest, TextView tvHeaderMayKnow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRequest = rvRequest;
        this.tvHeaderMayKnow = tvHeaderMayKnow;
    }
}
