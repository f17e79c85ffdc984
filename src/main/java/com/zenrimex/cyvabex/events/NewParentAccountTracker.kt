/*
 * Sends the parent account events to Tracker.track: an intro event with no parameters, plus entry,
 * result and fail events that are each keyed by from.
 */
package com.zenrimex.cyvabex.events

fun newParentAccount(from: String) {
    Tracker.track(
        "newParentAccount",
        "from",
        from
    )
}

fun newParentAccountResult(from: String, result: String) {
    Tracker.track(
        "newParentAccount_result",
        "from",
        from,
        "result",
        result
    )
}

fun newParentAccountFail(from: String) {
    Tracker.track(
        "newParentAccount_fail",
        "from",
        from
    )
}

fun newParentAccountIntro() {
    Tracker.track(
        "newParentAccountIntro"
    )
}
