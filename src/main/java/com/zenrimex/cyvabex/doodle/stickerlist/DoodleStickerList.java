/*
 * Holds one sticker group parsed from XML: its category name, premium flag and list of
 * DoodleStickerItem entries.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import java.util.List;

/**
 * An entity class to present a group of stickers in one TAB.
 */
public class DoodleStickerList {
    public String category;
    /**
     * Null until setItemList; getStickerList sets it when the group's closing tag is read.
     */
    public List itemList;
    public boolean needPremium;

    public DoodleStickerList(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public boolean isNeedPremium() {
        return needPremium;
    }

    public void setNeedPremium(boolean needPremium) {
        this.needPremium = needPremium;
    }

    public List getItemList() {
        return itemList;
    }

    public void setItemList(List itemList) {
        this.itemList = itemList;
    }
}
