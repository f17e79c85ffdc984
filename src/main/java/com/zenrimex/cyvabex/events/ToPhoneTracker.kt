/*
 * Sends the phone guide page and action events to Tracker.track; both are keyed by type, and the
 * action event adds action.
 */
package com.zenrimex.cyvabex.events

fun toPhoneGuidePage(type: String) {
    Tracker.track(
        "toPhoneGuide_page",
        "type",
        type
    )
}

fun toPhoneGuideAction(type: String, action: String) {
    Tracker.track(
        "toPhoneGuide_action",
        "type",
        type,
        "action",
        action
    )
}
