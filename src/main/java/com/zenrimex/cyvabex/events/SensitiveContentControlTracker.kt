/*
 * Sends sensitive content events to Tracker.track: a control event with type then from, its result
 * variant with result appended, and a block event carrying only reason.
 */
package com.zenrimex.cyvabex.events

fun newSensitiveContentControl(type: String, from: String) {
    Tracker.track(
        "newSensitiveContentControl",
        "type",
        type,
        "from",
        from
    )
}

fun newSensitiveContentControlResult(type: String, from: String, result: String) {
    Tracker.track(
        "newSensitiveContentControl_result",
        "type",
        type,
        "from",
        from,
        "result",
        result
    )
}

fun newSensitiveContentBlockAli(reason: String) {
    Tracker.track(
        "newSensitiveContentBlockAli",
        "reason",
        reason
    )
}
