package unnamed;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public abstract class AddFriendsNavigation {

    public static final ArrayList ADD_FRIENDS_ROUTES;

    public static final ArrayList CONTACT_LIST_ROUTES;

    public static final ArrayList NEW_FRIENDS_ROUTES;

    static {
        TaggedList chatsRoute = new TaggedList("chats", CollectionsKt.arrayListOf(new NavTarget[]{new NavTarget(1, "chats"), new NavTarget(0, "addFriends")}));
        TaggedList cuteRoute = new TaggedList("cute", CollectionsKt.arrayListOf(new NavTarget[]{new NavTarget(1, "cute"), new NavTarget(0, "addFriends")}));
        TaggedList callsRoute = new TaggedList("calls", CollectionsKt.arrayListOf(new NavTarget[]{new NavTarget(1, "calls"), new NavTarget(0, "addFriends")}));
        TaggedList friendsRoute = new TaggedList("friends", CollectionsKt.arrayListOf(new NavTarget[]{new NavTarget(1, "friends"), new NavTarget(0, "addFriends")}));
        TaggedList newFriendsRoute = new TaggedList("newFriends", CollectionsKt.arrayListOf(new NavTarget[]{new NavTarget(1, "newFriendsListActivity"), new NavTarget(0, "addFriends")}));
        TaggedList newChatsRoute = new TaggedList("newChats", CollectionsKt.arrayListOf(new NavTarget[]{new NavTarget(1, "newChat"), new NavTarget(0, "addFriends")}));
        ArrayList pickUserTargets = CollectionsKt.arrayListOf(new NavTarget[]{new NavTarget(1, "pickUser"), new NavTarget(0, "addFriends")});
        ADD_FRIENDS_ROUTES = CollectionsKt.arrayListOf(new TaggedList[]{chatsRoute, cuteRoute, callsRoute, friendsRoute, newFriendsRoute, newChatsRoute, new TaggedList("addMembers", pickUserTargets)});
        CONTACT_LIST_ROUTES = CollectionsKt.arrayListOf(new TaggedList[]{new TaggedList("friends", CollectionsKt.arrayListOf(new NavTarget[]{new NavTarget(1, "friends"), new NavTarget(0, "contactList")})), new TaggedList("newFriends", CollectionsKt.arrayListOf(new NavTarget[]{new NavTarget(1, "addFriends"), new NavTarget(0, "contactList")}))});
        NEW_FRIENDS_ROUTES = CollectionsKt.arrayListOf(new TaggedList[]{new TaggedList("friends", CollectionsKt.arrayListOf(new NavTarget[]{new NavTarget(1, "friends"), new NavTarget(0, "newFriendsListActivity")}))});
    }

    public static final void logAddFriendsAction(String from, String action) {
        String str = (String) ListLookup.find(from, ADD_FRIENDS_ROUTES);
        AnalyticsHelpers.logEvent("newAddFriends_action", "action", action, "from", str == null ? "none" : str);
    }

    public static final void logNewFriendsAction(String from, String action) {
        String str = (String) ListLookup.find(from, NEW_FRIENDS_ROUTES);
        AnalyticsHelpers.logEvent("newNewFriends_action", "from", str == null ? "none" : str, "action", action);
    }
}
