/*
 * Sends moments analytics events through Tracker, each call passing alternating key and value
 * strings and every event carrying a type key. The "from" value is either supplied by the caller
 * or resolved from a navigation path by getTrackValue against one of the two path tables, with
 * checkNullToNone applied to the lookup result. The load result, post result and delete events
 * each share one event name across their variants and differ in the result, reason or from values.
 * Two small mapping functions turn a trackFrom string into the steps label or the delete from
 * label.
 */
package com.zenrimex.cyvabex.moment.analysis

import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue
import kotlin.math.ceil

/**
 * Lookup table passed to getTrackValue for feed load, page and action events; each entry pairs a
 * reported label with a PathNode list.
 */
val pagePathListForMoments = listOf(
        PathNodeInfo("discover", listOf(PathNode(1, "discover"))),
        PathNodeInfo("sysmsg", listOf(PathNode(1, "splash"))),
        PathNodeInfo("notifications", listOf(PathNode(1, "momentLog"))),
        PathNodeInfo("momentsDetail", listOf(PathNode(1, "momentDetail"))),
        PathNodeInfo("guide", listOf(PathNode(1, "main"))),
        PathNodeInfo("cuteTop", listOf(PathNode(1, "cute")))
)

/**
 * Separate table for the post screen events, holding a single entry.
 */
val pagePathListForMomentsPost = listOf(
        PathNodeInfo("moments", listOf(PathNode(1, "momentList")))
)

//new moments

fun newMomentsLoad(trackFromPath: String, trackFrom: String?) {
    // An explicit trackFrom takes priority; the path lookup runs only when trackFrom is null.
    Tracker.track("newMomentsLoad", "from", trackFrom
            ?: getTrackValue(trackFromPath, pagePathListForMoments).checkNullToNone(), "type", "moments")
}

fun newMomentsLoadOk(duration: Long, count: Int, trackFromPath: String, trackFrom: String?) {
    // Duration is divided by 1000 and rounded up before being sent as a string, so 1500 reports
    // "2", 1 reports "1" and 0 reports "0".
    Tracker.track("newMomentsLoad_result", "from", trackFrom
            ?: getTrackValue(trackFromPath, pagePathListForMoments).checkNullToNone(),
            "duration", ceil(duration / 1000f).toInt().toString(),
            "count", count.toString(),
            "result", "ok", "reason", "ok", "type", "moments")
}

/**
 * Same event name as the ok and cancel variants; here result is fail and the caller's reason is
 * passed through unchanged.
 */
fun newMomentsLoadFail(duration: Long, count: Int, reason: String, trackFromPath: String, trackFrom: String?) {
    Tracker.track("newMomentsLoad_result", "from", trackFrom
            ?: getTrackValue(trackFromPath, pagePathListForMoments).checkNullToNone(),
            "duration", ceil(duration / 1000f).toInt().toString(),
            "count", count.toString(),
            "result", "fail", "reason", reason, "type", "moments")
}

fun newMomentsLoadCancel(duration: Long, count: Int, trackFromPath: String, trackFrom: String?) {
    Tracker.track("newMomentsLoad_result", "from", trackFrom
            ?: getTrackValue(trackFromPath, pagePathListForMoments).checkNullToNone(),
            "duration", ceil(duration / 1000f).toInt().toString(),
            "count", count.toString(),
            "result", "cancel", "reason", "cancel", "type", "moments")
}

/**
 * Unlike the load events, page and action events always resolve from via the path lookup;
 * trackFrom only selects the steps value.
 */
fun newMomentsPage(trackFromPath: String, trackFrom: String) {
    Tracker.track("newMoments_page", "from", getTrackValue(trackFromPath, pagePathListForMoments).checkNullToNone(),
            "steps", getMomentsSteps(trackFrom), "type", "moments")// track from at detail has different step
}

fun newMomentsAction(trackFromPath: String, trackFrom: String, action: String) {
    Tracker.track("newMoments_action", "from", getTrackValue(trackFromPath, pagePathListForMoments).checkNullToNone(),
            "steps", getMomentsSteps(trackFrom),
            "action", action, "type", "moments")
}

/**
 * Only the exact string momentDetail yields single; null or any other value, including a different
 * letter case, yields list.
 */
fun getMomentsSteps(trackFrom: String?) = if (trackFrom == "momentDetail") "single" else "list"

//new moments post

fun newMomentsPostPage(trackFromPath: String) {
    // Post events look up from only in the post table, never in the feed table.
    Tracker.track("newMomentsPost_page", "from",
            getTrackValue(trackFromPath, pagePathListForMomentsPost).checkNullToNone(), "type", "moments")
}

fun newMomentsPostAction(trackFromPath: String, action: String) {
    Tracker.track("newMomentsPost_action", "from",
            getTrackValue(trackFromPath, pagePathListForMomentsPost).checkNullToNone(),
            "action", action, "type", "moments")
}

/**
 * The three post result functions differ only in result and reason; ok and cancel reuse their
 * result word as the reason.
 */
fun newMomentsPostResultOk(trackFromPath: String, action: String) {
    Tracker.track("newMomentsPost_result", "from",
            getTrackValue(trackFromPath, pagePathListForMomentsPost).checkNullToNone(),
            "action", action,
            "result", "ok", "reason", "ok", "type", "moments")
}

fun newMomentsPostResultFail(trackFromPath: String, action: String, reason: String) {
    Tracker.track("newMomentsPost_result", "from",
            getTrackValue(trackFromPath, pagePathListForMomentsPost).checkNullToNone(),
            "action", action,
            "result", "fail", "reason", reason, "type", "moments")
}

fun newMomentsPostResultCancel(trackFromPath: String, action: String) {
    Tracker.track("newMomentsPost_result", "from",
            getTrackValue(trackFromPath, pagePathListForMomentsPost).checkNullToNone(),
            "action", action,
            "result", "cancel", "reason", "cancel", "type", "moments")
}

fun newMomentsDeletePage(trackFrom: String) {
    Tracker.track("newMomentsDelete_page", "from", getMomentsDeleteFrom(trackFrom), "type", "moments")
}

fun newMomentsDeleteAction(trackFrom: String, action: String) {
    Tracker.track("newMomentsDelete_action", "from", getMomentsDeleteFrom(trackFrom),
            "action", action, "type", "moments")
}

/**
 * Maps momentDetail to momentsDetail and every other value, null included, to moments; delete
 * events use this instead of a path lookup.
 */
fun getMomentsDeleteFrom(trackFrom: String?) = if (trackFrom == "momentDetail") "momentsDetail" else "moments"

/**
 * Notification events send a fixed from of moments and carry no action key.
 */
fun newMomentsNotificationsPage() {
    Tracker.track("newMomentsNotifications_page", "from", "moments", "type", "moments")
}

fun newMomentsNotificationsAction() {
    Tracker.track("newMomentsNotifications_action", "from", "moments", "type", "moments")
}

/**
 * Unlike every other event here, this one sends type update and has no from key.
 */
fun newMomentsGuideActionKids(action: String) {
    Tracker.track("newMomentsGuide_action",
            "type", "update",
            "action", action)
}
