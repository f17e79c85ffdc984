/*
 * Builds the keys under which rewarded items are identified and checks whether a reward's due time
 * is still ahead of the API clock.
 */
package com.zenrimex.cyvabex.vip;

import com.zenrimex.cyvabex.doodle.stickerlist.DoodleStickerItem;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.im.sticker.Sticker;
import com.zenrimex.cyvabex.settings.Ringtone;
import com.zenrimex.cyvabex.theme.ThemeBean;

public abstract class RewardsUtils {

    public static boolean isValidRewards(long due) {
        // Strictly greater, so a due of 0 or any past time is invalid.
        return due > ApiTimestamp.INSTANCE.getCurrentTimeMillis();
    }

    public static String getRewardsStickerKey(Sticker sticker) {
        // Both sticker kinds use the bare category as the key, so a Sticker and a
        // DoodleStickerItem sharing a category map to the same key, while ringtone and theme keys
        // carry a prefix.
        return sticker.getCategory();
    }

    public static String getRewardsStickerKey(DoodleStickerItem item) {
        return item.getCategory();
    }

    public static String getRewardsRingtoneKey(Ringtone ringtone) {
        return "ringtone#" + ringtone.getUri();
    }

    public static String getRewardsThemeKey(ThemeBean bean) {
        return "theme#" + bean.getThemeKey();
    }
}
