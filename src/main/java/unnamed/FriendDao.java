package unnamed;

/**
 * The friend-request list's hide step (a long-pressed request deleted from NewFriends): reports the
 * action as the list's other actions are reported.
 */
public final class FriendDao {

    private FriendDao() {
    }

    public static void onHide() {
        Analytics.logEvent("newNewFriends_action", "from", "none", "action", "delete");
    }
}
