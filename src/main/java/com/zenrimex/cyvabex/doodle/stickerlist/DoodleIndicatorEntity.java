/*
 * Holds one sticker-category tab icon for a BaseQuickAdapter list: its drawable, whether it is the
 * selected tab and whether the category needs premium, with selection the only flag that has a
 * setter.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Indicator entity for sticker category to use BaseQuickAdapter.
 * {@link DoodleStickerUtils#getDoodleIndicatorEntities()}
 */
public class DoodleIndicatorEntity extends AbstractExpandableItem implements MultiItemEntity {

    public int resId;
    public boolean isSelected;
    public boolean needPremium;


    public DoodleIndicatorEntity(int resId, boolean isSelected, boolean needPremium) {
        this.resId = resId;
        this.isSelected = isSelected;
        this.needPremium = needPremium;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isNeedPremium() {
        return needPremium;
    }

    /**
     * The constant 0 puts every indicator in one view type, and getLevel's 0 keeps each at the top
     * level.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
