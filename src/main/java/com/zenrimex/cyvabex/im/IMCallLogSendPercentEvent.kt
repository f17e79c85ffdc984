/*
 * Posts a call log's send percentage on RxIMCallLogBus under its id. The sticky copy repeats the
 * id and percent with sticky set.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.rx.RxIMCallLogBus

class IMCallLogSendPercentEvent(callLogId: Int, percent: Int, sticky: Boolean = false) : IMCallLogPercentEvent(callLogId, percent, sticky) {

    companion object {
        fun percent(callLogId: Int, percent: Int) {
            RxIMCallLogBus.post(callLogId, IMCallLogSendPercentEvent(callLogId, percent))
        }
    }

    override fun getStickyCopy(): IMCallLogSendPercentEvent {
        return IMCallLogSendPercentEvent(callLogId, percent, true)
    }
}
