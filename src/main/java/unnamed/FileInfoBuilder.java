package unnamed;

import com.google.gson.Gson;
import com.zenrimex.cyvabex.db.ROFileUrl;

/**
 * The details a file message carries in its userData: the uploaded file's ROFileUrl as JSON, the
 * form the receiving side reads back into an ROFileUrl.
 */
public final class FileInfoBuilder {
    private static final Gson GSON = new Gson();

    private FileInfoBuilder() {
    }

    public static String createInfo(ROFileUrl fileUrl) {
        return GSON.toJson(fileUrl);
    }
}
