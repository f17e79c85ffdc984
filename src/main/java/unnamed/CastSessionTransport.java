/*
 * Ties session transfer handling to the main thread: the constructor creates a Handler on the main
 * Looper and a SessionTimeoutTask bound to this object, and cancelTimeout removes pending posts of
 * that task from the handler. pendingSessions is wrapped with Collections.synchronizedSet, so each
 * single call on it locks the set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CastSessionTransport {
    public static final LogTagFormatter LOG = new LogTagFormatter("SessionTransController", null);
    public TransferListener listener;
    public final SessionTimeoutTask timeoutRunnable;
    public final CastOptions castOptions;
    public final MainLooperHandler handler;
    public boolean sessionActive;
    public final Set pendingSessions = Collections.synchronizedSet(new HashSet<>());

    public CastSessionTransport(CastOptions castOptions) {
        this.castOptions = castOptions;
        this.handler = new MainLooperHandler(Looper.getMainLooper(), 16);
        this.timeoutRunnable = new SessionTimeoutTask(this, 1);
    }

    public final void cancelTimeout() {
        Handler handler = this.handler;
        ArgChecks.checkNotNull(handler);
        SessionTimeoutTask timeoutRunnable = this.timeoutRunnable;
        ArgChecks.checkNotNull(timeoutRunnable);
        // Removes only callbacks posted with this exact runnable instance, which is why the task
        // is created once and kept in a final field.
        handler.removeCallbacks(timeoutRunnable);
    }
}
