/*
 * Sends analytics events for the add-friends, contacts, new-friends and friend-request screens
 * through Tracker.track, passing an event name followed by key and value arguments in pairs. Three
 * path tables turn a caller's path string into a "from" value: the page and action functions pass
 * fromPath with the matching table to getTrackValue and apply checkNullToNone to the result. The
 * detail and request functions do no lookup and take "from" from the caller or fix it to
 * "newFriends".
 */
package com.zenrimex.cyvabex.events

import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue

@JvmField
val pagePathListForAddFriends = arrayListOf(
    PathNodeInfo(
        trackValue = "chats", pathNodeList = arrayListOf(
            PathNode(value = "chats", levelOffset = 1),
            PathNode(value = "addFriends", levelOffset = 0)
        )
    ),
    PathNodeInfo(
        trackValue = "cute", pathNodeList = arrayListOf(
            PathNode(value = "cute", levelOffset = 1),
            PathNode(value = "addFriends", levelOffset = 0)
        )
    ),
    PathNodeInfo(
        trackValue = "calls", pathNodeList = arrayListOf(
            PathNode(value = "calls", levelOffset = 1),
            PathNode(value = "addFriends", levelOffset = 0)
        )
    ),
    PathNodeInfo(
        trackValue = "friends", pathNodeList = arrayListOf(
            PathNode(value = "friends", levelOffset = 1),
            PathNode(value = "addFriends", levelOffset = 0)
        )
    ),
    PathNodeInfo(
        trackValue = "newFriends", pathNodeList = arrayListOf(
            PathNode(value = "newFriendsListActivity", levelOffset = 1),
            PathNode(value = "addFriends", levelOffset = 0)
        )
    ),
    PathNodeInfo(
        trackValue = "newChats", pathNodeList = arrayListOf(
            PathNode(value = "newChat", levelOffset = 1),
            PathNode(value = "addFriends", levelOffset = 0)
        )
    ),
    PathNodeInfo(
        trackValue = "addMembers", pathNodeList = arrayListOf(
            PathNode(value = "pickUser", levelOffset = 1),
            PathNode(value = "addFriends", levelOffset = 0)
        )
    ),
)
/**
 * A source node of "addFriends" at levelOffset 1 is reported as "newFriends" here, not as
 * "addFriends".
 */
@JvmField
val pagePathListForContacts = arrayListOf(
    PathNodeInfo(
        trackValue = "friends", pathNodeList = arrayListOf(
            PathNode(value = "friends", levelOffset = 1),
            PathNode(value = "contactList", levelOffset = 0)
        )
    ),
    PathNodeInfo(
        trackValue = "newFriends", pathNodeList = arrayListOf(
            PathNode(value = "addFriends", levelOffset = 1),
            PathNode(value = "contactList", levelOffset = 0)
        )
    ),
)

/**
 * Holds a single entry, which pairs a "friends" node at levelOffset 1 above
 * "newFriendsListActivity" with the value "friends".
 */
@JvmField
val pagePathListForNewFriends = arrayListOf(
    PathNodeInfo(
        trackValue = "friends", pathNodeList = arrayListOf(
            PathNode(value = "friends", levelOffset = 1),
            PathNode(value = "newFriendsListActivity", levelOffset = 0)
        )
    )
)

fun newAddFriendsPage(fromPath: String) {
    Tracker.track(
        "newAddFriends_page",
        "from", getTrackValue(fromPath, pagePathListForAddFriends).checkNullToNone()
    )
}

/**
 * The action string is sent unchanged, and "from" is looked up in the same table as the page
 * event, so both events report the same source for a given path.
 */
fun newAddFriendsAction(fromPath: String, action: String) {
    Tracker.track(
        "newAddFriends_action",
        "action", action,
        "from", getTrackValue(fromPath, pagePathListForAddFriends).checkNullToNone()
    )
}

// Contact
fun newContactsPage(fromPath: String) {
    Tracker.track(
        "newContacts_page",
        "from", getTrackValue(fromPath, pagePathListForContacts).checkNullToNone()
    )
}

/**
 * Sends the event name alone, with no key and value pairs.
 */
fun newGroupMembersPage(
) {
    Tracker.track(
        "newGroupMembers_page",
    )
}

// New Friends
fun newNewFriendsPage(fromPath: String) {
    Tracker.track(
        "newNewFriends_page",
        "from", getTrackValue(fromPath, pagePathListForNewFriends).checkNullToNone()
    )
}

fun newNewFriendsAction(fromPath: String, action: String) {
    Tracker.track(
        "newNewFriends_action",
        "from", getTrackValue(fromPath, pagePathListForNewFriends).checkNullToNone(),
        "action", action
    )
}

/**
 * Unlike the functions above, the detail events take "from" as given and do no path lookup.
 */
fun newAddFriendDetailPage(from: String) {
    Tracker.track(
        "newAddFriendDetail_page",
        "from", from
    )
}

fun newAddFriendDetailAction(from: String, action: String) {
    Tracker.track(
        "newAddFriendDetail_action",
        "from", from,
        "action", action
    )
}

/**
 * Always reports "newFriends" as the source, whichever screen calls it.
 */
fun newFriendRequestDetailPage() {
    Tracker.track(
        "newFriendRequestDetail_page",
        "from", "newFriends"
    )
}

fun newFriendRequestDetailAction(action: String) {
    Tracker.track(
        "newFriendRequestDetail_action",
        "from", "newFriends",
        "action", action
    )
}

/**
 * Sends the event with no parameters, while the action and result variants below add
 * caller-supplied "from", "action" and "result" values.
 */
fun newFriendRequest() {
    Tracker.track("newFriendRequest")
}

fun newFriendRequestAction(from: String, action: String) {
    Tracker.track(
        "newFriendRequest_action",
        "from", from,
        "action", action
    )
}

fun newFriendRequestResult(from: String, action: String, result: String) {
    Tracker.track(
        "newFriendRequest_result",
        "from", from,
        "action", action,
        "result", result
    )
}
