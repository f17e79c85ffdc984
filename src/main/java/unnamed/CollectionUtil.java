package unnamed;

import java.util.Map;

/**
 * Layout arithmetic of the video views.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * The margin on each of parts sides when size frame pixels are shown scaled by scale over
     * length view pixels: what does not fit, shared out.
     */
    public static float centerMargin(float scale, float length, int size, int parts) {
        return (size - scale * length) / parts;
    }

    /** Puts two layout tags with their layout ids: firstKey to firstId, secondKey to secondId. */
    public static void putPair(int firstId, Map<String, Integer> map, String firstKey, int secondId,
            String secondKey) {
        map.put(firstKey, firstId);
        map.put(secondKey, secondId);
    }
}
