package unnamed;

import com.zenrimex.cyvabex.db.ROLink;

import org.json.JSONException;
import org.json.JSONObject;

/** Rewrites a stored Link message's content for ROLink's string vipIcon fields (schema step 260). */
public final class LinkContentConverter {

    private LinkContentConverter() {
    }

    /**
     * The vipIcon numbers in the content's JSON become their string form, as the step's transform
     * does for the ROLink columns; content that is not JSON is returned unchanged.
     */
    public static String convert(String content) {
        if (content == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            for (String key : new String[]{ROLink.FIELD_VIP_ICON_WIDTH_PERCENT, ROLink.FIELD_VIP_ICON_BIAS_X, ROLink.FIELD_VIP_ICON_BIAS_Y}) {
                Object value = json.opt(key);
                if (value instanceof Number) {
                    json.put(key, String.valueOf(((Number) value).doubleValue()));
                }
            }
            return json.toString();
        } catch (JSONException e) {
            return content;
        }
    }
}
