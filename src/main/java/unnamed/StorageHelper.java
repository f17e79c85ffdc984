package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Where the app keeps its files: the cache folder, and new temporary or photo files there.
 */
public final class StorageHelper {

    private StorageHelper() {
    }

    public static File getCacheDir() {
        return AppContext2.getContext().getCacheDir();
    }

    public static File createTempFile() throws IOException {
        return File.createTempFile("tmp", null, getCacheDir());
    }

    public static File createPhotoFile() throws IOException {
        File dir = new File(getCacheDir(), "photo");
        dir.mkdirs();
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }
}
