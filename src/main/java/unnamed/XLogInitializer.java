/*
 * Adapts XLog to Android logging: errors and the warning about initializing twice go to Logcat
 * under the "XLog" tag. Formatters for Bundle and Intent objects are supplied as a fixed map.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class XLogInitializer extends LoggerPlatform {
    public static final Map converters;

    static {
        Map map = new HashMap();
        map.put(Bundle.class, new BundleFormatter(12));
        map.put(Intent.class, new IntentFormatter(19));
        // The map is built once at class load and wrapped read-only, so callers of getConverters
        // cannot add or replace formatters.
        converters = Collections.unmodifiableMap(map);
    }

    @Override
    public final void logError(String message) {
        // Only the message is logged, with no throwable, at error level under the tag "XLog".
        Log.e("XLog", message);
    }

    @Override
    public final void warnAlreadyInitialized() {
        Log.w("XLog", "XLog is already initialized, do not initialize again");
    }

    @Override
    public final Map getConverters() {
        return converters;
    }
}
