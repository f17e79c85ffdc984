/*
 * Scales dp values by the system Resources display density; the int helpers round the float
 * product to the nearest whole pixel, and the remaining names only forward.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the system display density.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(int dp) {
        // Math.round rounds halves up: 3 dp at density 1.5 gives 4.5, returned as 5.
        return Math.round(dpToPxFloat(dp));
    }

    public static float dpToPxFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(int dp) {
        return dpToPx(dp);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int toPx(int dp) {
        return dpToPx(dp);
    }

    public static float dpToPxF(float dp) {
        return dpToPxFloat(dp);
    }
}
