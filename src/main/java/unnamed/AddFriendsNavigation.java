/*
 * Maps a source screen to an analytics "from" label through three static route tables, and logs
 * add-friends and new-friends actions. Each route is a PathNodeInfo that holds a label and an
 * ordered list of PathNodes, and each PathNode pairs a number with a screen name. Each logging
 * method passes the caller's source and one table to TrackerUtilsKt.getTrackValue. It then sends
 * the result, or "none" when that result is null, to Analytics.logEvent together with the action.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.PathNode;
import com.zenrimex.cyvabex.utils.PathNodeInfo;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public abstract class AddFriendsNavigation {

    public static final ArrayList ADD_FRIENDS_ROUTES;

    public static final ArrayList CONTACT_LIST_ROUTES;

    public static final ArrayList NEW_FRIENDS_ROUTES;

    static {
        // Each add-friends route lists a node numbered 1 that names a screen, then a node numbered
        // 0 that names addFriends; in most routes the label repeats the screen name.
        PathNodeInfo chatsRoute = new PathNodeInfo("chats", CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "chats"), new PathNode(0, "addFriends")}));
        PathNodeInfo cuteRoute = new PathNodeInfo("cute", CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "cute"), new PathNode(0, "addFriends")}));
        PathNodeInfo callsRoute = new PathNodeInfo("calls", CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "calls"), new PathNode(0, "addFriends")}));
        PathNodeInfo friendsRoute = new PathNodeInfo("friends", CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "friends"), new PathNode(0, "addFriends")}));
        // Here the label differs from the screen: "newFriends" for newFriendsListActivity, and on
        // the next line "newChats" for newChat.
        PathNodeInfo newFriendsRoute = new PathNodeInfo("newFriends", CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "newFriendsListActivity"), new PathNode(0, "addFriends")}));
        PathNodeInfo newChatsRoute = new PathNodeInfo("newChats", CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "newChat"), new PathNode(0, "addFriends")}));
        // This list has the same shape as the routes above and becomes the route labelled
        // "addMembers".
        ArrayList pickUserTargets = CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "pickUser"), new PathNode(0, "addFriends")});
        ADD_FRIENDS_ROUTES = CollectionsKt.arrayListOf(new PathNodeInfo[]{chatsRoute, cuteRoute, callsRoute, friendsRoute, newFriendsRoute, newChatsRoute, new PathNodeInfo("addMembers", pickUserTargets)});
        // In this table "newFriends" points at the addFriends screen rather than
        // newFriendsListActivity, and every route ends in contactList.
        CONTACT_LIST_ROUTES = CollectionsKt.arrayListOf(new PathNodeInfo[]{new PathNodeInfo("friends", CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "friends"), new PathNode(0, "contactList")})), new PathNodeInfo("newFriends", CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "addFriends"), new PathNode(0, "contactList")}))});
        NEW_FRIENDS_ROUTES = CollectionsKt.arrayListOf(new PathNodeInfo[]{new PathNodeInfo("friends", CollectionsKt.arrayListOf(new PathNode[]{new PathNode(1, "friends"), new PathNode(0, "newFriendsListActivity")}))});
    }

    public static final void logAddFriendsAction(String from, String action) {
        String trackValue = (String) TrackerUtilsKt.getTrackValue(from, ADD_FRIENDS_ROUTES);
        // The arguments after the event name alternate between key and value.
        Analytics.logEvent("newAddFriends_action", "action", action, "from", trackValue == null ? "none" : trackValue);
    }

    public static final void logNewFriendsAction(String from, String action) {
        String trackValue = (String) TrackerUtilsKt.getTrackValue(from, NEW_FRIENDS_ROUTES);
        Analytics.logEvent("newNewFriends_action", "from", trackValue == null ? "none" : trackValue, "action", action);
    }
}
