/*
 * Routes view bounds and visibility changes through a ViewBoundsImpl picked once at class load,
 * ViewBoundsImpl29 on API 29 and above. TRANSLATION_ALPHA, a Float view property, is built at the
 * same time.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils2 {

    /**
     * Public and not final, so assigning a new value redirects every later call.
     */
    public static ViewBoundsImpl impl;
    public static final ViewProperty TRANSLATION_ALPHA;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewBoundsImpl29();
        } else {
            impl = new ViewBoundsImpl();
        }
        TRANSLATION_ALPHA = new ViewProperty("translationAlpha", 19, Float.class);
        new ViewProperty("clipBounds", 20, Rect.class);
    }

    public static void setBounds(View view, int left, int top, int right, int bottom) {
        impl.setBounds(view, left, top, right, bottom);
    }

    public static void setVisibility(View view, int visibility) {
        impl.setVisibility(view, visibility);
    }
}
