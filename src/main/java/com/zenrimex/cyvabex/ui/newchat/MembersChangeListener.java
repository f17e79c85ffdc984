/*
 * Listens to changes in live Realm results and re-syncs the selection of a new-chat list after the
 * initial load or any insertion or deletion; changes that only modify rows leave the selection as
 * it is. Each constructor sets exactly one of the two adapters. onChange casts the results and
 * forwards them to onCollectionChanged, which lets the base class handle the change first.
 */
package com.zenrimex.cyvabex.ui.newchat;

import io.realm.internal.OsCollectionChangeSet;

import io.realm.RealmResults;
import unnamed.BaseObserver;
import io.realm.OrderedCollectionChangeSet;


public final class MembersChangeListener extends BaseObserver {

    /**
     * Set only by the members constructor; it stays null when the friends form is used.
     */
    public final JTNewChatMembersSupportFragment.MembersAdapter adapter;

    /** The new-chat friends list's form: its selection drops friends that left the results. */
    public final JTNewChatFriendsSupportFragment.FriendsAdapter friendsAdapter;

    public MembersChangeListener(JTNewChatMembersSupportFragment.MembersAdapter adapter) {
        super(adapter, 0, 6);
        this.adapter = adapter;
        this.friendsAdapter = null;
    }

    public MembersChangeListener(JTNewChatFriendsSupportFragment.FriendsAdapter adapter, JTNewChatFriendsSupportFragment fragment) {
        super(adapter, 0, 6);
        this.adapter = null;
        this.friendsAdapter = adapter;
    }

    @Override
    public final void onCollectionChanged(RealmResults results, OrderedCollectionChangeSet changes) {

        super.onCollectionChanged(results, changes);

        OrderedCollectionChangeSet changeSet = changes;

        // Re-sync on the initial load or when the change set carries ranges of either kind.
        if (changes.getState() == OrderedCollectionChangeSet.State.INITIAL ||
                changeSet.getDeletionRanges().length != 0 || changeSet.getInsertionRanges().length != 0) {

            // The friends adapter takes precedence; when it is null, the members adapter is
            // synced, so one of the two must be set, as each constructor ensures.
            if (friendsAdapter != null) {
                friendsAdapter.removeMissingSelections();
                return;
            }
            adapter.syncSelectedMembers();

            return;

        }

    }

    @Override
    public final void onChange(Object results, OrderedCollectionChangeSet changes) {
        onCollectionChanged((RealmResults) results, changes);
    }

}
