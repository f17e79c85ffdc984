/*
 * Drives the recording countdown every 500 ms. Each tick refreshes the elapsed time from the live
 * RecordState and animates dots in the status text. In the last seconds it also shows the
 * remaining-time tip. The fragment creates one timer per recording and cancels it when recording
 * stops.
 */
package com.zenrimex.cyvabex.talkie

import android.os.CountDownTimer
import com.zenrimex.cyvabex.talkie.RecordState
import com.cyvabex.R

internal class UnreadCountDownTimer(
    millisInFuture: Long,
    private val fragment: JTTalkieSupportFragment,
    private val record: RecordState,
) : CountDownTimer(millisInFuture, 500) {
    private var frameIndex = 0

    override fun onTick(millisUntilFinished: Long) {
        // 最后 10 秒显示剩余秒数提示
        val seconds = millisUntilFinished / 1000
        // Example: 9,400 ms left gives seconds 9, so the tip shows 10.
        if (seconds < 10L) {
            val tip = fragment.getString(R.string.talk_voice_record_limit_tip, seconds + 1)
            val tips = fragment.binding.tvTips
            if (tips.text != tip) {
                tips.text = tip
            }
        }
        val elapsed = JTTalkieSupportFragment.formatElapsed(record.elapsed)
        val duration = fragment.binding.tvRecordingDuration
        if (duration.text != elapsed) {
            duration.text = elapsed
        }
        // frameIndex % 4 cycles through the four LOADING_DOTS frames.
        fragment.binding.tvRecordingStatus.text = fragment.getString(R.string.without_network_status_transcribing).replace("…", JTTalkieSupportFragment.LOADING_DOTS[frameIndex++ % 4])
    }

    override fun onFinish() {
    }
}
