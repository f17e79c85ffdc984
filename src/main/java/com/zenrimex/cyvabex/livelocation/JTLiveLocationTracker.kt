/*
 * Static helpers that report live-location update and renew events to Tracker under fixed event
 * names, with no shared state.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.events.Tracker

internal abstract class JTLiveLocationTracker {

    companion object {
        fun liveLocationUpdate() {
            Tracker.track("newLiveLocationUpdate")
        }

        fun liveLocationRenew() {
            Tracker.track("newLiveLocationRenew")
        }
    }

}
