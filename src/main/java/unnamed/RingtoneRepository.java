package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.audio.JTRing;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import java.util.ArrayList;

/**
 * The ringtones the pick list offers (the app's built-in lists of JTRing) and the one a contact or
 * group has now. Type 1 is the IM ringtone, any other the call ringtone.
 */
public final class RingtoneRepository {
    public final Context context;
    public final int kind;

    public RingtoneRepository(Context context, int kind) {
        this.context = context.getApplicationContext();
        this.kind = kind;
    }

    public ArrayList getRingtones(int type) {
        return new ArrayList(type == 1 ? JTRing.getMessageRingtoneList(context) : JTRing.getCallRingtoneList(context));
    }

    /** Groups keep the call ringtone in alternateRingtone, friends in notificationRingtone. */
    public RORingtone getCurrent(Person person, int type) {
        if (person == null) {
            return null;
        }
        if (person.isGroup()) {
            ServerGroup group = ServerGroupHelpers.getGroupById(RealmHelper.getRealm(), person.uid);
            return group == null ? null : type == 1 ? group.ringtone : group.alternateRingtone;
        }
        ServerFriend friend = ServerFriendManager.getFriend(RealmHelper.getRealm(), person, false);
        return friend == null ? null : type == 1 ? friend.ringtone : friend.notificationRingtone;
    }
}
