/*
 * Process-wide audio controller around the WebRTC audio API, which exists only between a start and
 * a stop that the inherited counter accepts. The API reports route changes to
 * onAudioDeviceChanged, which caches them and relays them to listeners on the main thread. The
 * ringer methods separately take and release transient notification focus, and SDK logging is
 * routed into LogUtils.
 */
package com.zenrimex.cyvabex.audio

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.jason.webrtc.WebRTCAudioApi
import com.jason.webrtc.WebRTCAudioApi.AudioDevice
import com.jason.webrtc.WebRTCAudioApi.EventListener
import com.jason.webrtc.core.util.logging.Log
import com.jason.webrtc.core.util.logging.Log.LogInterceptor
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.manager.CounterManager
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.getAudioManager

object JTAudioSystem : CounterManager(), EventListener, LogInterceptor {

    private var audioApi: WebRTCAudioApi? = null

    /**
     * Records whether the ringer focus request was granted, so only focus that was actually
     * granted is abandoned.
     */
    private var audioFocused = false

    /**
     * stop clears every pending post on this handler, so no device change is delivered after
     * release.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Listeners get this same mutable set on registration, so its contents can change after they
     * receive it.
     */
    val devices = mutableSetOf<AudioDevice>()

    var activeDevice: AudioDevice = AudioDevice.EARPIECE
        private set

    private val audioDeviceChangeListeners = mutableSetOf<OnAudioDeviceChangeListener>()

    init {
        WebRTCAudioApi.initSDK(JTApp.sContext)
        WebRTCAudioApi.initLogInterceptor(this)
    }

    override fun onBluetoothPermissionDenied() {

    }

    /**
     * The API is created, bound to this listener and JTAudioHandler's handler, only when the
     * inherited start returns true.
     */
    fun start(type: Int, speakerOn: Boolean) = super.start(type).also {
        if (it) {
            LogUtils.d(TAG, "initialize")
            audioApi = WebRTCAudioApi(
                JTApp.sContext, this, JTAudioHandler.handler
            ).apply { start(speakerOn) }
        }
    }

    override fun stop(type: Int) = super.stop(type).also {
        if (it) {
            LogUtils.d(TAG, "release")
            audioApi!!.stop()
            audioApi = null
            activeDevice = AudioDevice.EARPIECE
            devices.clear()
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Listeners receive the values passed in, not the cached set.
     */
    override fun onAudioDeviceChanged(activeDevice: AudioDevice, devices: Set<AudioDevice>) {
        this.activeDevice = activeDevice
        this.devices.clear()
        this.devices.addAll(devices)
        mainHandler.post {
            audioDeviceChangeListeners.forEach {
                it.onAudioDeviceChanged(activeDevice, devices)
            }
        }
    }

    /**
     * Turning the speaker off falls back to Bluetooth, then wired headset, then earpiece; for
     * example, devices {EARPIECE, WIRED_HEADSET} selects WIRED_HEADSET.
     */
    fun setSpeakerPhoneOn(on: Boolean) {
        when {
            on -> setAudioDevice(AudioDevice.SPEAKER_PHONE)
            devices.contains(AudioDevice.BLUETOOTH) -> setAudioDevice(AudioDevice.BLUETOOTH)
            devices.contains(AudioDevice.WIRED_HEADSET) -> setAudioDevice(AudioDevice.WIRED_HEADSET)
            else -> setAudioDevice(AudioDevice.EARPIECE)
        }
    }

    fun setAudioDevice(audioDevice: AudioDevice) {
        audioApi?.selectAudioDevice(audioDevice)
    }

    fun hasAudioFocus() = audioApi?.hasAudioFocus() ?: false

    fun addAudioDeviceChangeListener(listener: OnAudioDeviceChangeListener) {
        // Only a newly added listener is called back, synchronously, with the current route.
        if (audioDeviceChangeListeners.add(listener)) {
            listener.onAudioDeviceChanged(activeDevice, devices)
        }
    }

    fun removeOnAudioDeviceChangeListener(listener: OnAudioDeviceChangeListener) {
        audioDeviceChangeListeners.remove(listener)
    }

    /**
     * WARN and ERROR both go to the error log; a null message becomes empty only when a throwable
     * is attached.
     */
    override fun log(level: Log.LogLevel, message: String?, e: Throwable?) {
        when (level) {
            Log.LogLevel.WARN, Log.LogLevel.ERROR -> {
                if (e == null) {
                    LogUtils.e(TAG, message)
                } else {
                    LogUtils.e(TAG, message ?: "", e)
                }
            }
            else -> {
                LogUtils.d(TAG, message)
            }
        }
    }

    /**
     * Member extension, usable only with this object in scope; it writes the mode only when it
     * differs from the current one, and it logs and swallows any failure.
     */
    fun AudioManager.setMode(mode: Int) {
        try {
            if (this.mode != mode) {
                when (mode) {
                    AudioManager.MODE_NORMAL -> {
                        LogUtils.d(TAG, "setMode:MODE_NORMAL")
                    }
                    AudioManager.MODE_RINGTONE -> {
                        LogUtils.d(TAG, "setMode:MODE_RINGTONE")
                    }
                    AudioManager.MODE_IN_COMMUNICATION -> {
                        LogUtils.d(TAG, "setMode:MODE_IN_COMMUNICATION")
                    }
                    else -> {
                        LogUtils.d(TAG, "setMode:$mode")
                    }
                }
                this.mode = mode
            }
        } catch (e: Throwable) {
            LogUtils.e(TAG, "setMode fail", e)
        }
    }

    fun startIncomingRinger(context: Context) {
        // Focus is requested only while the counter reports stopped and no focus is already held.
        if (isStopped && !audioFocused) {
            audioFocused = context.getAudioManager().requestAudioFocus(null, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
    }

    fun stopIncomingRinger(context: Context) {
        if (audioFocused) {
            context.getAudioManager().abandonAudioFocus(null)
            audioFocused = false
        }
    }

    private const val TAG = "JTAudio.System"

    interface OnAudioDeviceChangeListener {

        fun onAudioDeviceChanged(activeDevice: AudioDevice, devices: Set<AudioDevice>)

    }

}
