/*
 * Sends a single event with no parameters to Tracker.track each time it is called.
 */
package com.zenrimex.cyvabex.events

fun newSpeedUpClick() {
    Tracker.track(
        "newSpeedUp_click"
    )
}
