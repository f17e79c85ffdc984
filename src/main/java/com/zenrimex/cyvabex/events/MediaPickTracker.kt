/*
 * Reports photo picker page, result and warning events through Tracker. Page and result events are
 * tagged with a from label that getTrackValue takes from pagePathListForPhotoPicker and
 * checkNullToNone makes non-null.
 */
package com.zenrimex.cyvabex.events

import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue

/**
 * The scanQrCode label pairs with the node name QR, so a label and its node name need not match.
 */
private val pagePathListForPhotoPicker = listOf(
    PathNodeInfo("moments.post", listOf(PathNode(2 , "momentList"), PathNode(1, "momentPublish"))),
    PathNodeInfo("im", listOf(PathNode(1, "im"))),
    PathNodeInfo("account", listOf(PathNode(1, "account"))),
    PathNodeInfo("backgroundCategory", listOf(PathNode(1, "backgroundCategory"))),
    PathNodeInfo("call", listOf(PathNode(1, "call"))),
    PathNodeInfo("scanQrCode", listOf(PathNode(1, "QR"))),
)

fun newPhotoPickerPage(trackFromPath: String) {
    Tracker.track("newPhotoPicker_page", "from", checkNullToNone(getTrackValue(trackFromPath, pagePathListForPhotoPicker)))
}

/**
 * count goes out as its decimal string, since every value passed to Tracker here is a String.
 */
fun newPhotoPickerResult(trackFromPath: String, result: String, count: Int) {
    Tracker.track(
        "newPhotoPicker_result",
        "from", checkNullToNone(getTrackValue(trackFromPath, pagePathListForPhotoPicker)),
        "result", result,
        "count", count.toString()
    )
}

fun newPhotoPickerWarningPage(type: String) {
    Tracker.track("newPhotoPickerWarning_page", "type", type)
}
