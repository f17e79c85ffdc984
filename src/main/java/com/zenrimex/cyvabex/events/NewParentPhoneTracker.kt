/*
 * Sends parent phone events to Tracker.track: one with just from, and a result event that appends
 * result after from.
 */
package com.zenrimex.cyvabex.events

fun newParentPhone(from: String) {
    Tracker.track(
        "newParentPhone",
        "from",
        from
    )
}

fun newParentPhoneResult(from: String, result: String) {
    Tracker.track(
        "newParentPhone_result",
        "from",
        from,
        "result",
        result
    )
}
