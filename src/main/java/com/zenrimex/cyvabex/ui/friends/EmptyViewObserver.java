/*
 * Watches the new-friends request list and, when it becomes empty, gives the fragment's
 * friend-request adapter an inflated empty-state layout. NewFriendsSupportFragment registers it as
 * a change listener on its RealmResults. It reads the adapter through the fragment's field rather
 * than the one given to the constructor.
 */
package com.zenrimex.cyvabex.ui.friends;

import android.view.View;

import com.cyvabex.kids.android.R;

import unnamed.BaseObserver;
import com.cyvabex.databinding.LayoutEmptyNewFriendsBinding;
import androidx.databinding.DataBindingUtil;

public final class EmptyViewObserver extends BaseObserver {
    public final NewFriendsSupportFragment fragment;

    public EmptyViewObserver(NewFriendsSupportFragment fragment, NewFriendsSupportFragment.FriendRequestAdapter adapter) {
        super(adapter, 0, 6);
        this.fragment = fragment;
    }

    @Override
    public final void onDataChanged(int count, boolean isObject) {
        boolean isChanged = count == 0;
        // Show the empty layout once, when the list has no items
        if (isChanged && fragment.friendRequestAdapter.getEmptyViewCount() == 0) {
            // The inflated root is handed to the adapter, which hosts it, so no parent is given
            // here.
            LayoutEmptyNewFriendsBinding emptyViewBinding = (LayoutEmptyNewFriendsBinding) DataBindingUtil.inflate(fragment.getLayoutInflater(), R.layout.layout_empty_new_friends, null, false);
            View emptyView = emptyViewBinding.getRoot();
            fragment.friendRequestAdapter.setEmptyView(emptyView);
        }
    }
}
