package unnamed;

import android.content.pm.ApplicationInfo;

import com.zenrimex.cyvabex.JTApp;

/**
 * Whether this is a debuggable build of the app, read once from the installed application.
 */
public final class DebugFlags {

    public static final boolean isDebug =
            (JTApp.sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    private DebugFlags() {
    }
}
