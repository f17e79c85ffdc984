package com.zenrimex.cyvabex.im.view

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvabex.R

/**
 * Shown over a voice message's transcript while the speech is being turned into text: a small
 * spinner and a "transcribing" line, both in the bubble's text color.
 */
class JTChatSpeechToTextLoadingView(context: Context, textColor: Int) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val size = (16 * resources.displayMetrics.density).toInt()
        val progress = ProgressBar(context).apply {
            isIndeterminate = true
            indeterminateTintList = ColorStateList.valueOf(textColor)
        }
        addView(progress, LayoutParams(size, size))
        val text = TextView(context).apply {
            setText(R.string.speech_to_text_transcribing)
            setTextColor(textColor)
        }
        addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = size / 2 })
    }
}
