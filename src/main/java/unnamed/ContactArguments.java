package unnamed;

import android.os.Bundle;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

/**
 * The contact a page was opened for, from its "person" argument: the stored friend record for a
 * person, or the stored group for a group id. Either is null when the argument names the other
 * kind or nothing is stored.
 */
public final class ContactArguments {

    private ContactArguments() {
    }

    public static ServerFriend getFriend(Bundle arguments) {
        Person person = arguments.getParcelable("person");
        if (person == null || person.isGroup()) {
            return null;
        }
        return ServerFriendManager.getFriend(RealmHelper.getInstance(), person);
    }

    public static ServerGroup getGroup(Bundle arguments) {
        Person person = arguments.getParcelable("person");
        if (person == null || !person.isGroup()) {
            return null;
        }
        return ServerGroupHelpers.getGroupById(RealmHelper.getInstance(), person.uid);
    }
}
