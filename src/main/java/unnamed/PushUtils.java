package unnamed;

import com.cyvabex.ui.MtcDelegate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push parameters the app sets on the cloud SDK (KidsProHelper.approveMomentPrivacy).
 */
public final class PushUtils {

    private PushUtils() {
    }

    /** The SDK takes push parameters once its client is logged in. */
    public static boolean isPushReady() {
        return MtcDelegate.isLogined();
    }

    public static void putJsonValue(JSONObject json, String key, Object value) throws JSONException {
        json.put(key, value);
    }
}
