/*
 * Reports the adConsentInfoRequest event through Tracker, with no extra parameters.
 */
package com.zenrimex.cyvabex.events

fun adConsentInfoRequest() {
    Tracker.track("adConsentInfoRequest")
}
