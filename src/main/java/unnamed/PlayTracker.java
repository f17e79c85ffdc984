package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The loading state of each video URL being played: idle (0) or loading (1).
 */
public final class PlayTracker {
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final ConcurrentHashMap<String, Integer> states = new ConcurrentHashMap<>();

    private PlayTracker() {
    }

    public static void markIdle(String url) {
        if (url != null) {
            states.put(url, IDLE);
        }
    }

    public static void markLoading(String url) {
        if (url != null) {
            states.put(url, LOADING);
        }
    }
}
