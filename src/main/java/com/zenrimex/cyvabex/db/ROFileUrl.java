package com.zenrimex.cyvabex.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A file a message or sticker carries: where it is stored (url, encryptedUrl), where it lies on
 * this device (localPath, thumbnailLocalPath, filePath) and what it is (size, dimensions,
 * duration, md5). Keyed by fileKey, the file's md5 for stickers. The fields are the columns of
 * RealmSchemaMigration's ROFileUrl; JSON from the server maps onto them by name.
 */
public class ROFileUrl extends RealmObject {
    @PrimaryKey
    public String fileKey;
    public String encryptedUrl;
    public String localPath;
    public String thumbnailLocalPath;
    public double size;
    public long duration;
    public String transcript;
    public String md5;
    public String suffix;
    public double width;
    public double height;
    public double length;
    public double thumbnailWidth;
    public double thumbnailHeight;
    public String movieTime;
    public String movieSize;
    public String movieUrl;
    public String originalUrl;
    public double fileExpiryDate;
    public String url;
    public String infoType;
    public String filePath;
    public boolean expired;
    public String sensitive;
    public String fileUrl;
    public String fileName;
    /** The share's mime type ("video/mp4", "image/jpeg"), set on a detached copy. */
    public String mimeType;

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getEncryptedUrl() {
        return encryptedUrl;
    }

    public void setEncryptedUrl(String encryptedUrl) {
        this.encryptedUrl = encryptedUrl;
    }

    /** The file on this device, as a Uri string. */
    public String getLocalUriString() {
        return localPath;
    }

    public void setLocalUriString(String localUriString) {
        localPath = localUriString;
    }

    /** The local preview (thumbnail) file path. */
    public String getPreviewFilePath() {
        return thumbnailLocalPath;
    }

    public void setPreviewFilePath(String previewFilePath) {
        thumbnailLocalPath = previewFilePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTranscript() {
        return transcript;
    }

    public String getSensitive() {
        return sensitive;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public double getSize() {
        return size;
    }

    /** The uploaded file's URL (url), empty until the upload is done. */
    public String getUrl2() {
        return url;
    }
}
