/*
 * Reports ringtone selection page, action and result events. The from value comes from resolving a
 * path against pagePathListForRingtoneSelection. Each ringtone is described by a premium value and
 * a type, both derived from its flag field through MtcUtils.checkFlag.
 */
package com.zenrimex.cyvabex.events

import com.zenrimex.cyvabex.settings.Ringtone
import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue
import com.cyvabex.ui.MtcUtils

/**
 * Two labels for the ringtone list: main at index 1 maps to newRingtoneUpdate and userCenter at
 * index 1 maps to me, with ringtones at index 0 in both.
 */
val pagePathListForRingtoneSelection = arrayListOf(
    PathNodeInfo("newRingtoneUpdate",
        arrayListOf(
            PathNode(1, "main"),
            PathNode(0, "ringtones")
        )
    ),

    PathNodeInfo("me",
        arrayListOf(
            PathNode(1, "userCenter"),
            PathNode(0, "ringtones")
        )
    )
)

fun newRingtoneSelectionPage(fromPath: String) {
    Tracker.track(
        "newRingtoneSelection_page",
        "from",
        getTrackValue(fromPath, pagePathListForRingtoneSelection).checkNullToNone(),
    )
}

fun newRingtoneSelectionAction(fromPath: String, category: String, ringtone: Ringtone) {
    Tracker.track(
        "newRingtoneSelection_action",
        "from",
        getTrackValue(fromPath, pagePathListForRingtoneSelection).checkNullToNone(),
        "category",
        category,
        "premium",
        getPremium(ringtone),
        "type",
        getType(ringtone)
    )
}

fun newRingtoneSelectionResult(fromPath: String, category: String, ringtone: Ringtone, result: String) {
    Tracker.track(
        "newRingtoneSelection_result",
        "from",
        getTrackValue(fromPath, pagePathListForRingtoneSelection).checkNullToNone(),
        "category",
        category,
        "premium",
        getPremium(ringtone),
        "type",
        getType(ringtone),
        "result",
        result
    )
}

fun getPremium(ringtone: Ringtone) =
    if (MtcUtils.checkFlag(ringtone.flag, 8)) "1" else "0"


/**
 * The check with 2 runs first, so a flag passing both the 2 and 4 checks reports systemRingtone.
 * If neither check passes, the reported type is the ringtone's uri itself.
 */
fun getType(ringtone: Ringtone) =
    if (MtcUtils.checkFlag(ringtone.flag, 2)) {
        "systemRingtone"
    } else if (MtcUtils.checkFlag(ringtone.flag, 4)) {
        "customRingtone"
    } else {
        ringtone.uri
    }
