package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * The stored friend records as the screens reach them (ServerFriendManager's queries): a person's
 * record (created when asked), the friend list and the parents.
 */
public final class FriendFactory {

    private FriendFactory() {
    }

    /** The person's record; with create, a missing one is stored first. */
    public static ServerFriend findFriend(Realm realm, Person person, boolean create) {
        return ServerFriendManager.getFriend(realm, person, create);
    }

    public static ServerFriend find(Realm realm, Person person, boolean create) {
        return ServerFriendManager.getFriend(realm, person, create);
    }

    public static ServerFriend findOrCreate(Realm realm, Person person, boolean create) {
        return ServerFriendManager.getFriend(realm, person, create);
    }

    public static ServerFriend queryFriend(Realm realm, Person person, boolean create) {
        return ServerFriendManager.getFriend(realm, person, create);
    }

    public static ServerFriend create(Realm realm, Person person, boolean create) {
        return ServerFriendManager.getFriend(realm, person, create);
    }

    /** The friends (relation 13, not this user), by sort key. */
    public static RealmQuery queryFriends(Realm realm) {
        return ServerFriendManager.getFriendListQuery(realm);
    }

    public static RealmQuery query(Realm realm) {
        return ServerFriendManager.getFriendListQuery(realm);
    }

    /** The account's parents among its friends; async needs a Looper thread. */
    public static RealmResults queryFriends(Realm realm, boolean async) {
        return ServerFriendManager.getParent(realm, async);
    }

    public static RealmResults queryParents(Realm realm, boolean async) {
        return ServerFriendManager.getParent(realm, async);
    }
}
