package com.zenrimex.cyvabex.talkie

import unnamed.ChatPlayer

/**
 * The walkie-talkie's voice play queue as the voice bubbles read it (im/view/IMVoiceView): the
 * position of a voice message (keyed by its imdn id) while the talkie plays it. The talkie plays
 * through the same player as the chat (SoundRecorderManager).
 */
class TalkieQueue {

    private val player = ChatPlayer()

    /** The voice's position in ms while it is the one playing, else 0. */
    fun getPosition(voiceKey: String): Long = player.getVoicePosition(voiceKey)

    /**
     * After a call or conference gives the audio back: with resume the talkie's service runs
     * again while the talkie is on; with replay the voice the call cut off plays again.
     */
    fun sync(resume: Boolean, replay: Boolean) {
        if (resume) {
            TalkieManager.refresh()
        }
        if (replay) {
            TalkieManager.currentPlayTask()?.takeIf { it.state == PlayState.FINISHED }?.let {
                TalkieManager.player().play(it.log, null)
            }
        }
    }
}

/** The talkie's voice queue (one for the process: TalkieManager's). */
val TalkieManager.taskQueue: TalkieQueue
    get() = this.taskQueue
