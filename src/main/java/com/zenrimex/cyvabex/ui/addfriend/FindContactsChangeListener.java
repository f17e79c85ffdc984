/*
 * Realm change observer for the contacts list: when a change reports position 0 and the fragment's
 * search query is empty, it asks the fragment to rebuild its empty-view state.
 */
package com.zenrimex.cyvabex.ui.addfriend;

import unnamed.BaseObserver;

public final class FindContactsChangeListener extends BaseObserver {
    /**
     * Owning fragment; its query and updateEmptyView are read on each change.
     */
    public final FindContactsSupportFragment fragment;

    public FindContactsChangeListener(FindContactsSupportFragment.FindContactResultAdapter adapter,
            FindContactsSupportFragment fragment) {
        super(adapter, 0, 6);
        this.fragment = fragment;
    }

    @Override
    public final void onItemChanged(int itemPos, boolean deletion) {
        if (itemPos == 0) {
            FindContactsSupportFragment fragment = this.fragment;
            // Only the unfiltered list shows the empty view
            if (fragment.query.length() == 0) {
                fragment.updateEmptyView();
            }
        }
    }
}
