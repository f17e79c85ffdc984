package com.zenrimex.cyvabex.ui.newchat;

import io.realm.internal.OsCollectionChangeSet;

import io.realm.RealmResults;
import unnamed.BaseObserver;
import io.realm.OrderedCollectionChangeSet;


/**
 * Re-syncs the members adapter's selection whenever its live results change.
 */
public final class MembersChangeListener extends BaseObserver {

    public final JTNewChatMembersSupportFragment.MembersAdapter adapter;

    public MembersChangeListener(JTNewChatMembersSupportFragment.MembersAdapter adapter) {
        super(adapter, 0, 6);
        this.adapter = adapter;
    }

    @Override
    public final void onCollectionChanged(RealmResults results, OrderedCollectionChangeSet changes) {

        // The base class handles the change first. The selection is re-synced only afterwards.
        super.onCollectionChanged(results, changes);

        OrderedCollectionChangeSet changeSet = changes;

        // Re-sync on the initial load or when the change set carries ranges of either kind.
        if (changes.getState() == OrderedCollectionChangeSet.State.INITIAL ||
                changeSet.getDeletionRanges().length != 0 || changeSet.getInsertionRanges().length != 0) {

            // Changes that only modify rows leave membership unchanged, so the selection is left
            // as it is.
            adapter.syncSelectedMembers();

            return;

        }

    }

    @Override
    public final void onChange(Object results, OrderedCollectionChangeSet changes) {
        // Generic change entry point. It casts to LiveResults and forwards.
        onCollectionChanged((RealmResults) results, changes);
    }

}
