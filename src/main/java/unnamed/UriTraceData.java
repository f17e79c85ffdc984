package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/** A link's "traceData" query parameter (a JSON object), as DeepLinkHandler's /go link reads it. */
public final class UriTraceData {

    private UriTraceData() {
    }

    /** The link's non-empty trace data, or null when it has none or it is not a JSON object. */
    public static JSONObject extract(Uri uri) {
        String param = uri.getQueryParameter("traceData");
        if (param == null) {
            return null;
        }
        try {
            JSONObject traceData = new JSONObject(param);
            return traceData.length() > 0 ? traceData : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
