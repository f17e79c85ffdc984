/*
 * While started, follows JTAudioSystem device changes and holds JTWakeLock only when the earpiece
 * is the active device.
 */
package com.zenrimex.cyvabex.audio

import com.jason.webrtc.WebRTCAudioApi
import com.zenrimex.cyvabex.manager.CounterManager
import com.cyvabex.ui.JTWakeLock

object JTAudioProximity : CounterManager(), JTAudioSystem.OnAudioDeviceChangeListener {

    override fun start(type: Int): Boolean {
        if (!super.start(type)) {
            return false
        }
        JTAudioSystem.addAudioDeviceChangeListener(this)
        return true
    }

    override fun stop(type: Int): Boolean {
        if (!super.stop(type)) {
            return false
        }
        JTAudioSystem.removeOnAudioDeviceChangeListener(this)
        // Released here because, with the listener removed, no later device change would release
        // it.
        JTWakeLock.release()
        return true
    }

    override fun onAudioDeviceChanged(activeDevice: WebRTCAudioApi.AudioDevice, availableDevices: Set<WebRTCAudioApi.AudioDevice>) {
        if (activeDevice == WebRTCAudioApi.AudioDevice.EARPIECE) {
            JTWakeLock.acquire()
        } else {
            JTWakeLock.release()
        }
    }

}
