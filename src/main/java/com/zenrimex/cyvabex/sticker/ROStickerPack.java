package com.zenrimex.cyvabex.sticker;

import io.realm.RealmDictionary;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A sticker pack from the store, keyed by its content id, with its names by locale, cover and
 * stickers; the packs are listed by sortOrder, highest first.
 */
public class ROStickerPack extends RealmObject {

    @PrimaryKey
    public String contentId;
    public RealmDictionary<String> names = new RealmDictionary<>();
    public String coverUrl;
    public String coverThumbnailUrl;
    public long sortOrder;
    public RealmList<ROStickerPackItem> items = new RealmList<>();

    public String getContentId() {
        return contentId;
    }

    public RealmDictionary<String> getNames() {
        return names;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverThumbnailUrl() {
        return coverThumbnailUrl;
    }

    public void setCoverThumbnailUrl(String coverThumbnailUrl) {
        this.coverThumbnailUrl = coverThumbnailUrl;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public RealmList<ROStickerPackItem> getItems() {
        return items;
    }
}
