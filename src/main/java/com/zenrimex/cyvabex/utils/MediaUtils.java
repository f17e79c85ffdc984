/*
 * Builds file paths inside the app's private files directory for cached, compressed, downloaded
 * and temporary media, and creates each directory on demand. Almost every path goes through
 * getImFileCacheDir or getAppCacheDir, and both reach ensureDirExist, which leaves a directory
 * with a .nomedia marker so the media scanner skips it. The four methods that start with a thread
 * assertion name their output after an MD5 of the source content, so the same input always maps to
 * the same cached file. The class also scales thumbnail widths and grabs a video's first frame
 * through Glide.
 */
package com.zenrimex.cyvabex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.cyvabex.ui.MtcUtils;

import java.io.File;
import java.io.IOException;

import org.hashids.Hashids;

public abstract class MediaUtils {

    /**
     * The extension is chosen from the name's ending, ignoring case: "photo.PNG" gives ".png", and
     * anything else, including null or empty, gives ".jpg". The file name is the current time in
     * milliseconds.
     */
    public static String createImageTempPath(String fileName) {
        String ext = ".jpg";
        if (!TextUtils.isEmpty(fileName)) {
            fileName = fileName.toLowerCase();
            if (fileName.endsWith("png")) {
                ext = ".png";
            }
        }
        return MtcUtils.getCacheDir(JTApp.sContext) + File.separator + System.currentTimeMillis() + ext;
    }

    public static String createImageJpgTempPath() {
        return MtcUtils.getCacheDir(JTApp.sContext) + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The key is joined directly to the source's file name with no separator, so an empty key
     * keeps just that name.
     */
    public static String createImageThumbnailPath(String key, String path) {
        return getImFileCacheDir() + File.separator + key + FileUtils.getFileNameWithSuffix(path);
    }

    /**
     * Hashing reads the whole source through the ContentResolver, which is why the call is guarded
     * by the thread assertion. If the URI can't be opened or hashing throws, the MD5 of the path
     * string is used instead, so a name is still produced. Any extension other than "gif", in any
     * case, becomes "jpg".
     */
    public static String getImImageThumbnailFilePath(String path, String ext) {
        JTUtilsKt.assertInThread("get im image thumbnail file path must be in thread");
        String md5 = "";
        try {
            ContentResolver contentResolver = JTApp.sContext.getContentResolver();
            Uri uri = Uri.parse(path);
            ParcelFileDescriptor fd = contentResolver.openFileDescriptor(uri, "r");
            if (fd != null) {
                try {
                    md5 = BinaryUtil.calculateMd5Str(fd.getFileDescriptor());
                } finally {
                    fd.close();
                }
            }
        } catch (Throwable ignore) {
            // ignore
        }
        if (TextUtils.isEmpty(md5)) {
            md5 = EncryptionToolsKt.md5(path);
        }
        if (!"gif".equalsIgnoreCase(ext)) {
            ext = "jpg";
        }
        return getImFileCacheDir() + File.separator + "IMG-THUMBNAIL-" + md5 + "." + ext;
    }

    /**
     * Built like the image thumbnail path but with the "IMG-COMPRESSED-" prefix, so the compressed
     * copy and the thumbnail of the same content never collide.
     */
    public static String getPhotoCompressedFilePath(String path, String ext) {
        JTUtilsKt.assertInThread("get photo compressed file path must be in thread");
        String md5 = "";
        try {
            ContentResolver contentResolver = JTApp.sContext.getContentResolver();
            Uri uri = Uri.parse(path);
            ParcelFileDescriptor fd = contentResolver.openFileDescriptor(uri, "r");
            if (fd != null) {
                try {
                    md5 = BinaryUtil.calculateMd5Str(fd.getFileDescriptor());
                } finally {
                    fd.close();
                }
            }
        } catch (Throwable ignore) {
            // ignore
        }
        if (TextUtils.isEmpty(md5)) {
            md5 = EncryptionToolsKt.md5(path);
        }
        if (!"gif".equalsIgnoreCase(ext)) {
            ext = "jpg";
        }
        return getImFileCacheDir() + File.separator + "IMG-COMPRESSED-" + md5 + "." + ext;
    }

    /**
     * Uses the same content hash and path-hash fallback as the image variants, but always ends in
     * ".jpg" because the thumbnail is a still frame.
     */
    public static String getImVideoThumbnailFilePath(String path) {
        JTUtilsKt.assertInThread("get im video thumbnail file path must be in thread");
        String md5 = "";
        try {
            ContentResolver contentResolver = JTApp.sContext.getContentResolver();
            Uri uri = Uri.parse(path);
            ParcelFileDescriptor fd = contentResolver.openFileDescriptor(uri, "r");
            if (fd != null) {
                try {
                    md5 = BinaryUtil.calculateMd5Str(fd.getFileDescriptor());
                } finally {
                    fd.close();
                }
            }
        } catch (Throwable ignore) {
            // ignore
        }
        if (TextUtils.isEmpty(md5)) {
            md5 = EncryptionToolsKt.md5(path);
        }
        return getImFileCacheDir() + File.separator + "VID-THUMBNAIL-" + md5 + "." + "jpg";
    }

    /**
     * Always ends in ".mp4" whatever the source format is, under the "VID-COMPRESSED-" prefix.
     */
    public static String getVideoCompressedFilePath(String path) {
        JTUtilsKt.assertInThread("get video compressed file path must be in thread");
        String md5 = "";
        try {
            ContentResolver contentResolver = JTApp.sContext.getContentResolver();
            Uri uri = Uri.parse(path);
            ParcelFileDescriptor fd = contentResolver.openFileDescriptor(uri, "r");
            if (fd != null) {
                try {
                    md5 = BinaryUtil.calculateMd5Str(fd.getFileDescriptor());
                } finally {
                    fd.close();
                }
            }
        } catch (Throwable ignore) {
            // ignore
        }
        if (TextUtils.isEmpty(md5)) {
            md5 = EncryptionToolsKt.md5(path);
        }
        return getImFileCacheDir() + File.separator + "VID-COMPRESSED-" + md5 + "." + "mp4";
    }

    public static String createDoodleThumbnailPath(String key, String path) {
        return getImFileCacheDir() + File.separator + key + FileUtils.getFileNameWithSuffix(path) + ".jpg";
    }

    public static String createDoodleJsonPath() {
        return getImFileCacheDir() + File.separator + System.currentTimeMillis() + ".json";
    }

    public static String createImDownloadFilePath(String path) {
        return getImFileCacheDir() + File.separator + FileUtils.getFileNameWithSuffix(path);
    }

    /**
     * Despite the name, this resolves under Context.getFilesDir() and does not create the
     * directory; callers that need it to exist call ensureDirExist themselves.
     */
    public static File getAppCacheDir(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static File getImBackgroundDir(Context context) {
        return getAppCacheDir(context, "background");
    }

    public static File getGSYVideoDir() {
        File file = new File(getImFileCacheDir(), "video");
        ensureDirExist(file);
        return file;
    }

    public static String getGSYVideoFileName(String name) {
        return FileUtils.getFileNameWithoutSuffix(name) + ".mp4";
    }

    public static String getImBackgroundImagePath(Context context, String fileName) {
        File dir = getImBackgroundDir(context);
        ensureDirExist(dir);
        return new File(dir, FileUtils.getFileNameWithSuffix(fileName)).getAbsolutePath();
    }

    /**
     * The name comes from the whole URI string with its suffix removed, then forced to ".jpg".
     */
    public static String getImBackgroundImagePath(Context context, Uri uri) {
        File dir = getImBackgroundDir(context);
        ensureDirExist(dir);
        return new File(dir, FileUtils.getFileNameWithoutSuffix(uri.toString()) + ".jpg").getAbsolutePath();
    }

    /**
     * Called by most of the path builders above, so each call also checks for the directory and
     * its .nomedia marker on disk.
     */
    public static String getImFileCacheDir() {
        File dir = getAppCacheDir(JTApp.sContext, "imfilecache");
        ensureDirExist(dir);
        return dir.getAbsolutePath();
    }

    /**
     * The file name is the MD5 of the given name, so any string, even one containing path
     * separators, maps to one flat file under imfilecache/photo.
     */
    public static File getIMPhotoCacheFile(String name) {
        File file = new File(getImFileCacheDir(), "photo");
        ensureDirExist(file);
        return new File(file, EncryptionToolsKt.md5(name));
    }

    public static String getMemoriesCacheDir(Context context) {
        File dir = getAppCacheDir(context, "Memories");
        ensureDirExist(dir);
        return dir.getAbsolutePath();
    }

    // Width scaled to maxSize height by aspect ratio, clamped to [maxSize / 3, maxSize * 5 / 4]
    public static int getThumbnailWidth(ROMediaFile mediaFile, int maxSize) {
        int width = maxSize;
        if (mediaFile.getWidth() > 0 && mediaFile.getHeight() > 0) {
            int vw;
            int vh;
            if (mediaFile.getOrientation() == 90 || mediaFile.getOrientation() == 270) {
                vw = mediaFile.getHeight();
                vh = mediaFile.getWidth();
            } else {
                vw = mediaFile.getWidth();
                vh = mediaFile.getHeight();
            }
            width = (int) (vw * (float) maxSize / vh);
            if (width * 3 < maxSize) {
                width = (int) (maxSize / 3.0f);
            } else if (width * 4 > maxSize * 5) {
                width = (int) (maxSize * 5 / 4.0f);
            }
        }
        return width;
    }

    /**
     * A regular file sitting at the directory's path is deleted first, since mkdirs can't create a
     * directory over it. Failing to create the .nomedia marker is ignored.
     */
    public static void ensureDirExist(File dir) {
        if (dir.exists() && !dir.isDirectory()) {
            dir.delete();
            LogUtils.e("MediaUtils", "dir(" + dir.getAbsolutePath() + ") is not a directory, delete it.");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File nomedia = new File(dir, ".nomedia");
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
        } catch (IOException ignore) {
            // ignore
        }
    }

    public static String createShareQRCodePath(Context context) {
        File dir = getAppCacheDir(context, "Cache");
        ensureDirExist(dir);
        // Underscores are removed from the user id before it is parsed as a long, for example
        // "9999_1" becomes 99991. A non-numeric id throws NumberFormatException. Hashids with a
        // fixed salt turns the number into the same short name every time for the same user.
        return dir.getAbsolutePath() + File.separator + new Hashids("shareQRCode").encode(Long.parseLong(JTProfileManager.getInstance().getUeUid().replace("_", ""))) + ".png";
    }

    public static String createShareExternalStorageDir(Context context) {
        File dir = MediaUtils.getAppCacheDir(context, "Cache");
        // The result is <filesDir>/Cache/Cache/Share: getAppCacheDir already adds one "Cache"
        // segment, and this line appends a second.
        String path = dir.getAbsolutePath() + File.separator + "Cache" + File.separator + "Share";
        ensureDirExist(new File(path));
        return path;
    }

    /**
     * Blocks until Glide delivers the frame at time 0, scaled with centerInside to fit width by
     * height. Any failure, including checked interruption or execution exceptions, is rethrown
     * unwrapped through sneakyThrow.
     */
    public static Bitmap getVideo1stFrameBitmap(Uri uri, int width, int height) {
        try {
            //noinspection UnnecessaryLocalVariable
            Bitmap bitmap = GlideApp.with(JTApp.sContext).asBitmap().load(uri).frame(0L).centerInside().submit(width, height).get();
            return bitmap;
        } catch (Throwable tr) {
            throw sneakyThrow(tr);
        }
    }

    // Rethrows the original throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
