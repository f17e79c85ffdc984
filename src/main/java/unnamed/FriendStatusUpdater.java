/*
 * Realm transaction step that saves a server friend record, carries over state from an existing
 * record with relation type 13, and reports through a BooleanHolder whether no such record
 * existed.
 */
package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmQuery;
import io.realm.Case;
import io.realm.Realm;

public final class FriendStatusUpdater implements ResponseListener {
    public final BooleanHolder result;
    public final ServerFriend friend;
    public final int defaultStatus;
    public final Realm realm;
    public final int defaultRole;

    public FriendStatusUpdater(Realm callSession, ServerFriend serverFriend, int i, BooleanHolder booleanHolder, int i2) {
        this.realm = callSession;
        this.friend = serverFriend;
        this.defaultStatus = i;
        this.result = booleanHolder;
        this.defaultRole = i2;
    }

    @Override
    public final void execute(Realm callSession) {
        RealmQuery query = this.realm.where(ServerFriend.class);
        query.equalTo("uid", this.friend.getUid(), Case.SENSITIVE);
        ServerFriend serverFriend = (ServerFriend) query.findFirst();
        ServerFriend serverFriend2 = null;
        // Only a stored record with relation type 13 is kept; its old relation type is copied onto
        // the incoming friend.
        if (serverFriend != null && serverFriend.getRelationType() == 13) {
            serverFriend2 = serverFriend;
        }
        // The previous relation type is the stored one, or defaultStatus when no record with this
        // uid exists.
        int i = serverFriend != null ? serverFriend.getRelationType() : this.defaultStatus;
        // True when the stored record is missing or has a type other than 13.
        this.result.value = serverFriend2 == null;
        this.friend.setOldRelationType(serverFriend2 != null ? serverFriend2.getOldRelationType() : this.defaultRole);
        // The friend is written before onRelationChanged receives the new and previous types.
        // Example: stored type 5 gives result true, old type set to defaultRole, previous type 5.
        this.realm.insertOrUpdate(this.friend);
        FriendFactory.onRelationChanged(this.realm, this.friend.getUid(), this.friend.getRelationType(), i);
    }
}
