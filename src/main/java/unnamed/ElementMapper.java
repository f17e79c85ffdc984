package unnamed;

import android.text.TextUtils;

/**
 * The name a call conversation shows: the friend's display name (with the conversation's own name
 * as the fallback), else the group's name, else the conversation's name, remark or title. Also the
 * base of the keys that IndexedKey builds on.
 */
public class ElementMapper {

    public static String name(CallConversation conversation) {
        if (conversation.getServerFriend() != null) {
            return DurationFormatter.getDisplayName(conversation.getServerFriend(), conversation.getName());
        }
        if (conversation.getGroup() != null && !TextUtils.isEmpty(conversation.getGroup().getName())) {
            return conversation.getGroup().getName();
        }
        if (!TextUtils.isEmpty(conversation.getName())) {
            return conversation.getName();
        }
        if (!TextUtils.isEmpty(conversation.getRemark())) {
            return conversation.getRemark();
        }
        return conversation.getTitle() == null ? "" : conversation.getTitle();
    }
}
