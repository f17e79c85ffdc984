/*
 * Observes moment logs to keep the Discover Moments row current. When the results change, it turns
 * the first log into a Person and stores it as the row's unread avatar, then redraws the row. When
 * the count changes, it posts a MomentEvent on the event bus telling whether any moments are
 * unread.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLog;

import unnamed.BaseObserver;
import com.zenrimex.cyvabex.ui.tab.discover.DiscoverItem;
import unnamed.EventBusProvider;
import io.realm.RealmResults;
import unnamed.MomentEvent;

public final class MomentNewFeatureListener extends BaseObserver {
    public final TabDiscoverSupportFragment fragment;

    public MomentNewFeatureListener(TabDiscoverSupportFragment tabDiscoverSupportFragment) {
        super(null, 0, 7);
        this.fragment = tabDiscoverSupportFragment;
    }

    @Override
    public final void onResultsChanged(RealmResults liveResults) {
        int defaultType = TabDiscoverSupportFragment.DEFAULT_TYPE;
        TabDiscoverSupportFragment tabDiscoverSupportFragment = this.fragment;
        int iFindMomentItemIndex = tabDiscoverSupportFragment.getAdapter().findMomentItemIndex();
        Object item = tabDiscoverSupportFragment.getAdapter().getItem(iFindMomentItemIndex);
        DiscoverItem discoverItem = (DiscoverItem) item;
        // first(null) gives null instead of throwing when the results are empty, so an empty log
        // list clears the avatar.
        MomentLog momentLog = (MomentLog) liveResults.first(null);
        // A log with a server friend is built from that friend; otherwise it is built from the
        // log's uid and name. With no log at all, the avatar is set to null.
        discoverItem.setUnReadAvatar(momentLog != null ? momentLog.getServerFriend() != null ? Person.fromServerFriend(momentLog.getServerFriend()) : Person.create(null, momentLog.getUid(), momentLog.getName()) : null);
        tabDiscoverSupportFragment.getAdapter().notifyItemChanged(iFindMomentItemIndex);
    }

    @Override
    public final void onCountChanged(int count, boolean isMomentInit) {
        EventBusProvider bus = EventBusProvider.bus;
        // Only whether the count is positive is posted, so counts of 3 and 1 both post true.
        EventBusProvider.bus.post(new MomentEvent(1, count > 0));
    }
}
