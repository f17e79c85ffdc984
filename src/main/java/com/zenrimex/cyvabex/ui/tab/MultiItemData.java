/*
 * Wraps one adapter list entry: a data object, an ad view, or a header holding four counts set
 * through setConfScheduled. getItemType derives the row kind from which of these are present, so
 * the ad view and counts must be set before the type is read.
 */
package com.zenrimex.cyvabex.ui.tab;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItemData<T> implements MultiItemEntity {

    public T data;

    public View adView;

    public long scheduledCount;
    public long aboutToStartCount;
    public long startCount;
    public long unreadCount;

    public MultiItemData() {

    }

    public MultiItemData(View adView) {
        this.adView = adView;
    }

    public MultiItemData(T data) {
        this.data = data;
    }

    public View getAdView() {
        return adView;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns this so the counts can be set while constructing, as in new
     * MultiItemData(x).setConfScheduled(...).
     */
    public MultiItemData setConfScheduled(long scheduledCount, long aboutToStartCount, long startCount, long unreadCount) {
        this.scheduledCount = scheduledCount;
        this.aboutToStartCount = aboutToStartCount;
        this.startCount = startCount;
        this.unreadCount = unreadCount;
        return this;
    }

    public long getScheduledCount() {
        return scheduledCount;
    }

    public long getAboutToStartCount() {
        return aboutToStartCount;
    }

    public long getStartCount() {
        return startCount;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    @Override
    public int getItemType() {
        // Checks run in order, so an ad view wins over counts; an entry with scheduledCount 0
        // reports 2, the same as a plain data row.
        if (adView != null) return 1;
        if (scheduledCount > 0) return 3;
        return 2;
    }
}
