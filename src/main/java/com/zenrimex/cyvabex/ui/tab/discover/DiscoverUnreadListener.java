/*
 * Observes the unread moment count. On each change it posts the count on the event bus as an
 * IntPair2 with 4, then stores the count as the dot count of the Moments row (id 1) and redraws
 * that row.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import unnamed.BaseObserver;
import com.zenrimex.cyvabex.ui.tab.discover.DiscoverItem;
import unnamed.EventBusProvider;
import unnamed.IntPair2;

public final class DiscoverUnreadListener extends BaseObserver {
    public final TabDiscoverSupportFragment fragment;

    public DiscoverUnreadListener(TabDiscoverSupportFragment tabDiscoverSupportFragment) {
        super(null, 0, 7);
        this.fragment = tabDiscoverSupportFragment;
    }

    @Override
    public final void onCountChanged(int count, boolean isMomentInit) {
        EventBusProvider.bus.post(new IntPair2(4, count));
        TabDiscoverSupportFragment tabDiscoverSupportFragment = this.fragment;
        // Relies on a Moments row being present. This listener is registered only when moments are
        // enabled, which is also the condition under which buildMenuItems adds that row.
        int iFindMomentItemIndex = tabDiscoverSupportFragment.getAdapter().findMomentItemIndex();
        Object item = tabDiscoverSupportFragment.getAdapter().getItem(iFindMomentItemIndex);
        ((DiscoverItem) item).setDotCount(count);
        // Redrawing runs convert for this row, which shows the unread badge when the count is
        // above 0.
        tabDiscoverSupportFragment.getAdapter().notifyItemChanged(iFindMomentItemIndex);
    }
}
