package com.zenrimex.cyvabex.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cyvabex.R
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.TimeFormatter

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

    /** The timer of the recording's playback, and where that playback stands (ms). */
    @JvmField var playTimerJob: Job? = null
    @JvmField var currentProgress = 0L

    /** Stops the playback timer, so that the next playback starts from the beginning. */
    fun reset() {
        playTimerJob?.cancel()
        playTimerJob = null
        currentProgress = 0L
    }

    /** The timer of the recording, and the dots it cycles after "Recording". */
    @JvmField var recordTimerJob: Job? = null
    @JvmField val dots = arrayOf("", ".", "..", "...")

    /**
     * Called on entering and on leaving the recording state: while it records, the time shows the
     * recorder's length and the dots go round, each half second.
     */
    fun onRecordingToggled() {
        isSelected = !isSelected
        recordTimerJob?.cancel()
        recordTimerJob = if (!isSelected) null else findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            var count = 0
            while (true) {
                tvRecordingTime.text = TimeFormatter.formatDuration(SoundRecorderManager.getInstance().sampleLength)
                tvRecordingText.text = context.getString(R.string.Recording).replace("…", dots[count++ % 4])
                delay(500)
            }
        }
    }
}
