/*
 * Stores one photo or video attached to a moment, with its size, dimensions, and remote and local
 * locations. It presents that file to an image viewer through the ImageViewerFile methods. Most
 * getters and setters forward to realmGet$ and realmSet$ methods that a proxy can override, but
 * filePath, md5 and suffix are read and written directly on their fields. itemType, itemUri,
 * itemWidth and itemHeight are what the viewer reads: itemType looks up the owning moment through
 * realmMomentList, and itemUri hands this object to MomentExtendKt.getContentUri.
 */
package com.zenrimex.cyvabex.moment.db;

import com.zenrimex.cyvabex.imageviewer.ImageViewerFile;
import com.zenrimex.cyvabex.moment.MomentExtendKt;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.com_zenrimex_cyvabex_moment_db_MomentFileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("unused")
public class MomentFile extends RealmObject implements ImageViewerFile,
        com_zenrimex_cyvabex_moment_db_MomentFileRealmProxyInterface<Moment> {

    /**
     * Numeric primary key, so each stored file needs a distinct id across all moments.
     */
    @PrimaryKey
    public long id;
    /**
     * url and uri are separate fields; itemUri does not read either one here but passes the whole
     * file to getContentUri.
     */
    public String url;
    public String uri;
    public int width;
    public int height;
    public String mimeType;
    public long size;
    public long duration;

    public String filePath; //本地存储路径
    public String md5;
    public String suffix;

    /**
     * Query results for the moments that hold this file; getRealmMoment reads the first one.
     */
    public RealmResults<Moment> realmMomentList;

    public MomentFile() {
        // Injects the context before touching realmMomentList through its setter.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$realmMomentList(null);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUri(String uri) {
        realmSet$uri(uri);
    }

    public String getUri() {
        return realmGet$uri();
    }

    public void setWidth(int width) {
        realmSet$width(width);
    }

    public int getWidth() {
        return realmGet$width();
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    public int getHeight() {
        return realmGet$height();
    }

    public void setMimeType(String mimeType) {
        realmSet$mimeType(mimeType);
    }

    public String getMimeType() {
        return realmGet$mimeType();
    }

    public void setSize(long size) {
        realmSet$size(size);
    }

    public long getSize() {
        return realmGet$size();
    }

    public void setDuration(long duration) {
        realmSet$duration(duration);
    }

    public long getDuration() {
        return realmGet$duration();
    }

    /**
     * Uses first() with no default, so it throws when the results are empty; itemType and other
     * callers need the file to belong to a moment and realmMomentList to be set.
     */
    public Moment getRealmMoment() {
        return realmGet$realmMomentList().first();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    // 3: video, 2: long image, 1: normal image
    public int itemType() {
        // The movie check runs first, so a file in a "Moment.Movie" moment is type 3 whatever its
        // width and height.
        if ("Moment.Movie".equals(getRealmMoment().getType())) {
            return 3;
        }
        // For a file outside a movie moment, width and height decide between 2 and 1 through
        // ImageViewerFile.Companion.isLongSize.
        if (ImageViewerFile.Companion.isLongSize(realmGet$width(), realmGet$height())) {
            return 2;
        }
        return 1;
    }

    /**
     * Lets the extension function choose the URI from this file's fields.
     */
    public String itemUri() {
        return MomentExtendKt.getContentUri(this);
    }

    /**
     * itemWidth and itemHeight report the stored pixel size as it is, which is 0 when it was never
     * set.
     */
    public int itemWidth() {
        return realmGet$width();
    }

    public int itemHeight() {
        return realmGet$height();
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$mimeType() {
        return mimeType;
    }

    public RealmResults<Moment> realmGet$realmMomentList() {
        return realmMomentList;
    }

    @Override
    public long realmGet$size() {
        return size;
    }

    @Override
    public String realmGet$uri() {
        return uri;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$mimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void realmSet$realmMomentList(RealmResults<Moment> realmMomentList) {
        this.realmMomentList = realmMomentList;
    }

    @Override
    public void realmSet$size(long size) {
        this.size = size;
    }

    @Override
    public void realmSet$uri(String uri) {
        this.uri = uri;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

}
