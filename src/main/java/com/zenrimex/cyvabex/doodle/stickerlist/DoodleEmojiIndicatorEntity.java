package com.zenrimex.cyvabex.doodle.stickerlist;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The emoji row of the doodle sticker indicator list (item type 1 of DoodleIndicatorAdapter): while
 * expanded it shows the emoji category indicators, each an {@link EmojiIndicator}
 * ({@link DoodleStickerUtils#getDoodleEmojiIndicatorEntities()}).
 */
public class DoodleEmojiIndicatorEntity implements MultiItemEntity {

    public boolean expanded;

    @Override
    public int getItemType() {
        return 1;
    }

    /** One emoji category indicator: its icon, and whether it is the selected category. */
    public static class EmojiIndicator {
        public final int iconRes;
        public boolean selected;

        public EmojiIndicator(int iconRes, boolean selected) {
            this.iconRes = iconRes;
            this.selected = selected;
        }
    }
}
