/*
 * Mutable holder for one media folder (bucket): its id, display name, the URI of its first item,
 * item count, a camera flag and the newest added-date. Setters return this, so a folder can be
 * built in one chained expression. Identity rests on bucketId alone. Two instances with the same
 * bucket therefore compare equal and collapse to one entry in hash-based collections, even if
 * their names or counts differ.
 */
package com.zenrimex.cyvabex.mediafolder;

import android.net.Uri;

/**
 * @desc 相册信息
 */
public class MediaFolder {
    public int bucketId;
    public String name;
    public Uri firstMediaUri;
    public int count;
    public boolean hasCamera;
    public long latestMediaDateAdded;

    public int getBucketId() {
        return bucketId;
    }

    public MediaFolder setBucketId(int bucketId) {
        this.bucketId = bucketId;
        return this;
    }

    public String getName() {
        return name;
    }

    public MediaFolder setName(String name) {
        this.name = name;
        return this;
    }

    public Uri getFirstMediaUri() {
        return firstMediaUri;
    }

    public MediaFolder setFirstMediaUri(Uri firstMediaUri) {
        this.firstMediaUri = firstMediaUri;
        return this;
    }

    public int getCount() {
        return count;
    }

    public MediaFolder setCount(int count) {
        this.count = count;
        return this;
    }

    public boolean hasCamera() {
        return hasCamera;
    }

    public MediaFolder setHasCamera(boolean hasCamera) {
        this.hasCamera = hasCamera;
        return this;
    }

    public long getLatestMediaDateAdded() {
        return latestMediaDateAdded;
    }

    public MediaFolder setLatestMediaDateAdded(long latestMediaDateAdded) {
        this.latestMediaDateAdded = latestMediaDateAdded;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MediaFolder that = (MediaFolder) o;
        // Only bucketId is compared, and hashCode returns the same field, so the two methods stay
        // consistent.
        return bucketId == that.bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }


    @Override
    public String toString() {
        // Leaves out firstMediaUri, hasCamera and latestMediaDateAdded.
        return "MediaFolder{" +
                "bucketId=" + bucketId +
                ", name='" + name + '\'' +
                ", count=" + count +
                '}';
    }

}
