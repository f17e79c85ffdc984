package com.zenrimex.cyvabex.talkie

import android.os.SystemClock
import java.io.File

/**
 * One relation's talkie recording: in progress while isRecording, then finished (result holds the
 * recorded file) until it is sent or discarded. elapsed is read again on every timer tick.
 */
class RecordState(val uid: String) {

    private val startedAt = SystemClock.elapsedRealtime()
    private var stoppedAt = 0L

    var isRecording = true
        private set

    /** The finished recording, null while recording or when nothing was kept. */
    var result: File? = null
        private set

    /** The recording's length in ms: up to now while recording, else up to the stop. */
    val elapsed: Long
        get() = (if (isRecording) SystemClock.elapsedRealtime() else stoppedAt) - startedAt

    internal fun finish(file: File?) {
        stoppedAt = SystemClock.elapsedRealtime()
        isRecording = false
        result = file
    }
}
