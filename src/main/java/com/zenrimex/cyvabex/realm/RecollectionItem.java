package com.zenrimex.cyvabex.realm;

import io.realm.RealmObject;

/**
 * One saved recollection of a chat: a doodle, video or voice file (and, for a video call, the own
 * side's file), kept under the chat's uri with the time it was saved.
 */
public class RecollectionItem extends RealmObject {

    /** When it was saved, in milliseconds. */
    public long date;
    public String filePath;
    public String filePathSelf;
    /** "doodle", "video" or "voice". */
    public String type;
    public String uri;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePathSelf() {
        return filePathSelf;
    }

    public void setFilePathSelf(String filePathSelf) {
        this.filePathSelf = filePathSelf;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
