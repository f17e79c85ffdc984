/*
 * Describes one doodle load request. It holds a unique key, which is the remote URI or the local
 * file path it was built from, plus download and thumbnail paths, size hints, an expiry, and weak
 * references to the views and the listener. into fills in default paths for remote requests and
 * hands the action to DoodleGlide.queueAndSubmit, while play asks DoodleGlide to play data it
 * already has cached. The loader checks isValid between its steps, and cancel only sets a flag
 * that makes it false.
 */
package com.zenrimex.cyvabex.doodle.loader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zenrimex.cyvabex.doodle.DoodleImageGenerator;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.utils.MediaUtils;

import java.lang.ref.WeakReference;

/**
 * Doodle request.
 * Manage cancel and play operations.
 */
public class DoodleAction {

    /**
     * The loader's cache and its wait-to-play check both look up data by this value, so two
     * actions with the same key share cached JSON.
     */
    public final String uniqueKey;
    public String remoteUri;
    public String filePath;
    public String thumbnail;
    public int thumbnailWidth;
    public int thumbnailHeight;
    public int jsonSize;
    /**
     * Measured in seconds, since the loader compares it to the current time divided by 1000; zero
     * or less skips the expiry check before a download.
     */
    public long expireTime;
    public WeakReference doodleViewRef;
    public WeakReference thumbnailViewRef;
    public boolean isCancelled;
    public WeakReference listenerRef;

    public DoodleAction(String remoteUri) {
        this.uniqueKey = this.remoteUri = remoteUri;
    }

    /**
     * The Void argument only selects this overload, so the local path becomes the unique key and
     * remoteUri stays null.
     */
    public DoodleAction(String filePath, Void empty) {
        this.uniqueKey = this.filePath = filePath;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public DoodleAction setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public DoodleAction setThumbnailSize(int width, int height) {
        thumbnailWidth = width;
        thumbnailHeight = height;
        return this;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public DoodleAction setJsonSize(int jsonSize) {
        this.jsonSize = jsonSize;
        return this;
    }

    public int getJsonSize() {
        return jsonSize;
    }

    public DoodleAction setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public DoodleAction setDownloadListener(OnDoodleRequestListener listener) {
        listenerRef = new WeakReference<>(listener);
        return this;
    }

    public OnDoodleRequestListener getDownloadListener() {
        return listenerRef != null ? (OnDoodleRequestListener) listenerRef.get() : null;
    }

    public void cancel() {
        isCancelled = true;
    }

    public void into(DoodleLayout doodleLayout, ImageView thumbnailView) {
        doodleViewRef = new WeakReference<>(doodleLayout);
        thumbnailViewRef = new WeakReference<>(thumbnailView);

        // Default paths are derived only for remote requests; a file-path request keeps whatever
        // filePath and thumbnail were set on it.
        if (!TextUtils.isEmpty(remoteUri)) {
            doodleLayout.getContext();
            // Use default file path rule.
            if (TextUtils.isEmpty(filePath)) {
                filePath = MediaUtils.createImDownloadFilePath(remoteUri);
            }

            // Use default thumbnail file path rule.
            if (TextUtils.isEmpty(thumbnail)) {
                thumbnail = DoodleImageGenerator.getThumbnailFilePath(remoteUri);
            }
        }

        DoodleGlide.get().queueAndSubmit(this);
    }

    public void play(DoodleLayout doodleLayout, boolean keepOld) {
        doodleViewRef = new WeakReference<>(doodleLayout);
        DoodleGlide.get().play(this, keepOld);
    }

    public DoodleLayout getTarget() {
        // doodleViewRef is set only by into or play, so calling this before either of them throws
        // NullPointerException.
        return (DoodleLayout) doodleViewRef.get();
    }

    /**
     * thumbnailViewRef is set only by into, so an action that has only been passed to play has no
     * thumbnail view here.
     */
    public ImageView getThumbnailView() {
        return (ImageView) thumbnailViewRef.get();
    }

    /**
     * True only while the action is not cancelled and both weakly held views are still reachable;
     * the loader drops the request at several steps once this turns false.
     */
    public boolean isValid() {
        return !isCancelled && getTarget() != null && getThumbnailView() != null;
    }
}
