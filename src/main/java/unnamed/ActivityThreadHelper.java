/*
 * Looks up android.app.ActivityThread by reflection once, when the class loads.
 * currentActivityThread then calls that class's static currentActivityThread method and returns
 * null when the class is absent or the call throws; calls are serialized on the class.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Method;

public abstract class ActivityThreadHelper {

    public static final Class activityThreadClass;

    public static Application app;

    static {
        Class clazz = null;
        try {
            // A failure here leaves the class null instead of failing class initialization.
            clazz = Class.forName("android.app.ActivityThread");
        } catch (Throwable ignored) {
            // Ignored.
        }
        activityThreadClass = clazz;
    }

    public static synchronized Object currentActivityThread() {
        try {
            if (activityThreadClass == null) {
                return null;
            }
            Method m = activityThreadClass.getMethod("currentActivityThread", new Class[0]);
            m.setAccessible(true);
            long start = Thread.currentThread().getId();
            long managedTid = Looper.getMainLooper().getThread().getId();
            // The target method is static, so the receiver is null; the method lookup is repeated
            // on every call.
            return m.invoke(null, new Object[0]);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}
