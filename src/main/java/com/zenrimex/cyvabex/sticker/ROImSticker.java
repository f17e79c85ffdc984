package com.zenrimex.cyvabex.sticker;

import io.realm.RealmObject;

/**
 * The sticker a chat message carries (embedded in its call log): the sticker's file name; its file
 * itself is the log's ROFileUrl.
 */
public class ROImSticker extends RealmObject {

    public String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
