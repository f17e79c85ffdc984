package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrimex.cyvabex.db.ROFileUrl;

import java.util.List;
import java.util.Map;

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

    /**
     * The file's info (when withFile) with the extras added and the excluded keys (local paths)
     * left out.
     */
    public static String createInfoWithExtras(ROFileUrl fileUrl, boolean withFile, Map<String, ?> extras, List<String> excluded) {
        JsonObject info = withFile ? GSON.toJsonTree(fileUrl).getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, ?> extra : extras.entrySet()) {
            info.add(extra.getKey(), GSON.toJsonTree(extra.getValue()));
        }
        for (String key : excluded) {
            info.remove(key);
        }
        return info.toString();
    }
}
