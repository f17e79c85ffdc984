package utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

/**
 * Screen rotation helpers of the call screens.
 */
public final class RotationUtils {

    private RotationUtils() {
    }

    /**
     * Whether the screen follows the display rotation, that is the activity's orientation is not
     * locked (a snapshot must then be turned back by the display rotation). A context that is no
     * activity follows it.
     */
    public static boolean followsDisplayRotation(Context context) {
        if (!(context instanceof Activity)) {
            return true;
        }
        int orientation = ((Activity) context).getRequestedOrientation();
        return orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                && orientation != ActivityInfo.SCREEN_ORIENTATION_LOCKED;
    }
}
