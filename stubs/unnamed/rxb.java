package unnamed;

import android.util.Log;

// Stand-in for media3's Log utility (androidx.media3 common, not served), under the minified name
// its callers use: d logs an error with its throwable.
public final class rxb {
    private rxb() {
    }

    public static void d(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
