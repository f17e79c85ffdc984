/*
 * Starts and stops microphone input on the JTAudioHandler thread, retrying inputStart across
 * source and sampling-rate choices, and tracks whether another recording has silenced it. start
 * posts the retry loop, reports its result through finish from that thread, and on Android Q and
 * later registers a recording callback that sets audioMuteOccupy. A JTZmfAudioCallback passes
 * input start, input errors delayed by three seconds, and resumes to the JTAudioCallback
 * listeners. stop posts teardown to the same queue, so it runs after any pending start block.
 */
package com.zenrimex.cyvabex.audio

import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.media.MediaRecorder
import android.os.Build
import androidx.annotation.RequiresApi
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.manager.CounterManager
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.SdkUtils
import com.zenrimex.cyvabex.utils.getAudioManager
import com.cyvabex.cloud.zmf.ZmfAudio
import com.cyvabex.ui.MtcDelegate
import com.cyvabex.ui.MtcUtils
import com.cyvabex.ui.PreferenceUtils

object JTAudioInput : CounterManager() {

    interface JTAudioCallback {
        fun onInputDidStart();
        fun onInputErrorOccurred(errorMessage: String);
        fun onInputDidResume();
    }

    /**
     * Listeners for input start, delayed errors and resumes; addAudioCallback keeps out
     * duplicates.
     */
    private val audioCallbacks: MutableList<JTAudioCallback> = ArrayList()

    private var audioSessionId: Int = 0

    private var attemptIndex: Int = 0

    private var maxAttemptNum: Int = 0

    private var sourceStrategy: Int = 0

    private var samplingStrategy: Int = 0

    /**
     * Set by JTAudioRecordingCallback; read by isAudioOccupied and by run, which does not keep an
     * error for feedback when this is true.
     */
    private var audioMuteOccupy: Boolean = false

    /**
     * Non-null from start's posted block until stop's; isAudioOccupied uses it to tell whether
     * input is running.
     */
    private var audioCallback: JTZmfAudioCallback? = null

    private var audioManager: AudioManager? = null

    private var audioRecordingCallback: JTAudioRecordingCallback? = null

    /**
     * When the base start returns false, finish gets true at once and nothing starts; otherwise
     * finish runs later on the audio thread.
     */
    fun start(type: Int, finish: ((success: Boolean) -> Unit)? = null) {
        if (!super.start(type)) {
            finish?.invoke(true)
            return
        }
        LogUtils.d("JTAudio.Input", "initialize")
        JTAudioHandler.handler.post {
            sourceStrategy = MMKVUtils.getAudioInputSourceStrategy()
            samplingStrategy = MMKVUtils.getAudioSamplingStrategy()
            val inputSourceLen = JTZmfAudio.INPUT_SOURCES.size
            val inputSamplingLen = JTZmfAudio.INPUT_SAMPLING_RATES.size
            // A strategy at or past its table's length means trying every entry: with 3 sources
            // and 2 rates, both out of range give 6 attempts, only the source 3, only the rate 2,
            // both in range 1.
            maxAttemptNum = when {
                sourceStrategy >= inputSourceLen && samplingStrategy >= inputSamplingLen -> inputSourceLen * inputSamplingLen
                sourceStrategy >= inputSourceLen -> inputSourceLen
                samplingStrategy >= inputSamplingLen -> inputSamplingLen
                else -> 1
            }
            attemptIndex = 0
            audioCallback = JTZmfAudioCallback()
            JTZmfAudio.addCallback(audioCallback)
            var ret = -1
            // Stops at the first inputStart returning 0; if all attempts fail, ret holds the last
            // error code.
            while (attemptIndex < maxAttemptNum) {
                // Before a retry, the failed attempt's inputs are stopped and session state is
                // reset.
                if (attemptIndex > 0) {
                    LogUtils.d("JTAudio.Input", "attempt inputStart:$attemptIndex")
                    audioSessionId = 0
                    audioMuteOccupy = false
                    JTZmfAudio.getInstance().inputStopAll()
                }
                ret = JTZmfAudio.getInstance().inputStart(attemptIndex, sourceStrategy, samplingStrategy)
                if (ret == 0) {
                    audioSessionId = JTZmfAudio.getInstance().getInputGetAudioSessionId()
                    LogUtils.d("JTAudio.Input", "audioSessionId:$audioSessionId")
                    break
                } else {
                    attemptIndex++
                }
            }
            if (ret == 0) {
                finish?.invoke(true)
            } else {
                finish?.invoke(false)
                LogUtils.feedback("audio_start_fail:$ret", "audio_start_fail")
            }
        }
        // Runs at once on the caller's thread, not in the posted block, so registration may come
        // before input start; callback events arrive on the audio thread.
        if (SdkUtils.hasQ()) {
            audioManager = JTApp.sContext.getAudioManager()!!
            val audioRecordingConfigurations = audioManager!!.activeRecordingConfigurations
            LogUtils.d("JTAudio.Input", "activeRecordingConfigurations, size=${audioRecordingConfigurations.size}")
            audioRecordingConfigurations.forEach {
                LogUtils.d("JTAudio.Input", "$it, ${it.clientAudioSessionId}, ${it.clientAudioSource.toLogFriendlyAudioSource()}, ${it.isClientSilenced}")
            }
            audioRecordingCallback = JTAudioRecordingCallback()
            audioManager!!.registerAudioRecordingCallback(audioRecordingCallback!!, JTAudioHandler.handler)
        }
    }

    /**
     * Does nothing and returns false when the base stop returns false; the recording callback is
     * unregistered at once and the rest is queued.
     */
    override fun stop(type: Int): Boolean {
        if (!super.stop(type)) {
            return false
        }
        LogUtils.d("JTAudio.Input", "release")
        JTAudioHandler.handler.post {
            JTZmfAudio.removeCallback(audioCallback)
            audioCallback?.finalize()
            audioCallback = null
            audioSessionId = 0
            audioMuteOccupy = false
            JTZmfAudio.getInstance().inputStopAll()
        }
        if (SdkUtils.hasQ()) {
            audioManager!!.unregisterAudioRecordingCallback(audioRecordingCallback!!)
            audioManager = null
            audioRecordingCallback = null
        }
        return true
    }

    fun Int.toLogFriendlyAudioSource(): String = when (this) {
        MediaRecorder.AudioSource.DEFAULT -> "DEFAULT"
        MediaRecorder.AudioSource.MIC -> "MIC"
        MediaRecorder.AudioSource.VOICE_UPLINK -> "VOICE_UPLINK"
        MediaRecorder.AudioSource.VOICE_DOWNLINK -> "VOICE_DOWNLINK"
        MediaRecorder.AudioSource.VOICE_CALL -> "VOICE_CALL"
        MediaRecorder.AudioSource.CAMCORDER -> "CAMCORDER"
        MediaRecorder.AudioSource.VOICE_RECOGNITION -> "VOICE_RECOGNITION"
        MediaRecorder.AudioSource.VOICE_COMMUNICATION -> "VOICE_COMMUNICATION"
        MediaRecorder.AudioSource.UNPROCESSED -> "UNPROCESSED"
        MediaRecorder.AudioSource.VOICE_PERFORMANCE -> "VOICE_PERFORMANCE"
        else -> this.toString()
    }

    fun addAudioCallback(callback: JTAudioCallback) {
        if (!audioCallbacks.contains(callback)) {
            audioCallbacks.add(callback)
        }
    }

    fun removeAudioCallback(callback: JTAudioCallback) {
        audioCallbacks.remove(callback)
    }

    /**
     * While input runs, occupied means an input error is pending and this session was silenced
     * with another recording active. Otherwise, on Android Q and later, any active
     * VOICE_COMMUNICATION recording that is not silenced counts; below Q the answer is false.
     */
    fun isAudioOccupied(): Boolean {
        val callback = audioCallback
        if (callback != null) {
            return callback.audioError != null && audioMuteOccupy
        }
        if (SdkUtils.hasQ()) {
            val audioManager = audioManager ?: JTApp.sContext.getAudioManager()
            val audioRecordingConfigurations = audioManager.activeRecordingConfigurations
            audioRecordingConfigurations.forEach {
                if (it.clientAudioSource == MediaRecorder.AudioSource.VOICE_COMMUNICATION && !it.isClientSilenced) {
                    LogUtils.d("JTAudio.Input", "$it, ${it.clientAudioSessionId}, ${it.clientAudioSource.toLogFriendlyAudioSource()}, false")
                    return true
                }
            }
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    class JTAudioRecordingCallback : AudioManager.AudioRecordingCallback() {
        override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>) {
            // True only with more than one active config and this session's config silenced; a
            // lone config, or none matching audioSessionId, gives false.
            audioMuteOccupy = configs.size > 1 && configs.find { it.clientAudioSessionId == audioSessionId}?.isClientSilenced == true
            LogUtils.d("JTAudio.Input", "onRecordingConfigChanged, size=${configs.size}, occupy=$audioMuteOccupy")
            configs.forEach {
                LogUtils.d("JTAudio.Input", "$it, ${it.clientAudioSessionId}, ${it.clientAudioSource.toLogFriendlyAudioSource()}, ${it.isClientSilenced}")
            }
        }
    }

    /**
     * Also the Runnable posted to the main handler to deliver a pending input error after 3000 ms.
     */
    internal class JTZmfAudioCallback : ZmfAudio.Callback, Runnable {

        override fun inputRequestStart(inputId: String?, type: Int, rate: Int, bits: Int, reserve: Int) {
            // nothing
        }

        override fun inputDidStart(inputId: String, type: Int, rate: Int) {
            LogUtils.d("JTAudio.Input", "inputDidStart")
            audioCallbacks.forEach {
                it.onInputDidStart()
            }
        }

        override fun inputVolume(inputId: String, volume: Int, level: Int, energy: Int, longnum: Int) {
            // nothing
        }

        override fun inputRequestStop(inputId: String?) {
            // nothing
        }

        override fun outputRequestStart(outputId: String?, type: Int, rate: Int) {
            // nothing
        }

        override fun outputDidStart(outputId: String?, type: Int, rate: Int) {
            // nothing
        }

        override fun outputVolume(outputId: String, volume: Int, level: Int, energy: Int, longnum: Int) {
            // nothing
        }

        override fun outputRequestStop(outputId: String?) {
            // nothing
        }

        /**
         * Stays set after run reports it, until audioDidResume or finalize clears it.
         */
        var audioError: String? = null
            private set
        /**
         * Keeps repeated errors from queuing more than one delayed run.
         */
        private var hasCallbacks: Boolean = false
        private var audioOccurredError: String = ""

        override fun audioErrorOccurred(reason: String) {
            LogUtils.e("JTAudio.Input", "audioErrorOccurred:$reason")
            // Only reasons containing input but not invalid ms count; further errors during the
            // wait just replace audioError, so listeners get the newest reason.
            if (reason.contains("input") && !reason.contains("invalid ms")) {
                audioError = reason
                if (!hasCallbacks) {
                    hasCallbacks = true
                    MtcDelegate.sMainHandler.postDelayed(this, 3000)
                }
            }
        }

        /**
         * Notifies only when an error is pending, cancelling any queued report; since run leaves
         * audioError set, a resume after a delivered error still notifies.
         */
        override fun audioDidResume(reason: String) {
            LogUtils.d("JTAudio.Input", "audioDidResume:$reason")
            if (audioError != null) {
                audioError = null
                hasCallbacks = false
                MtcDelegate.sMainHandler.removeCallbacks(this)
                LogUtils.d("JTAudio.Input", "audioDidResume.callback")
                audioCallbacks.forEach {
                    it.onInputDidResume()
                }
            }
        }

        override fun run() {
            hasCallbacks = false
            if (audioError != null) {
                LogUtils.e("JTAudio.Input", "audioErrorOccurred.callback:$audioError")
                audioCallbacks.forEach {
                    it.onInputErrorOccurred(audioError!!)
                }
                // The error is kept for feedback only when this session was not silenced by
                // another recording, audio focus is held and the app is in the foreground.
                if (!audioMuteOccupy && JTAudioSystem.hasAudioFocus() && PreferenceUtils.isAppInForeground()) {
                    audioOccurredError = audioError!!
                }
            }
        }

        /**
         * Called from stop's posted block; clears error state, cancels a queued run and sends at
         * most one feedback entry.
         */
        fun finalize() {
            audioError = null
            hasCallbacks = false
            MtcDelegate.sMainHandler.removeCallbacks(this)
            if (audioOccurredError.isNotEmpty()) {
                LogUtils.feedback("audio_error_occurred:$audioOccurredError", "audio_error_occurred")
                audioOccurredError = ""
            }
        }
    }

}
