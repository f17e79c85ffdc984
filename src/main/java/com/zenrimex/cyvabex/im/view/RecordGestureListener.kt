package com.zenrimex.cyvabex.im.view

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Press on the record view's button: pressing starts a recording (JTIMVoiceRecordView.beginPress,
 * from IDLE only); the drag and the release are followed by JTIMVoiceRecordView.handleTouch.
 */
class RecordGestureListener(private val view: JTIMVoiceRecordView) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        view.beginPress()
        return true
    }
}
