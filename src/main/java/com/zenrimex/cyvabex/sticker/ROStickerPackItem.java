package com.zenrimex.cyvabex.sticker;

import com.zenrimex.cyvabex.db.ROFileUrl;

import io.realm.RealmDictionary;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker of a store pack, keyed by the md5 of its file, so packs that share a sticker share the
 * row; names by locale.
 */
public class ROStickerPackItem extends RealmObject {

    @PrimaryKey
    public String md5;
    public String itemId;
    public String fileName;
    public String thumbnailUrl;
    public RealmDictionary<String> names = new RealmDictionary<>();
    public ROFileUrl fileUrl;

    public String getMd5() {
        return md5;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public RealmDictionary<String> getNames() {
        return names;
    }

    public ROFileUrl getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(ROFileUrl fileUrl) {
        this.fileUrl = fileUrl;
    }

    /** The stored packs that hold this sticker (none while it is not in a Realm). */
    public List<ROStickerPack> getROStickerPacks() {
        List<ROStickerPack> packs = new ArrayList<>();
        if (isManaged()) {
            for (ROStickerPack pack : getRealm().where(ROStickerPack.class).findAll()) {
                if (pack.getItems().contains(this)) {
                    packs.add(pack);
                }
            }
        }
        return packs;
    }
}
