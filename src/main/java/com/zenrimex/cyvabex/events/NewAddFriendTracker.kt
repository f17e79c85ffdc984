/*
 * Builds the attributes for add-friend action and result events and resolves the entry page. Each
 * PathNodeInfo in the page table pairs a TrackPageInfo, read for fromPage and previousPage, with a
 * PathNode list, and getTrackValue picks the value for a fromPath. The action table holds a single
 * detail entry. Callers that pass fromPage or previousPage override the lookup; otherwise both are
 * derived together from fromPath.
 */
package com.zenrimex.cyvabex.events

import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue

/**
 * A single entry whose value detail is sent as the action when getTrackValue returns it; any null
 * result sends add instead.
 */
private val actionPathNodeInfoList = arrayListOf(
    PathNodeInfo("detail", arrayListOf(PathNode(0, "personInfo")))
)

/**
 * Several paths share one TrackPageInfo, such as each pair for a source tab with and without a
 * trailing personInfo node. Reaching the same page by different routes therefore reports the same
 * fromPage and previousPage.
 */
private val pagePathNodeInfoList = arrayListOf(
    PathNodeInfo(TrackPageInfo("contacts", "friends"),arrayListOf(
        PathNode(1, "friends"),
        PathNode(0, "contactList")
    )),
    PathNodeInfo(TrackPageInfo("contacts", "friends"), arrayListOf(
        PathNode(2, "friends"),
        PathNode(1, "contactList"),
        PathNode(0, "personInfo")
    )),
    PathNodeInfo(TrackPageInfo("addFriends", "friends"), arrayListOf(
        PathNode(2, "friends"),
        PathNode(1, "addFriends")
    )),
    PathNodeInfo(TrackPageInfo("addFriends", "friends"), arrayListOf(
        PathNode(3, "friends"),
        PathNode(2, "addFriends"),
        PathNode(0, "personInfo")
    )),
    PathNodeInfo(TrackPageInfo("addFriends", "calls"), arrayListOf(
        PathNode(2, "calls"),
        PathNode(1,"addFriends")
    )),
    PathNodeInfo(TrackPageInfo("addFriends", "calls"), arrayListOf(
        PathNode(3, "calls"),
        PathNode(2, "addFriends"),
        PathNode(0, "personInfo")
    )),
    PathNodeInfo(TrackPageInfo("addFriends", "chats"), arrayListOf(
        PathNode(2, "chats"),
        PathNode(1,"addFriends")
    )),
    PathNodeInfo(TrackPageInfo("addFriends", "chats"), arrayListOf(
        PathNode(3, "chats"),
        PathNode(2, "addFriends"),
        PathNode(0, "personInfo")
    )),
    PathNodeInfo(TrackPageInfo("addFriends", "cute"), arrayListOf(
        PathNode(2, "cute"),
        PathNode(1,"addFriends")
    )),
    PathNodeInfo(TrackPageInfo("addFriends", "cute"), arrayListOf(
        PathNode(3, "cute"),
        PathNode(2, "addFriends"),
        PathNode(0, "personInfo")
    )),
    PathNodeInfo(TrackPageInfo("addFriends", "friends.newFriends"), arrayListOf(
        PathNode(3, "friends"),
        PathNode(2, "newFriendsListActivity"),
        PathNode(1,"addFriends")
    )),
    PathNodeInfo(TrackPageInfo("addFriends", "friends.newFriends"), arrayListOf(
        PathNode(4, "friends"),
        PathNode(3, "newFriendsListActivity"),
        PathNode(2, "addFriends"),
        PathNode(0, "personInfo")
    )),
    PathNodeInfo(TrackPageInfo("groupMembers", "chats"), arrayListOf(
        PathNode(2, "im"),
        PathNode(1, "messageDetails"),
        PathNode(0, "personInfo")
    )),
    PathNodeInfo(TrackPageInfo("groupMembers", "chats"), arrayListOf(
        PathNode(1, "im"),
        PathNode(0, "messageDetails")
    )),
    PathNodeInfo(TrackPageInfo("groupMembers", "chats"), arrayListOf(
        PathNode(0, "groupMemberList")
    )),
    PathNodeInfo(TrackPageInfo("groupMembers", "chats"), arrayListOf(
        PathNode(1, "groupMemberList"),
        PathNode(0, "personInfo")
    )),
    PathNodeInfo(TrackPageInfo("friends", "friends"), arrayListOf(
        PathNode(0, "friends")
    )),
    PathNodeInfo(TrackPageInfo("calls", "calls"), arrayListOf(
        PathNode(1, "calls"),
        PathNode(0, "personInfo")
    )),
    PathNodeInfo(TrackPageInfo("chats", "chats"), arrayListOf(
        PathNode(1, "chats"),
        PathNode(0, "personInfo")
    )),
    PathNodeInfo(TrackPageInfo("cute", "cute"), arrayListOf(
        PathNode(1, "cute"),
        PathNode(0, "personInfo")
    )),
    PathNodeInfo(TrackPageInfo("friends.newFriends", "friends"), arrayListOf(
        PathNode(1, "friends"),
        PathNode(0, "newFriendsListActivity")
    ))
)

/**
 * fromPath，参考 pagePathNodeInfoList
 * fromPage为"", previousPage为""
 */
fun newAddFriendAction(from: String, fromPath: String, fromPage: String? = "", previousPage: String? = "") {
    var page = fromPage
    var previous = previousPage
    // The lookup runs only when both overrides are null or empty. If just one is given, the other
    // stays as passed and is sent empty when null; for example, fromPage "x" with previousPage
    // null reports fromPage x and an empty previousPage.
    if (fromPage.isNullOrEmpty() && previousPage.isNullOrEmpty()) {
        // The cast needs the lookup to return a TrackPageInfo or null; any other type would throw
        // ClassCastException.
        val pageInfo = getTrackValue(fromPath, pagePathNodeInfoList) as TrackPageInfo?
        page = checkNullToNone(pageInfo?.fromPage)
        previous = checkNullToNone(pageInfo?.previousPage)
    }
    // The action lookup uses the same fromPath whatever the page overrides are, so it runs even
    // when fromPage is given.
    val actionInfo = getTrackValue(fromPath, actionPathNodeInfoList)
    Tracker.track(
        "newAddFriend_action",
        "action", actionInfo?.toString() ?: "add",
        "from", from,
        "fromPage", page.orEmpty(),
        "previousPage", previous.orEmpty()
    )
}

/**
 * result:  fail,success,none
 */
fun newAddFriendResult(from: String, fromPath: String, result: String, fromPage: String? = "", previousPage: String? = "") {
    var page = fromPage
    var previous = previousPage
    // Same override rule as newAddFriendAction, so for equal arguments the result event carries
    // the same page fields the action event would.
    if (fromPage.isNullOrEmpty() && previousPage.isNullOrEmpty()) {
        val pageInfo = getTrackValue(fromPath, pagePathNodeInfoList) as TrackPageInfo?
        page = checkNullToNone(pageInfo?.fromPage)
        previous = checkNullToNone(pageInfo?.previousPage)
    }
    val actionInfo = getTrackValue(fromPath, actionPathNodeInfoList)
    Tracker.track(
        "newAddFriend_result",
        "action", actionInfo?.toString() ?: "add",
        "from", from,
        "fromPage", page.orEmpty(),
        "previousPage", previous.orEmpty(),
        "result", result
    )
}

/**
 * fromPage为空时，按 fromPath 从 pagePathNodeInfoList 取 fromPage
 */
fun getNewAddFriendFromPage(fromPath: String, fromPage: String? = "") : String? {
    var page = fromPage
    // Unlike the event functions, only fromPage is checked here, and previousPage is never looked
    // up.
    if (fromPage.isNullOrEmpty()) {
        val pageInfo = getTrackValue(fromPath, pagePathNodeInfoList) as TrackPageInfo?
        page = checkNullToNone(pageInfo?.fromPage)
    }
    // Returns the caller's value when it is non-empty; a null or empty fromPage yields the
    // non-null result of checkNullToNone.
    return page
}
