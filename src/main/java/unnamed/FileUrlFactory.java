package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.db.ROFileUrl;

import java.io.File;

/**
 * Where a message's file stands on this device.
 */
public final class FileUrlFactory {

    private FileUrlFactory() {
    }

    /**
     * The file's stored path when a file stands there, else null.
     */
    public static String resolvePath(ROFileUrl fileUrl) {
        String path = fileUrl.getFilePath();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return path;
    }

    public static boolean hasDimensions(ROFileUrl fileUrl) {
        return fileUrl != null && fileUrl.getWidth() > 0 && fileUrl.getHeight() > 0;
    }

    /** The file's download URL: the uploaded url, else fileUrl. */
    public static String resolveUrl(ROFileUrl fileUrl) {
        return TextUtils.isEmpty(fileUrl.url) ? fileUrl.getFileUrl() : fileUrl.url;
    }

    /** Gives the stored record the incoming one's server file (keys, URLs, size, dimensions); local paths stay. */
    public static void migrate(ROFileUrl target, ROFileUrl source) {
        target.setFileKey(source.getFileKey());
        target.setEncryptedUrl(source.getEncryptedUrl());
        target.setFileUrl(source.getFileUrl());
        target.setMd5(source.getMd5());
        target.setSuffix(source.getSuffix());
        target.setWidth(source.getWidth());
        target.setHeight(source.getHeight());
        target.expired = source.expired;
        target.url = source.url;
        target.size = source.size;
        target.fileExpiryDate = source.fileExpiryDate;
    }
}
