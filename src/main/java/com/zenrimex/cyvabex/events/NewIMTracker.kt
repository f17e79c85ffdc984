/*
 * Sends analytics events for the main menu, chat, group detail, contact detail and chat background
 * screens by handing Tracker.track an event name followed by alternating key and value strings.
 * When a caller passes a navigation path instead of a ready from value, getTrackValue resolves it
 * against one of the path tables here, and checkNullToNone is applied to the result. The chat
 * events first prefer a previous-page string stored in the Person's userInfo and fall back to the
 * table only when that is null. getTrackParam packs from and from-page values into a Bundle
 * instead of sending an event.
 */
package com.zenrimex.cyvabex.events

import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue

/**
 * Labels for where the main screen was reached from. Each entry pairs a label with a page sequence
 * whose nodes are numbered down to 0, and index 0 is main in every entry. For example, signup goes
 * with signUpSetId at 2, setPassword at 1 and main at 0. Several sequences share one label, so
 * distinct routes report the same from value.
 */
val pagePathListForMainFrom = arrayListOf(
    PathNodeInfo("signup",
        arrayListOf(
            PathNode(1, "bindPhone"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("signup",
        arrayListOf(
            PathNode(1, "socialAccounts"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("signup",
        arrayListOf(
            PathNode(1, "socialAccounts"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("signup",
        arrayListOf(
            PathNode(2, "signUpSetId"),
            PathNode(1, "setPassword"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("signup",
        arrayListOf(
            PathNode(2, "signUpPickId"),
            PathNode(1, "setPassword"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("signup",
        arrayListOf(
            PathNode(2, "signUpSetPhone"),
            PathNode(1, "setPassword"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("signup",
        arrayListOf(
            PathNode(2, "verifyParentPhoneLogin"),
            PathNode(1, "setPassword"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("login",
        arrayListOf(
            PathNode(1, "cyvaBexIdLogin"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("login",
        arrayListOf(
            PathNode(1, "phoneLogin"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("login",
        arrayListOf(
            PathNode(2, "cyvaBexIdLogin"),
            PathNode(1, "setPassword"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("login",
        arrayListOf(
            PathNode(2, "phoneLogin"),
            PathNode(1, "setPassword"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("login",
        arrayListOf(
            PathNode(2, "cyvaBexIdLogin"),
            PathNode(1, "chooseStyle"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("login",
        arrayListOf(
            PathNode(2, "phoneLogin"),
            PathNode(1, "chooseStyle"),
            PathNode(0, "main")
        )
    ),

    PathNodeInfo("login",
        arrayListOf(
            PathNode(2, "setPassword"),
            PathNode(1, "chooseStyle"),
            PathNode(0, "main")
        )
    )
)

fun newChatsAction(from: String, action: String) {
    Tracker.track(
        "newChats_action",
        "from",
        from,
        "action",
        action
    )
}

/**
 * Unlike the other tab events, this one carries fromPage as well as from, placed before action.
 */
fun newFriendsAction(from: String, fromPage: String, action: String) {
    Tracker.track(
        "newFriends_action",
        "from",
        from,
        "fromPage",
        fromPage,
        "action",
        action
    )
}

fun newCallsAction(from: String, action: String) {
    Tracker.track(
        "newCalls_action",
        "from",
        from,
        "action",
        action
    )
}

fun newDiscoverAction(from: String, action: String) {
    Tracker.track(
        "newDiscover_action",
        "from",
        from,
        "action",
        action
    )
}

/**
 * Resolves a navigation path to one of the labels in pagePathListForMainFrom, such as signup or
 * login; the lookup result goes through checkNullToNone to fit the non-null String return type.
 */
fun getFromForMain(path: String) : String {
    return getTrackValue(path, pagePathListForMainFrom).checkNullToNone()
}

/**
 * Sends nothing; it returns a Bundle holding from under arg_from and fromPage under arg_from_page,
 * each passed through checkNullToNone first.
 */
fun getTrackParam(from: String, fromPage: String) =
    bundleOf(
        "arg_from" to from.checkNullToNone(),
        "arg_from_page" to fromPage.checkNullToNone()
    )

/**
 * The main menu page and action events take from exactly as the caller gives it, with no path
 * lookup.
 */
fun newMainMenuPage(from: String) {
    Tracker.track(
        "newMainMenu_page",
        "from",
        from
    )
}

fun newMainMenuAction(from: String, action: String) {
    Tracker.track(
        "newMainMenu_action",
        "from",
        from,
        "action",
        action
    )
}

/**
 * Labels for where the chat screen was opened from. In every entry index 0 is im and index 1 is
 * the preceding page; for example messageDetails maps to imDetail and tabSearch maps to search.
 * Some labels differ from their page names, such as chats for main and launch for splash.
 */
val pagePathListForImPage = arrayListOf(
    PathNodeInfo("chats",
        arrayListOf(
            PathNode(1, "main"),
            PathNode(0, "im")
        )
    ),

    PathNodeInfo("detail",
        arrayListOf(
            PathNode(1, "personInfo"),
            PathNode(0, "im")
        )
    ),

    PathNodeInfo("groupDetail",
        arrayListOf(
            PathNode(1, "groupInfo"),
            PathNode(0, "im")
        )
    ),

    PathNodeInfo("peoplePicker",
        arrayListOf(
            PathNode(1, "newChat"),
            PathNode(0, "im")
        )
    ),

    PathNodeInfo("launch",
        arrayListOf(
            PathNode(1, "splash"),
            PathNode(0, "im")
        )
    ),

    PathNodeInfo("call",
        arrayListOf(
            PathNode(1, "call"),
            PathNode(0, "im")
        )
    ),

    PathNodeInfo("outCall",
        arrayListOf(
            PathNode(1, "outCall"),
            PathNode(0, "im")
        )
    ),

    PathNodeInfo("imDetail",
        arrayListOf(
            PathNode(1, "messageDetails"),
            PathNode(0, "im")
        )
    ),

    PathNodeInfo("groups",
        arrayListOf(
            PathNode(1, "groups"),
            PathNode(0, "im")
        )
    ),

    PathNodeInfo("search",
        arrayListOf(
            PathNode(1, "tabSearch"),
            PathNode(0, "im")
        )
    ),

    PathNodeInfo("createGroup",
        arrayListOf(
            PathNode(1, "createGroup"),
            PathNode(0, "im")
        )
    )
)

/**
 * Reports a chat screen view. The from value is the string stored under arg_previous_page in the
 * person's userInfo, and only when that is null is path resolved through pagePathListForImPage. A
 * stored value that is not a String makes the as String? cast throw. The stored value skips
 * checkNullToNone, while loginCountry goes through it, and to comes from ImTracker.person2value.
 */
fun newIMPage(path: String, person: Person) {
    val from = person.userInfo["arg_previous_page"] as String?
    Tracker.track(
        "newIm_page",
        "from",
        from ?: getTrackValue(path, pagePathListForImPage).checkNullToNone(),
        "to",
        ImTracker.person2value(person),
        "country",
        person.loginCountry.checkNullToNone()
    )
}

/**
 * Resolves from, to and country the same way as newIMPage, with action appended as the last pair.
 */
fun newIMAction(path: String, person: Person, action: String) {
    val from = person.userInfo["arg_previous_page"] as String?
    Tracker.track(
        "newIm_action",
        "from",
        from ?: getTrackValue(path, pagePathListForImPage).checkNullToNone(),
        "to",
        ImTracker.person2value(person),
        "country",
        person.loginCountry.checkNullToNone(),
        "action",
        action
    )
}

/**
 * Same from, to and country resolution as newIMPage, followed by type.
 */
fun newIMSendAction(path: String, person: Person, type: String) {
    val from = person.userInfo["arg_previous_page"] as String?
    Tracker.track(
        "newImSend_action",
        "from",
        from ?: getTrackValue(path, pagePathListForImPage).checkNullToNone(),
        "to",
        ImTracker.person2value(person),
        "country",
        person.loginCountry.checkNullToNone(),
        "type",
        type
    )
}

/**
 * Same resolution as newIMPage, followed by type and then category.
 */
fun newIMExpressionPage(path: String, person: Person, type: String, category: String) {
    val from = person.userInfo["arg_previous_page"] as String?
    Tracker.track(
        "newImExpression_page",
        "from",
        from ?: getTrackValue(path, pagePathListForImPage).checkNullToNone(),
        "to",
        ImTracker.person2value(person),
        "country",
        person.loginCountry.checkNullToNone(),
        "type",
        type,
        "category",
        category
    )
}

/**
 * Same pairs as newIMExpressionPage, with name added as the last pair.
 */
fun newIMExpressionAction(path: String, person: Person, type: String, category: String, name: String) {
    val from = person.userInfo["arg_previous_page"] as String?
    Tracker.track(
        "newImExpression_action",
        "from",
        from ?: getTrackValue(path, pagePathListForImPage).checkNullToNone(),
        "to",
        ImTracker.person2value(person),
        "country",
        person.loginCountry.checkNullToNone(),
        "type",
        type,
        "category",
        category,
        "name",
        name
    )
}

/**
 * Labels for the screen that led to group info; index 0 is groupInfo in every entry. Only search,
 * peoplePicker and friendPicker differ from their index-1 page, which is tabSearch, newChat and
 * pickUser respectively.
 */
val pagePathListForGroupDetail = arrayListOf(
    PathNodeInfo("groups",
        arrayListOf(
            PathNode(1, "groups"),
            PathNode(0, "groupInfo")
        )
    ),

    PathNodeInfo("chats",
        arrayListOf(
            PathNode(1, "chats"),
            PathNode(0, "groupInfo")
        )
    ),

    PathNodeInfo("cute",
        arrayListOf(
            PathNode(1, "cute"),
            PathNode(0, "groupInfo")
        )
    ),

    PathNodeInfo("im",
        arrayListOf(
            PathNode(1, "im"),
            PathNode(0, "groupInfo")
        )
    ),

    PathNodeInfo("search",
        arrayListOf(
            PathNode(1, "tabSearch"),
            PathNode(0, "groupInfo")
        )
    ),

    PathNodeInfo("peoplePicker",
        arrayListOf(
            PathNode(1, "newChat"),
            PathNode(0, "groupInfo")
        )
    ),

    PathNodeInfo("friendPicker",
        arrayListOf(
            PathNode(1, "pickUser"),
            PathNode(0, "groupInfo")
        )
    )
)

/**
 * Group detail events always derive from by path lookup, with no userInfo override like the one
 * the chat events use.
 */
fun newGroupDetailPage(path: String) {
    Tracker.track(
        "newGroupDetail_page",
        "from",
        getTrackValue(path, pagePathListForGroupDetail).checkNullToNone()
    )
}

fun newGroupDetailAction(path: String, action: String) {
    Tracker.track(
        "newGroupDetail_action",
        "from",
        getTrackValue(path, pagePathListForGroupDetail).checkNullToNone(),
        "action",
        action
    )
}

/**
 * Contact detail events take from as given, with no lookup.
 */
fun newDetailPage(from: String) {
    Tracker.track(
        "newDetail_page",
        "from",
        from
    )
}

fun newDetailAction(from: String, action: String) {
    Tracker.track(
        "newDetail_action",
        "from",
        from,
        "action",
        action
    )
}

/**
 * The message detail and background events key on to rather than from, and the caller supplies
 * that value directly.
 */
fun newIMDetailPage(to: String) {
    Tracker.track(
        "newImDetail_page",
        "to",
        to
    )
}

fun newIMDetailAction(to: String, action: String) {
    Tracker.track(
        "newImDetail_action",
        "to",
        to,
        "action",
        action
    )
}

fun newIMBackgroundPage(to: String) {
    Tracker.track(
        "newImBackground_page",
        "to",
        to
    )
}

fun newIMBackgroundAction(to: String, action: String) {
    Tracker.track(
        "newImBackground_action",
        "to",
        to,
        "action",
        action
    )
}

/**
 * Carries the most pairs of the background events: action, type and result follow to in that fixed
 * order.
 */
fun newIMBackgroundResult(to: String, action: String, type: String, result: String) {
    Tracker.track(
        "newImBackground_result",
        "to",
        to,
        "action",
        action,
        "type",
        type,
        "result",
        result
    )
}
