package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main looper that posts UI work from other threads.
 */
public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }
}
