/*
 * Watches group list results as a BaseObserver built around the fragment's adapter, and on each
 * onDataChanged call has the fragment re-pick its empty view.
 */
package com.zenrimex.cyvabex.ui.group;

import unnamed.BaseObserver;

public final class GroupListChangeListener extends BaseObserver {

    public final GroupListSupportFragment fragment;

    public GroupListChangeListener(GroupListSupportFragment fragment, GroupListSupportFragment.GroupListAdapter adapter) {
        super(adapter, 1, 4);
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged(int index, boolean changed) {
        fragment.refreshEmptyView();
    }
}
