/*
 * Sends analytics events for the app icon screen, for a tap on an icon and for its outcome, and
 * also looks up the "from" value for an icon purchase. The four outcome functions send the same
 * "newIcon_result" event and differ only in their fixed "result" value. The failure variant also
 * adds device details. appIconPurchaseFrom looks up a path in pagePathListForAppIconPurchase the
 * same way the friend trackers do.
 */
package com.zenrimex.cyvabex.events

import android.os.Build
import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue

fun newIconPage(from: String) {
    Tracker.track("newIcon_page", "from", from)
}

fun newIconClick(
    type: String,
    from: String
) {
    Tracker.track(
        "newIcon_click",
        "type", type,
        "from", from
    )
}

fun newIconResultOk(
    type: String,
    from: String
) {
    Tracker.track(
        "newIcon_result",
        "type", type,
        "from", from,
        "result", "ok"
    )
}

fun newIconResultPurchase(
    type: String,
    from: String
) {
    Tracker.track(
        "newIcon_result",
        "type", type,
        "from", from,
        "result", "purchase"
    )
}

/** The purchase a pro icon asked for was left unfinished. */
fun newIconResultCancel(
    type: String,
    from: String
) {
    Tracker.track(
        "newIcon_result",
        "type", type,
        "from", from,
        "result", "cancel"
    )
}

fun newIconResultFail(
    type: String,
    from: String
) {
    // Unlike the other outcomes, attaches the device manufacturer, model and Android release
    // string from android.os.Build.
    Tracker.track(
        "newIcon_result",
        "type", type,
        "from", from,
        "result", "fail",
        "vendor", Build.MANUFACTURER,
        "model", Build.MODEL,
        "sw_version", Build.VERSION.RELEASE
    )
}

/**
 * Each entry matches one node at levelOffset 1, such as "userCenter", and reports what
 * PurchaseTracker.formatFrom builds from "appIcon" and that source's label, which is "me" for
 * "userCenter".
 */
@JvmField
val pagePathListForAppIconPurchase = listOf(
    PathNodeInfo(
        trackValue = PurchaseTracker.formatFrom("appIcon", "appLaunch"),
        pathNodeList = listOf(PathNode(value = "main", levelOffset = 1))
    ),
    PathNodeInfo(
        trackValue = PurchaseTracker.formatFrom("appIcon", "me"),
        pathNodeList = listOf(PathNode(value = "userCenter", levelOffset = 1))
    ),
    PathNodeInfo(
        trackValue = PurchaseTracker.formatFrom("appIcon", "membership"),
        pathNodeList = listOf(PathNode(value = "vipBenefits", levelOffset = 1))
    )
)

/**
 * Returns the looked-up value after checkNullToNone, and the declared String return type means
 * callers never get null.
 */
fun appIconPurchaseFrom(trackFromPath: String): String {
    return getTrackValue(trackFromPath, pagePathListForAppIconPurchase).checkNullToNone()
}
