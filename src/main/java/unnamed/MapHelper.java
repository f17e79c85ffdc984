package unnamed;

import java.util.Map;

/** Puts two key/value pairs at once, as ThemeManager fills its theme map (key to style id). */
public final class MapHelper {
    private MapHelper() {
    }

    public static void putPair(int firstValue, Map map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }
}
