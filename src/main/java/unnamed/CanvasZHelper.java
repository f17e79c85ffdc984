/*
 * Turns Z-ordered drawing on or off for a Canvas, and reads numeric system properties that must
 * fall within bounds. On API 29 and later, setZOrdering calls the public enableZ/disableZ. On
 * older levels it looks up insertReorderBarrier and insertInorderBarrier on Canvas by reflection
 * on the first call, caches them in static fields, and on every call invokes the one that matches
 * the flag. getSystemPropertyInt picks an upper bound from one flag bit and delegates to
 * getSystemPropertyLong.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class CanvasZHelper {
    /**
     * Cached handle invoked when enabled is false; it stays null if the lookup threw, and
     * disabling then does nothing.
     */
    public static Method insertInorderBarrierMethod;

    /**
     * Cached handle invoked when enabled is true; it stays null if the lookup threw, and enabling
     * then does nothing.
     */
    public static Method insertReorderBarrierMethod;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a failed lookup is not
     * repeated on later calls.
     */
    public static boolean reflectionInitialized;

    public static void setZOrdering(Canvas canvas, boolean enabled) {
        // From Q (API 29) the public Canvas calls are used, and the reflective fields are never
        // read or filled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (enabled) {
                canvas.enableZ();
                return;
            } else {
                canvas.disableZ();
                return;
            }
        }
        if (!reflectionInitialized) {
            try {
                // On P (API 28) getDeclaredMethod is itself fetched by reflection and then invoked
                // on Canvas.class. Every other level below Q calls getDeclaredMethod directly.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                    // Looked up through reflection on getDeclaredMethod itself
                    Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", new Class[]{String.class, new Class[0].getClass()});
                    insertReorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, new Object[]{"insertReorderBarrier", new Class[0]});
                    insertInorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, new Object[]{"insertInorderBarrier", new Class[0]});
                } else {
                    insertReorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier", new Class[0]);
                    insertInorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier", new Class[0]);
                }
                // setAccessible(true) lets invoke call the methods whatever their declared access
                // is.
                Method reorder = insertReorderBarrierMethod;
                if (reorder != null) {
                    reorder.setAccessible(true);
                }
                Method inorder = insertInorderBarrierMethod;
                if (inorder != null) {
                    inorder.setAccessible(true);
                }
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            } catch (NoSuchMethodException ignored) {
            }
            // Any lookup exception is swallowed before this point, leaving one or both fields
            // null, and the flag is still set.
            reflectionInitialized = true;
        }
        // A reflective failure while invoking is swallowed, so this method never throws on the
        // pre-Q path.
        try {
            if (enabled) {
                Method reorder = insertReorderBarrierMethod;
                if (reorder != null) {
                    reorder.invoke(canvas, new Object[0]);
                }
            }
            if (!enabled) {
                Method inorder = insertInorderBarrierMethod;
                if (inorder != null) {
                    inorder.invoke(canvas, new Object[0]);
                }
            }
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
    }

    /**
     * Returns defaultValue unchanged and unchecked when the property is unset or
     * System.getProperty throws SecurityException. Otherwise the text must parse as a long in
     * minValue..maxValue inclusive. Example: "5" with range 1..10 returns 5, "0" throws "should be
     * in range 1..10, but is '0'", and "abc" throws the unrecognized-value error.
     */
    public static final long getSystemPropertyLong(final long defaultValue, final long minValue, final long maxValue, final String propertyName) {
        final int processorCount = Runtime.getRuntime().availableProcessors();
        String systemPropertyValue = null;
        try {
            systemPropertyValue = System.getProperty(propertyName);
        }
        catch (final SecurityException ex) {}
        if (systemPropertyValue == null) {
            return defaultValue;
        }
        final Long longOrNull = StringsKt.toLongOrNull(systemPropertyValue);
        if (longOrNull == null) {
            throw new IllegalStateException(new StringBuilder("System property '").append(propertyName).append("' has unrecognized value '").append(systemPropertyValue).append('\'').toString().toString());
        }
        final long longValue = longOrNull.longValue();
        final long upperBound = maxValue;
        if (minValue > longValue || longValue > upperBound) {
            StringBuilder builder = new StringBuilder("System property '").append(propertyName).append("' should be in range ").append(minValue);
            builder.append("..").append(upperBound).append(", but is '");
            throw new IllegalStateException(builder.append(longValue).append('\'').toString().toString());
        }
        return longValue;
    }
    /**
     * Only bit 0x8 of flags is read. When it is set, the maximum is Integer.MAX_VALUE; when it is
     * clear, the maximum is 2097150. The minimum is always 1, so the cast back to int cannot
     * overflow for a parsed value. Example: flags 8 and "3000000" return 3000000, while flags 0
     * with the same value throws.
     */
    public static int getSystemPropertyInt(final int defaultValue, final int flags, final String propertyName) {
        final int maxFlag = flags & 0x8;
        final long minValue = 1L;
        long maxValue;
        if (maxFlag != 0x0) {
            maxValue = Integer.MAX_VALUE;
        }
        else {
            maxValue = 2097150L;
        }
        return (int)getSystemPropertyLong(defaultValue, minValue, maxValue, propertyName);
    }
}
