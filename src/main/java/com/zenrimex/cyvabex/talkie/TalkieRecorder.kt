package com.zenrimex.cyvabex.talkie

import android.os.Handler
import android.os.Looper
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager

/**
 * Records the talkie's voice for the current person through the app's one recorder
 * (SoundRecorderManager); the state of each relation's recording is kept by TalkieManager.
 */
object TalkieRecorder {

    /** The longest recording in ms; the screen counts down to it. */
    const val maxDuration = 60_000L

    /** Shorter recordings are dropped with a too-short toast. */
    const val minDuration = 1_000L

    private var recordingUid: String? = null

    /** Ends a recording that reaches maxDuration; it is kept for send or discard. */
    private val handler = Handler(Looper.getMainLooper())
    private val limitReached = Runnable { stop() }

    /**
     * Starts recording for the current person when recording is available and nothing records;
     * any playback stops first. Only a tap (fromUser) cuts a voice that plays.
     */
    @JvmStatic
    fun start(fromUser: Boolean): Boolean {
        val uid = TalkieManager.currentPerson?.uid ?: return false
        if (!TalkieManager.recordAvailable || recordingUid != null) {
            return false
        }
        if (!fromUser && TalkieManager.talkiePlayer.isActive(null)) {
            return false
        }
        val manager = SoundRecorderManager.getInstance()
        manager.stopPlay()
        manager.startRecord()
        if (manager.state != 1) {
            return false
        }
        recordingUid = uid
        TalkieManager.putRecordState(uid, RecordState(uid))
        handler.postDelayed(limitReached, maxDuration)
        return true
    }

    /** Stops the recording in progress: kept for send or discard, or dropped when discard is set. */
    @JvmStatic
    @JvmOverloads
    fun stop(discard: Boolean = false) {
        val uid = recordingUid ?: return
        recordingUid = null
        handler.removeCallbacks(limitReached)
        val manager = SoundRecorderManager.getInstance()
        val file = manager.sampleFile
        manager.stopRecord(discard)
        val state = TalkieManager.recordStates()[uid] ?: return
        if (discard) {
            TalkieManager.putRecordState(uid, null)
        } else {
            state.finish(file)
            TalkieManager.putRecordState(uid, state)
        }
    }
}
