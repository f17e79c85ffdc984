package com.zenrimex.cyvabex.bean;

/**
 * The userData of a doodle message: the canvas length it was drawn on, the doodle data's file
 * (local, encrypted or plain URL), its thumbnail and when the file expires.
 */
public class ImDoodleInfo {
    public int size;
    public String localPath;
    public String encryptedUrl;
    public String url;
    public String imagePath;
    public long fileExpiryDate;

    public int getSize() {
        return size;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getEncryptedUrl() {
        return encryptedUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getFileExpiryDate() {
        return fileExpiryDate;
    }
}
