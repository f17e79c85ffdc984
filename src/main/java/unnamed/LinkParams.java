package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the trace data a link carries in its "traceData" query parameter, as DeepLinkHandler's /go does. */
public final class LinkParams {
    private LinkParams() {
    }

    /** The link's trace data as JSON, or null when the link has none or it is not JSON. */
    public static JSONObject toJson(Uri uri) {
        String traceData = uri.isHierarchical() ? uri.getQueryParameter("traceData") : null;
        if (traceData == null) {
            return null;
        }
        try {
            return new JSONObject(traceData);
        } catch (JSONException e) {
            return null;
        }
    }
}
