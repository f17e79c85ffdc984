/*
 * Handles voice-recording events for the chat fragment. A mask view goes over the fragment's
 * recordVoiceMaskView when recording starts and is removed when recording finishes or is
 * cancelled. On finish, a "Voice" CallLog for the fragment's person is built, linked to any
 * pending reply, tracked, and uploaded with the recorded file and its formatted duration.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.replyTo
import com.zenrimex.cyvabex.helpers.ProHelper
import de.ServerFriendManager
import id.VoiceRecordCallback
import java.io.File
import vc.InfoTypes
import vc.TrackHelper
import yg.Durations

internal class VoiceRecordListener(
    val fragment: ChatSupportFragment,
) : VoiceRecordCallback {

    override fun onRecordStart() {
        ProHelper.getInstance().addIMRecordVoiceMaskView(fragment.requireContext(), fragment.binding.recordVoiceMaskView, -1)
    }

    override fun onRecordFinish(file: File, duration: Long) {
        ProHelper.getInstance().removeIMRecordVoiceMaskView(fragment.binding.recordVoiceMaskView)
        val user = fragment.person
        val callLog = CallLog.newLog(user, "Voice", "")
        val replyCallLog = fragment.binding.inputView.replyCallLog
        // A pending reply is attached to the new log and then cleared from the input, so it
        // applies only to this one message.
        replyCallLog?.let {
            callLog.replyTo(it)
            fragment.binding.inputView.clearReply()
        }

        TrackHelper.imType(fragment.trackFromPath, fragment.person, InfoTypes.getInfoTypeValue(callLog.infoType))
        ServerFriendManager.uploadVoice(callLog, file, Durations.format(duration), "im")
    }

    override fun onRecordCancel() {
        ProHelper.getInstance().removeIMRecordVoiceMaskView(fragment.binding.recordVoiceMaskView)
    }
}
