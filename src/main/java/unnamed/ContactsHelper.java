package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.manager.MtcUserManager;

import io.reactivex.Observable;

/** Friend rows after a parent account bind. */
public final class ContactsHelper {

    private ContactsHelper() {
    }

    /**
     * Saves the friend's changed state locally and sends it to the server (as the earlier parent
     * friends are sent again once a new parent is added).
     */
    public static Observable<Boolean> loadFriendState(ServerFriend friend) {
        return MtcUserManager.updateServerFriend(friend);
    }
}
