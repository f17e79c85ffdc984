package com.zenrimex.cyvabex.sticker;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.db.ROFileUrl;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A custom sticker the user collected, keyed by the md5 of its file; newest first by modifiedAt.
 */
public class ROSticker extends RealmObject implements MultiItemEntity {

    /** The row type of a sticker in the custom-sticker grid (2 is its header). */
    public static final int ITEM_TYPE = 1;

    @PrimaryKey
    public String md5;
    public long modifiedAt;
    public ROFileUrl fileUrl;

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public ROFileUrl getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(ROFileUrl fileUrl) {
        this.fileUrl = fileUrl;
    }
}
