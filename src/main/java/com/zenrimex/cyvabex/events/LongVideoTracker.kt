/*
 * Reports long-video events through Tracker and turns a tracked page path into the purchase entry
 * label for the media pick and media preview flows. Each table pairs a label with PathNode lists
 * that getTrackValue resolves the path against. checkNullToNone then turns a null result into a
 * non-null String.
 */
package com.zenrimex.cyvabex.events

import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue

private val pagePathListForMediaPickPurchase = listOf(
    PathNodeInfo("moments", listOf(PathNode(1, "momentPublish"))),
    PathNodeInfo("im", listOf(PathNode(1, "im"))),
)

/**
 * There are two entries labelled im, so both path shapes give the same label.
 */
private val pagePathListForMediaPreviewPurchase = listOf(
    PathNodeInfo("moments", listOf(PathNode(2 , "momentPublish"), PathNode(1, "mediaPick"))),
    PathNodeInfo("im", listOf(PathNode(1, "im"))),
    PathNodeInfo("im", listOf(PathNode(2, "im"), PathNode(1, "mediaPick"))),
)

fun newLongVideoClick() {
    Tracker.track("newLongVideo_click")
}

fun newLongVideoResult(result: String) {
    Tracker.track("newLongVideo_result", "result", result)
}

fun newLongVideoPayResult(result: String) {
    Tracker.track("newLongVideoPay_result", "result", result)
}

/**
 * 这里的from是指购买入口路径
 */
fun mediaPickPurchaseFrom(trackFromPath: String): String {
    val from = getTrackValue(trackFromPath, pagePathListForMediaPickPurchase)
    return checkNullToNone(from)
}

fun mediaPreviewPurchaseFrom(trackFromPath: String): String {
    val from = getTrackValue(trackFromPath, pagePathListForMediaPreviewPurchase)
    return checkNullToNone(from)
}
