package com.zenrimex.cyvabex.conf.quick.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One meeting button: its kind (0 audio, 1 video, 2 screen sharing, 3 share), which picks its icon
 * and background, and its title.
 */
public class MeetingButtonItem implements MultiItemEntity {
    private final int itemType;
    private final String title;

    public MeetingButtonItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }
}
