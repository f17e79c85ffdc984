package unnamed;

import com.google.gson.Gson;

/**
 * Reads a model from the JSON a message stores (a file url, a parental-control note, ...).
 */
public final class JsonModels {
    private static final Gson GSON = new Gson();

    private JsonModels() {
    }

    /** The model, or null for empty or unreadable JSON. */
    public static <T> T parse(Class<T> type, String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
