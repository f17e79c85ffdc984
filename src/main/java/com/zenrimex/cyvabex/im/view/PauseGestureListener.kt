package com.zenrimex.cyvabex.im.view

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Taps on the record view's pause icon: a tap while recording pauses the recording, a tap while
 * paused asks the delegate to record again.
 */
class PauseGestureListener(private val view: JTIMVoiceRecordView) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        when (view.state) {
            JTIMVoiceRecordView.RecordState.RECORDING -> view.recordDelegate?.onPauseRecord()
            JTIMVoiceRecordView.RecordState.PAUSED -> view.recordDelegate?.onRequestStartRecord(true)
            else -> return false
        }
        return true
    }
}
