package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

/** Friend-request state of a peer, read from the stored friend row. */
public final class FriendRequestUtils {

    private FriendRequestUtils() {
    }

    /** True when the peer has a stored row that is still a pending (not yet accepted) request. */
    public static boolean isWaitingFriend(Context context, Person person) {
        ServerFriend friend = ServerFriendManager.getFriend(RealmHelper.getRealm(), person, false);
        return friend != null && DurationFormatter.isWaitingAccept(friend);
    }
}
