/*
 * A play or stop notice for one call log, posted on RxIMCallLogBus under the log's id. isProcessOn
 * reports play, and getStickyCopy repeats every field with sticky set.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.rx.RxIMCallLogBus

class IMCallLogPlayEvent(callLogId: Int, val play: Boolean, val isCompletion: Boolean = false, sticky: Boolean = false) : IMCallLogEvent(callLogId, sticky) {

    companion object {
        fun play(callLogId: Int) {
            RxIMCallLogBus.post(callLogId, IMCallLogPlayEvent(callLogId, true))
        }

        fun stop(callLogId: Int, isCompletion: Boolean) {
            RxIMCallLogBus.post(callLogId, IMCallLogPlayEvent(callLogId, false, isCompletion))
        }
    }

    override fun isProcessOn(): Boolean {
        return play
    }

    override fun getStickyCopy(): IMCallLogEvent {
        return IMCallLogPlayEvent(callLogId, play, isCompletion, true)
    }
}
