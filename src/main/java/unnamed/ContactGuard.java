package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.risk.JTRiskControlKt;

import io.realm.Realm;

/**
 * Whether a chat with person must not be opened from the kids chats tab: the risk control that
 * also holds back sending to it (JTRiskControl.chatRiskTransformer) applies to its friend record,
 * or for a group to its members. With risk control off nothing is blocked.
 */
public final class ContactGuard {

    private ContactGuard() {
    }

    public static boolean shouldBlock(Context context, Person person) {
        try (Realm realm = RealmHelper.getInstance()) {
            if (person.isGroup()) {
                return JTRiskControlKt.shouldBlockGroup(ServerGroupHelpers.getGroupById(realm, person.uid));
            }
            return JTRiskControlKt.shouldBlockFriend(ServerFriendManager.getFriend(realm, person, false));
        }
    }
}
