package unnamed

import com.zenrimex.cyvabex.calllog.CallLog

/** Told, off the main thread, when a voice message's transcription ends: its transcript, or an error code (CallLog.transcriptStatus). */
fun interface SpeechToTextCallback {
    fun onFinished(callLog: CallLog, transcript: String?, errorCode: String?)
}
