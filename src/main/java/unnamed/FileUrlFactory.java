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
}
