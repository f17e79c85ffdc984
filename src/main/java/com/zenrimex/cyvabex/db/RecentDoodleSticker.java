/*
 * Holds one entry of the recent doodle list as a Realm row that also serves as a multi-type list
 * item. getItemType picks the row type from whether emoji is empty. The chained setters return
 * this, so an entry can be filled in one expression.
 */
package com.zenrimex.cyvabex.db;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.realm.RealmObject;

/**
 * A recently used doodle emoji (emoji set) or sticker (stickerName set), newest first by timestamp.
 */
public class RecentDoodleSticker extends RealmObject implements MultiItemEntity {

    public static final int TYPE_EMOJI = 1;
    public static final int TYPE_STICKER = 2;

    public String emoji;
    public String category;
    public String stickerName;
    public long timestamp;

    @Override
    public int getItemType() {
        // A null or empty emoji means a sticker, so a row with both emoji and stickerName set
        // shows as an emoji.
        return TextUtils.isEmpty(emoji) ? TYPE_STICKER : TYPE_EMOJI;
    }

    public String getEmoji() {
        return emoji;
    }

    public RecentDoodleSticker setEmoji(String emoji) {
        this.emoji = emoji;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public RecentDoodleSticker setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getStickerName() {
        return stickerName;
    }

    public RecentDoodleSticker setStickerName(String stickerName) {
        this.stickerName = stickerName;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public RecentDoodleSticker setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /** The sticker's drawable, found by its name (0 for an emoji or an unknown name). */
    public int getStickerResId(Context context) {
        // The name is looked up among this app's own drawables, so stickerName must match a
        // drawable resource name exactly.
        return TextUtils.isEmpty(stickerName) ? 0
                : context.getResources().getIdentifier(stickerName, "drawable", context.getPackageName());
    }
}
