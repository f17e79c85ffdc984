package com.zenrimex.cyvabex.events

/**
 * Kids main page (newMain page)
 */

fun kidsMainPage() {
    Tracker.track("newMain_page")
}

/**
 * Clicked action
 */
fun kidsMainAction(action: String) {
    // Logs the "newMain_action" event with the clicked action under the "action" key.
    Tracker.track("newMain_action", "action", action)
}
