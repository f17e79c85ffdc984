/*
 * Turns progress on or off for one call log, posted on RxIMCallLogBus under the log's id. enabled
 * is the on state, and the sticky copy repeats it with sticky set.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.rx.RxIMCallLogBus

class IMCallLogProgressEvent(callLogId: Int, val enabled: Boolean, sticky: Boolean = false) : IMCallLogEvent(callLogId, sticky) {

    companion object {
        fun start(callLogId: Int) {
            RxIMCallLogBus.post(callLogId, IMCallLogProgressEvent(callLogId, true))
        }

        fun stop(callLogId: Int) {
            RxIMCallLogBus.post(callLogId, IMCallLogProgressEvent(callLogId, false))
        }
    }

    override fun isProcessOn(): Boolean {
        return enabled
    }

    override fun getStickyCopy(): IMCallLogProgressEvent {
        return IMCallLogProgressEvent(callLogId, enabled, true)
    }
}
