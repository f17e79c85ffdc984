/*
 * Holds one media item's metadata as a Realm object. It also passes between Android components as
 * a Parcelable and supplies a list adapter's item type through getItemType. Identity is the media
 * id alone: equals and hashCode use only it, and -1 marks an invalid id. getDisplayType and
 * getItemType classify the item from mediaType and from its size measured against the screen.
 * getUri prefers the edit URI over the file path. The parcel writer and CREATOR must stay in step
 * field by field.
 */
package com.zenrimex.cyvabex.realm.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

import unnamed.AppContext2;
import com.cyvabex.ui.MtcUtils;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

public class ROMediaFile extends RealmObject implements Parcelable, MultiItemEntity {
    /**
     * Stored in the column "id"; as the primary key it must be unique per object, and equals,
     * hashCode and isInvalidId all go through it.
     */
    @PrimaryKey
    @RealmField(name = "id")
    public long mediaId;
    /**
     * The value 3 marks a video for isVideo; every other value is treated as a picture.
     */
    public int mediaType;
    public String mimeType;
    /** The file's name in the media store (MediaStore's DISPLAY_NAME). */
    public String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    /**
     * File path that getFileUri turns into a file URI; it must be non-null there, since new
     * File(null) throws NullPointerException.
     */
    public String data;
    /**
     * thumbnail2 backs getThumbnail and setThumbnail, while the field named thumbnail backs
     * getEditUri and setEditUri.
     */
    public String thumbnail2;
    public long size;
    public long dateModified;
    public long dateAdded;
    public int width;
    public int height;
    public int orientation;
    public long duration;
    public int bucketId;
    public String bucketDisplayName;
    public int selectedIndex;
    public int selectedIndexForPreview;
    public String thumbnail;

    public ROMediaFile() {
    }

    /**
     * The int argument is ignored; the object keeps default field values, as with the no-arg
     * constructor.
     */
    public ROMediaFile(int i) {
    }

    public final boolean isVideo() {
        return getMediaType() == 3;
    }


    /**
     * Returns 3 for a video, 2 for a picture that is bigger than the screen's long side and far
     * more elongated than the screen, and 1 otherwise. On a 1080x2340 screen the threshold is 1.33
     * × 2340 / 1080 ≈ 2.88, so a 1000x4000 image (ratio 4.0) gives 2 and a 3000x2000 image (ratio
     * 1.5) gives 1.
     */
    public final int getDisplayType() {
        if (isVideo()) {
            return 3;
        } else {
            int width = getWidth();
            int height = getHeight();
            int screenWidth = MtcUtils.getScreenWidth(AppContext2.getContext());

            int screenHeight = MtcUtils.getScreenHeight(AppContext2.getContext());

            // Keep the larger screen dimension in screenWidth
            if (screenWidth <= screenHeight) {
                int temp = screenWidth;
                //noinspection SuspiciousNameCombination
                screenWidth = screenHeight;
                screenHeight = temp;
            }

            // Both dimensions are compared with the screen's long side, so a picture that fits
            // inside the screen's long side is always 1.
            if (width > screenWidth || height > screenWidth) {
                // The ratio is the long side over the short side, so it is at least 1; a zero
                // width or height makes the float division infinite, which exceeds the threshold
                // and yields 2.
                float ratio = width > height ? (float) width / height : (float) height / width;
                if (ratio > 1.33 * screenWidth / screenHeight) {
                    return 2;
                }
            }

            return 1;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getData() {
        return data;
    }

    @Override
    public final int getItemType() {
        // 2 for a video and 1 for anything else, the view types the list adapter switches on.
        return isVideo() ? 2 : 1;
    }

    public long getMediaId() {
        return mediaId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public int getBucketId() {
        return bucketId;
    }

    public long realmGet$duration() {
        return duration;
    }

    public long getDateModified() {
        return dateModified;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public long getSize() {
        return size;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getEditUri() {
        // The edit URI is kept in the field named thumbnail.
        return thumbnail;
    }

    public String getThumbnail() {
        return thumbnail2;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public void setEditUri(String editUri) {
        this.thumbnail = editUri;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail2 = thumbnail;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndexForPreview() {
        return selectedIndexForPreview;
    }

    public void setSelectedIndexForPreview(int selectedIndexForPreview) {
        this.selectedIndexForPreview = selectedIndexForPreview;
    }

    public final Uri getFileUri() {
        return Uri.fromFile(new File(getData()));
    }

    /**
     * A non-empty edit URI wins; otherwise the URI is built from the file path in data.
     */
    public final Uri getUri() {
        if (!TextUtils.isEmpty(getEditUri())) {
            return Uri.parse(getEditUri());
        }
        return getFileUri();
    }

    @Override
    public final String toString() {
        return "ROMediaFile{" +
                "id=" + getMediaId() +
                ", mimeType='" + getMimeType() + '\'' +
                ", data='" + getData() + '\'' +
                ", size=" + getSize() +
                ", width=" + getWidth() +
                ", height=" + getHeight() +
                ", orientation=" + getOrientation() +
                ", duration=" + realmGet$duration() +
                ", bucketId=" + getBucketId() +
                ", bucketDisplayName='" + getBucketDisplayName() + '\'' +
                ", editUri=" + getEditUri() +
                ", selectedIndex=" + getSelectedIndex() +
                ", selectedIndexForPreview=" + getSelectedIndexForPreview() +
                '}';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ROMediaFile) {
            ROMediaFile mediaFile = (ROMediaFile) obj;
            return getMediaId() == mediaFile.getMediaId();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.valueOf(getMediaId()).hashCode();
    }

    public final boolean isInvalidId() {
        // -1 is the id value treated as "no media".
        return getMediaId() == -1;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * All 18 fields are written, and this order is the parcel format. Any reader has to read them
     * in exactly this sequence, with the edit URI last.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getMediaId());
        dest.writeInt(getMediaType());
        dest.writeString(getMimeType());
        dest.writeString(getData());
        dest.writeString(getThumbnail());
        dest.writeLong(getSize());
        dest.writeLong(getDateModified());
        dest.writeLong(getDateAdded());
        dest.writeInt(getWidth());
        dest.writeInt(getHeight());
        dest.writeInt(getOrientation());
        dest.writeLong(realmGet$duration());
        dest.writeInt(getBucketId());
        dest.writeString(getBucketDisplayName());
        dest.writeString(getDisplayName());
        dest.writeInt(getSelectedIndex());
        dest.writeInt(getSelectedIndexForPreview());
        dest.writeString(getEditUri());
    }

    /**
     * Builds an unmanaged object through the no-arg constructor and fills it with setters, so the
     * result is not attached to any realm.
     */
    public static final Parcelable.Creator<ROMediaFile> CREATOR = new Parcelable.Creator<ROMediaFile>() {
        @Override
        public ROMediaFile createFromParcel(Parcel in) {
            // Reads what writeToParcel writes, in its order.
            ROMediaFile file = new ROMediaFile();
            file.setMediaId(in.readLong());
            file.setMediaType(in.readInt());
            file.setMimeType(in.readString());
            file.setData(in.readString());
            file.setThumbnail(in.readString());
            file.setSize(in.readLong());
            file.setDateModified(in.readLong());
            file.setDateAdded(in.readLong());
            file.setWidth(in.readInt());
            file.setHeight(in.readInt());
            file.setOrientation(in.readInt());
            file.realmSet$duration(in.readLong());
            file.setBucketId(in.readInt());
            file.setBucketDisplayName(in.readString());
            file.setDisplayName(in.readString());
            file.setSelectedIndex(in.readInt());
            file.setSelectedIndexForPreview(in.readInt());
            file.setEditUri(in.readString());
            return file;
        }

        @Override
        public ROMediaFile[] newArray(int size) {
            return new ROMediaFile[size];
        }
    };
}
