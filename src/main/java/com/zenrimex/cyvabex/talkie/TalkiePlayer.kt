package com.zenrimex.cyvabex.talkie

import android.net.Uri
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.JTOrg
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager
import org.json.JSONObject

/**
 * Plays the talkie's voice messages through the app's one player (SoundRecorderManager, which
 * knows a voice by its call log's id); the task playing is TalkieManager's current play task.
 */
class TalkiePlayer {

    /** Whether a voice of this relation (a peer uid) is the one playing. */
    fun isPlaying(peerUid: String?): Boolean {
        val task = TalkieManager.currentPlayTask() ?: return false
        return task.state == PlayState.PLAYING && task.relation.uid == peerUid &&
            SoundRecorderManager.getInstance().playingCallLogId == task.logId
    }

    /**
     * Plays the voice of log from its start; a tap on the voice already playing stops it. onDone
     * runs once playback has started (or failed to).
     */
    fun play(log: CallLog, onDone: Runnable?) {
        val manager = SoundRecorderManager.getInstance()
        val relation = JTOrg().also {
            it.uid = log.peerUid
            it.name = log.peerName
        }
        if (isPlaying(log.peerUid) && manager.playingCallLogId == log.logId) {
            manager.stopPlay()
            TalkieManager.setPlayTask(PlayTask(relation, log, PlayState.FINISHED))
            onDone?.run()
            return
        }
        val localPath = JSONObject(log.content ?: "{}").optString("localPath")
        val state = if (localPath.isEmpty()) {
            PlayState.FAILED
        } else {
            manager.startPlay(log.logId, Uri.parse(localPath), 0)
            PlayState.PLAYING
        }
        TalkieManager.setPlayTask(PlayTask(relation, log, state))
        onDone?.run()
    }

    /**
     * A voice that failed: one that could not be sent is sent again; one that could not be
     * received is played again once its file is there.
     */
    fun retry(log: CallLog, onDone: Runnable?) {
        if (log.isOutgoing) {
            MtcUserManager.resendVoice(log)
            onDone?.run()
        } else {
            play(log, onDone)
        }
    }

    /** The talkie's hold on the shared player: a pause stops the voice where it is; a seek plays on. */
    val player = Player()

    inner class Player {
        fun pause() {
            SoundRecorderManager.getInstance().recorder.stopPlayback(false, false)
        }
    }

    /** Whether the talkie plays a voice (this log's, when one is given). */
    fun isActive(log: CallLog?): Boolean {
        val task = TalkieManager.currentPlayTask() ?: return false
        return task.state == PlayState.PLAYING && (log == null || task.log.logId == log.logId)
    }

    fun isPlaying(log: CallLog): Boolean = isActive(log)

    /** Plays the log's voice on from positionMs. */
    fun seekTo(log: CallLog, positionMs: Int) {
        val localPath = JSONObject(log.content ?: "{}").optString("localPath")
        if (localPath.isEmpty()) return
        SoundRecorderManager.getInstance().startPlay(log.logId, Uri.parse(localPath), positionMs)
    }

    private val PlayTask.logId: Int
        get() = log.logId
}
