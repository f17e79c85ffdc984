/*
 * Claims scroll gestures on the conversation list only while the fragment is recording, so its
 * item touch listener swallows drags then.
 */
package com.zenrimex.cyvabex.talkie

import android.view.GestureDetector
import android.view.MotionEvent

internal class TalkieGestureListener(
    private val fragment: JTTalkieSupportFragment,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return fragment.isRecording
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent) = false
}
