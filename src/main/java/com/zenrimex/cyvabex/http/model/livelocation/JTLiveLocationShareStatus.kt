/*
 * String constants naming the two live-location sharing states, start and stop.
 */
package com.zenrimex.cyvabex.http.model.livelocation

object JTLiveLocationShareStatus {
    const val START = "start"
    const val STOP = "stop"
}
