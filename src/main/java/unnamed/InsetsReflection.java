/*
 * Looks up, once at class load, Drawable.getOpticalInsets and the four edge fields of
 * android.graphics.Insets through reflection, keeping them in public static fields.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class InsetsReflection {

    public static Method opticalInsetsMethod = null;
    public static Field leftField = null;
    public static Field topField = null;
    public static Field rightField = null;
    public static Field bottomField = null;
    /**
     * True only when all five lookups succeeded; when false, every handle above is null.
     */
    public static boolean reflectionAvailable = false;

    static {
        try {
            Class<?> insetsClass = Class.forName("android.graphics.Insets");
            opticalInsetsMethod = Drawable.class.getMethod("getOpticalInsets");
            leftField = insetsClass.getField("left");
            topField = insetsClass.getField("top");
            rightField = insetsClass.getField("right");
            bottomField = insetsClass.getField("bottom");
            reflectionAvailable = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            // Any failed lookup resets all handles, including ones found before the failure, so a
            // partial set is never left behind.
            opticalInsetsMethod = null;
            leftField = null;
            topField = null;
            rightField = null;
            bottomField = null;
            reflectionAvailable = false;
        }
    }

}
