/*
 * Exposes NONE, the fully transparent color, as a shared static constant.
 */
package unnamed;

import android.graphics.Color;

public abstract class OverlayColors {
    public static final int NONE;

    static {
        NONE = Color.TRANSPARENT;
        Color.argb(230, 255, 255, 255);
        Color.argb(128, 27, 27, 27);
    }
}
