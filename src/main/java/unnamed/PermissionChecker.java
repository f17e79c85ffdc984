package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Whether the app holds a runtime permission, and how often the media permission was asked for.
 */
public final class PermissionChecker {
    /** Counts the media-pick permission requests of this process; the first one is 0. */
    public static final AtomicInteger requestCount = new AtomicInteger();

    private PermissionChecker() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A permission a foreground service type needs (the microphone for calls): held, or not.
     */
    public static boolean hasRestrictedPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }
}
