/*
 * Drives the audio managers for a session, keyed by its id: startForCall starts system, proximity,
 * output and input, stopFromCall stops them in reverse, and pause and resume touch only output and
 * input.
 */
package com.zenrimex.cyvabex.audio

import com.zenrimex.cyvabex.call.bean.JTCall
import com.zenrimex.cyvabex.conf.bean.ConfInfo
import com.zenrimex.cyvabex.session.JTSession
import com.cyvabex.ui.MtcDelegate

@JvmOverloads
fun startForCall(jtSession: JTSession, block: ((success: Boolean) -> Unit?)? = null) {
    val id = jtSession.id
    val isVideo = (jtSession as? JTCall)?.isVideoCall() ?: (jtSession as? ConfInfo)?.isVideo() ?: false
    JTAudioSystem.start(id, isVideo)
    JTAudioProximity.start(id)
    JTAudioOutput.start(id)
    JTAudioInput.start(id) {
        // Input reports from the audio thread; this moves block onto the main handler.
        MtcDelegate.sMainHandler.post {
            block?.invoke(it)
        }
    }
}

fun stopFromCall(jtSession: JTSession) {
    val id = jtSession.id
    JTAudioInput.stop(id)
    JTAudioOutput.stop(id)
    JTAudioProximity.stop(id)
    JTAudioSystem.stop(id)
}

fun pauseFromCall(jtSession: JTSession) {
    val id = jtSession.id
    JTAudioInput.stop(id)
    JTAudioOutput.stop(id)
}

fun resumeForCall(jtSession: JTSession) {
    val id = jtSession.id
    JTAudioOutput.start(id)
    JTAudioInput.start(id)
}
