package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the entries of a chat history's chatList (the forwarded messages, as ForwardManager writes them). */
public final class ChatListUtils {

    private ChatListUtils() {
    }

    /**
     * An entry was found sensitive: its parentalControl is 3 or 4 (the flagged values), or its user
     * data marks it sensitive (a sticker); nested chat histories are searched too.
     */
    public static boolean hasSensitiveItem(JSONArray chatList) {
        for (int i = 0; i < chatList.length(); i++) {
            JSONObject chat = chatList.optJSONObject(i);
            if (chat == null) {
                continue;
            }
            int parentalControl = chat.optInt("parentalControl");
            if (parentalControl == 3 || parentalControl == 4) {
                return true;
            }
            try {
                String userData = chat.optString("MtcImUserDataKey");
                if (!userData.isEmpty() && new JSONObject(userData).optBoolean("sensitive")) {
                    return true;
                }
                if ("ChatHistory".equals(chat.optString("MtcImInfoTypeKey"))) {
                    JSONArray inner = new JSONObject(chat.optString("MtcImInfoContentKey")).optJSONArray("chatList");
                    if (inner != null && hasSensitiveItem(inner)) {
                        return true;
                    }
                }
            } catch (org.json.JSONException e) {
                // an entry whose user data or content is not JSON counts as not sensitive
            }
        }
        return false;
    }
}
