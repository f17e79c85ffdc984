package com.zenrimex.cyvabex.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The row above the voice recorder: a play/pause button for the recording, what is going on
 * (recording, paused, playing...) and the time. It is selected while a recording runs.
 */
class JTIMVoiceRecordTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val ivPlayPause = ImageView(context)
    val tvRecordingText = TextView(context)
    val tvRecordingTime = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val gap = (8 * resources.displayMetrics.density).toInt()
        addView(ivPlayPause)
        addView(tvRecordingText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = gap })
        addView(tvRecordingTime, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = gap })
    }

    /** Called on entering and on leaving the recording state. */
    fun onRecordingToggled() {
        isSelected = !isSelected
    }
}
